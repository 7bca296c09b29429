/* Stand-in for the customer-service plugin (not rebuilt): logs what it is asked; init succeeds. */
package com.cmge.sdk.plug;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class CmgePlugManager {
    static final String TAG = "CmgePlugManager";
    private static final CmgePlugManager instance = new CmgePlugManager();

    public static CmgePlugManager getInstance() {
        return instance;
    }

    public void init(Application app, String channel, CmgeInitResultIml result) {
        Log.d(TAG, "init " + app + " " + channel);
        result.initResult(1, 0);
    }

    public void showKf(Activity act, String uid, String uname, String roleId, String parentid, String gameName,
            String channel) {
        Log.d(TAG, "showKf " + uid + " " + uname + " " + roleId + " " + parentid + " " + gameName + " " + channel);
    }
}
