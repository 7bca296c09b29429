/* Stand-in for the Kunlun SDK's JSON and log helpers. */
package com.kunlun.platform.android;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KunlunUtil {
    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
