package com.zennovel.ggplay.qjmuru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: Android launches the activity, the player agrees, then the game signs in and enters a server. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        UnityPlayerNativeActivity act = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        act.Login("kl");
        act.EnterGame("{\"roleId\":\"1001\",\"roleName\":\"Hero\",\"lv\":\"12\",\"rolePower\":\"3500\",\"vip\":\"2\"}", "7");
    }
}
