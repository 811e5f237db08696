/*
 * Instances are made only through Builder. The caller gets a content URI from getFileUri, sets it
 * on the builder with an optional type, title and request code, builds the tool, then calls
 * shareBySystem. shareBySystem wraps an ACTION_SEND intent in a chooser and grants the receiving
 * app read access to the URI. By default any type is accepted and no result is requested.
 */
package com.quanerix.cgmblelib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a file through the system chooser. Files are handed out as content URIs of the app's
 * FileProvider (authority package + ".fileprovider").
 */
public class ShareTool {

    private final Activity activity;
    private final Uri shareFileUri;
    private final String contentType;
    private final String title;
    private final int requestCode;

    private ShareTool(Builder builder) {
        this.activity = builder.activity;
        this.shareFileUri = builder.shareFileUri;
        this.contentType = builder.contentType;
        this.title = builder.title;
        this.requestCode = builder.requestCode;
    }

    /**
     * The content URI of a file under one of the FileProvider roots; null when there is no file
     * or it lies outside them.
     */
    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        try {
            // The authority must match the FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException for a file outside the configured paths, and that
            // case becomes null here.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the chooser with the file; does nothing without a file or a type. With a request
     * code of 0 or more the result comes back to the activity.
     */
    public void shareBySystem() {
        // A type set to null or empty through the builder stops the share, even though the
        // builder's default is any type.
        if (activity == null || shareFileUri == null || TextUtils.isEmpty(contentType)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title is passed to the chooser as an empty string.
        Intent chooser = Intent.createChooser(intent, title == null ? "" : title);
        // If no app can take the intent, nothing is started and no error is raised.
        if (chooser.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        try {
            // Any code of 0 or more starts the chooser for a result. The default -1 starts it
            // without waiting for one.
            if (requestCode >= 0) {
                activity.startActivityForResult(chooser, requestCode);
            } else {
                activity.startActivity(chooser);
            }
        } catch (Exception e) {
            // A failed start is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    public static class Builder {
        private final Activity activity;
        private Uri shareFileUri;
        /**
         * The default type matches any file. setContentType can narrow it, for example to
         * application/pdf.
         */
        private String contentType = "*/*";
        private String title;
        private int requestCode = -1;

        /**
         * The activity is fixed at construction, and every other value is optional.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Request code for the chooser's result; -1 for none.
         */
        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ShareTool build() {
            return new ShareTool(this);
        }
    }
}
