/* Stand-in for the Kunlun SDK's web page dialog: opens the URL with ACTION_VIEW. */
package com.kunlun.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class KunLunLoginDialog {
    private final Activity act;
    private final String url;

    public KunLunLoginDialog(Activity act, String url) {
        this.act = act;
        this.url = url;
    }

    public void showWeb(Kunlun.DialogListener listener) {
        Log.d(KunlunProxy.TAG, "showWeb " + url);
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (listener != null) listener.onComplete(0, url);
    }
}
