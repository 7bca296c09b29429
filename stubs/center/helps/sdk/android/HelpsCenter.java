/* Stand-in for the help-centre service (not rebuilt): keeps app id and language, logs what help shows. */
package center.helps.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class HelpsCenter {
    private static final HelpsCenter instance = new HelpsCenter();
    private String appId;
    private String lang;

    public static HelpsCenter getInstance() {
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void showHelp(Activity act, Bundle gameInfo, DialogListener listener) {
        Log.d("HelpsCenter", "showHelp " + appId + " " + lang + " " + gameInfo);
        listener.onComplete(0, "help shown");
    }
}
