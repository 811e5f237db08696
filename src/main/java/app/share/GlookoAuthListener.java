/*
 * Dialog listener that, on confirm, opens WebActivity on the OAuth authorize page, built with an
 * S256 PKCE code challenge, the authorization-code response type and write scope. Cancel only
 * dismisses the dialog.
 */
package app.share;

import android.content.DialogInterface;
import android.content.Intent;

import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.norvefen.oversea.activity.WebActivity;
import com.norvefen.oversea.activity.mainbar.share.ShareAndGlookoActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

public final class GlookoAuthListener implements WarnDialog.OnSelectListener {
    public final ShareAndGlookoActivity activity;

    public GlookoAuthListener(ShareAndGlookoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    /**
     * The query is built by plain concatenation onto InterfaceGlookoRequest.GlookoAuthUrl, so that
     * base must end with a slash for "oauth/authorize" to join correctly. WebActivity receives the
     * title and path extras.
     */
    @Override
    public final void confirm(DialogInterface dialogInterface) {
        // Each authorization gets its own PKCE verifier, kept for the token exchange. client_id
        // and redirect_uri are inserted without encoding.
        this.activity.startActivity(new Intent(this.activity, WebActivity.class).putExtra("title", "Glooko").putExtra("path", com.quanerix.cgmblelib.network.entity.glooko.InterfaceGlookoRequest.GlookoAuthUrl + "oauth/authorize?client_id=" + ConstantsLibrary.client_id + "&redirect_uri=" + ConstantsLibrary.redirect_uri + "&response_type=code&code_challenge_method=S256&code_challenge=" + com.quanerix.cgmblelib.network.entity.glooko.HttpGlookoRequestManagement.newCodeChallenge() + "&scope=write"));
        // The web page is started before the dialog is dismissed.
        dialogInterface.dismiss();
    }
}
