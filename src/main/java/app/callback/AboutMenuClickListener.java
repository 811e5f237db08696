/*
 * Starts the screen for one row of the About list, chosen by the index fixed at construction. Rows
 * 0 and 1 open the same help screen and differ only in the "type" extra, 3 versus 2. Row 2 opens
 * the app's store listing. Row 3 opens the data-download screen with type 1, and row 4 opens the
 * privacy screen. Every other index, negatives included, falls to the introduction screen. Each
 * branch starts one activity and returns at once, so a tap never starts more than one screen.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvefen.oversea.activity.mainbar.AboutActivity;
import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.activity.mainbar.HelpActivity;
import com.norvefen.oversea.activity.mainbar.IntroduceActivity;
import com.norvefen.oversea.activity.mainbar.ManagingPrivacyPrActivity;
import com.norvefen.oversea.myView.widget.SettingsList;

public final class AboutMenuClickListener implements SettingsList.ClickListener {
    /**
     * Picks the branch in onclick; only 0 to 4 have their own case, so any other value reaches the
     * default branch.
     */
    public final int menuIndex;
    public final AboutActivity activity;

    public AboutMenuClickListener(AboutActivity activity, int menuIndex) {
        this.menuIndex = menuIndex;
        this.activity = activity;
    }

    @Override
    public final void onclick() {
        // A plain Context is enough here because every branch only builds an Intent and calls
        // startActivity.
        Context activity = this.activity;
        switch (menuIndex) {
            case 0:
                {
                    int i = AboutActivity.DEFAULT_VALUE;
                    activity.getClass();
                    activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("type", 3));
                    return;
                }
            case 1:
                {
                    int i = AboutActivity.DEFAULT_VALUE;
                    activity.getClass();
                    activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("type", 2));
                    return;
                }
            case 2:
                {
                    int i = AboutActivity.DEFAULT_VALUE;
                    activity.getClass();
                    try {
                        // The package-name literal is non-empty, so this test always passes and
                        // the store-pinned intent is always tried first.
                        if (!TextUtils.isEmpty("com.norvefen.oversea")) {
                            Uri uri = Uri.parse("market://details?id=com.norvefen.oversea");
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(uri);
                            // Pinning the intent to the store package makes startActivity throw
                            // when that package cannot take it, and that throw is what sends
                            // control into the catch block.
                            intent.setPackage("com.android.vending");
                            intent.addFlags(268435456);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Play Store not available: let any market handler open the page
                        e.printStackTrace();
                        Uri uri = Uri.parse("market://details?id=com.norvefen.oversea");
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(uri);
                        intent.addFlags(268435456);
                        activity.startActivity(intent);
                    }
                    return;
                }
            case 3:
                {
                    int i = AboutActivity.DEFAULT_VALUE;
                    activity.getClass();
                    activity.startActivity(new Intent(activity, DataDownloadActivity.class).putExtra("type", 1));
                    return;
                }
            case 4:
                {
                    int i = AboutActivity.DEFAULT_VALUE;
                    activity.getClass();
                    activity.startActivity(new Intent(activity, ManagingPrivacyPrActivity.class));
                    return;
                }
            default:
                {
                    int i = AboutActivity.DEFAULT_VALUE;
                    activity.getClass();
                    // Reached for index 5 and for every value outside 0 to 4.
                    activity.startActivity(new Intent(activity, IntroduceActivity.class));
                    return;
                }
        }
    }
}
