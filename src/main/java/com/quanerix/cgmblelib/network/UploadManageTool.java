/*
 * A namespace for the enum of upload kinds; the class has no members of its own.
 */
package com.quanerix.cgmblelib.network;

/**
 * Names the kinds of local data that are uploaded to the server. The upload queue itself lives in
 * the upload manager (app.net.auth.GlucoseDaoImpl), which keeps them in EnumSets and orders its
 * work by the ordinal, so the order below is the order of upload.
 */
public class UploadManageTool {

    /**
     * A constant inserted before another is uploaded before it.
     */
    public enum enumUpload {
        USER,
        SETTING,
        DEVICE,
        GLUCOSE,
        EVENT
    }
}
