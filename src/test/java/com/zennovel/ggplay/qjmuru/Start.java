package com.zennovel.ggplay.qjmuru;

import static com.zennovel.ggplay.qjmuru.LaunchTest.click;
import static com.zennovel.ggplay.qjmuru.LaunchTest.launch;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: Android launches the activity, the player agrees, then the game signs in and enters a server. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        UnityPlayerNativeActivity act = launch(false);
        click(Dialog.BUTTON_POSITIVE);
        act.Login("kl");
        act.EnterGame(UnityCallsTest.ROLE, "7");
    }
}
