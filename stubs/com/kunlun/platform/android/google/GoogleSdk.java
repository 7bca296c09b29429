/* Stand-in for the Kunlun SDK's Google Play Games bridge: logs each call and answers 0. */
package com.kunlun.platform.android.google;

import android.app.Activity;
import android.util.Log;

public class GoogleSdk {
    static final String TAG = "GoogleSdk";

    public interface Callback {
        void onComplete(int retCode, String retMsg);
    }

    public static void unlockAchievements(Activity act, String id, Callback callback) {
        Log.d(TAG, "unlockAchievements " + id);
        callback.onComplete(0, "unlocked " + id);
    }

    public static void incrementAchievements(Activity act, String id, int steps, Callback callback) {
        Log.d(TAG, "incrementAchievements " + id + " " + steps);
        callback.onComplete(0, "incremented " + id);
    }

    public static void showAchievements(Activity act) {
        Log.d(TAG, "showAchievements");
    }

    public static void submitScore(Activity act, String id, long score, Callback callback) {
        Log.d(TAG, "submitScore " + id + " " + score);
        callback.onComplete(0, "submitted " + id);
    }

    public static void showLeaderboards(Activity act, String id) {
        Log.d(TAG, "showLeaderboards " + id);
    }
}
