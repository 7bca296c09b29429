/* Stand-in for the Unity engine's player view (not rebuilt): an empty view that logs what it is asked. */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    static final String TAG = "UnityPlayer";

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    /**
     * This stub only logs the message; Unity's own UnitySendMessage calls the named method on the
     * named GameObject in the scene.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.d(TAG, "UnitySendMessage " + object + " " + method + " " + message);
    }

    public Bundle getSettings() {
        return new Bundle();
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public void configurationChanged(Configuration config) {
        Log.d(TAG, "configurationChanged " + config);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        return true;
    }
}
