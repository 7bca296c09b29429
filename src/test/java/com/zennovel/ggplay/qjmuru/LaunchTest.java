/*
 * Robolectric tests that build UnityPlayerNativeActivity as Android would and check the consent
 * dialog, the quit dialog, and that lifecycle and input calls are forwarded. They check outcomes
 * mostly through what the SDK and player stubs write to ShadowLog, read back through the static
 * helpers here, which UnityCallsTest and Start reuse. The consent state lives in the RUSGDPR
 * shared preferences, where agree=0 marks agreement. click and dialog act on the most recently
 * shown dialog, so they must run after the code under test has shown one.
 */
package com.zennovel.ggplay.qjmuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.kunlun.platform.widget.KunlunDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Launch, consent, quit and lifecycle, through the activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * With agreed true, agree=0 is written before the activity exists, so its onCreate already
     * finds consent stored. With false nothing is written, and the test relies on the fresh
     * preferences of each Robolectric test. setup() drives the activity through create, start and
     * resume.
     */
    static UnityPlayerNativeActivity launch(boolean agreed) {
        if (agreed) RuntimeEnvironment.getApplication().getSharedPreferences("RUSGDPR", Context.MODE_PRIVATE).edit().putInt("agree", 0).commit();
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    }

    /**
     * Joins every message logged under the tag, one per line. It gives an empty string when
     * nothing was logged, which some tests compare against directly.
     */
    static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) all.append(item.msg).append('\n');
        return all.toString();
    }

    static void assertLogged(String tag, String... parts) {
        // Each part only has to occur somewhere in the tag's log; order is not checked. The
        // failure message includes the whole log for that tag.
        for (String part : parts) assertTrue(tag + " lacks " + part + " in " + logs(tag), logs(tag).contains(part));
    }

    /** For what a library logs from its own threads. */
    static void awaitLogged(String tag, String... parts) throws InterruptedException {
        // Parts are awaited one after another, each for up to 100 polls of 100 ms, about 10 s.
        // With three parts the worst case is about 30 s before assertLogged reports the failure.
        for (String part : parts)
            for (int i = 0; i < 100 && !logs(tag).contains(part); i++) Thread.sleep(100);
        assertLogged(tag, parts);
    }

    static KunlunDialog dialog() {
        // ShadowDialog gives null when no dialog was shown. A dialog of another class would fail
        // this cast.
        return (KunlunDialog) ShadowDialog.getLatestDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // Runs the main-thread work that the click posted, such as dismissal or SDK start-up, so
        // that the asserts that follow see its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstLaunchShowsUnityFullscreenAndConsent() {
        UnityPlayerNativeActivity act = launch(false);
        // The Unity player view must be the first child of the window's content view.
        assertSame(act.mUnityPlayer, ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(dialog().isShowing());
        assertEquals("Извещение", shadowOf(dialog()).getTitle());
        assertFalse(shadowOf(dialog()).isCancelable());
        // Before consent the SDK must not be initialised; the KunlunProxy stub logs "init" only
        // when init is called.
        assertFalse(logs("KunlunProxy").contains("init"));
    }

    @Test
    public void consentOkStoresAgreementAndStartsSdk() throws InterruptedException {
        launch(false);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("RUSGDPR", Context.MODE_PRIVATE).getInt("agree", 1));
        assertLogged("RUSSIA", "昆仑平台SDK初始化成功");
        // This line comes from a library thread, hence the polling wait; the test expects that
        // library to report missing Google Play services under Robolectric.
        awaitLogged("KLP", "GooglePlayServicesNotAvailableException");
    }

    @Test
    public void consentReadOpensTermsAndDialogStays() {
        UnityPlayerNativeActivity act = launch(false);
        // The stub KunlunDialog keeps itself open after this button only when it was set up
        // through setNegativeButton with dismiss false; otherwise AlertDialog dismisses it.
        click(AlertDialog.BUTTON_NEGATIVE);
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.terms.example/?act=service.terms&lang=ru", page.getDataString());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void consentBackClosesGame() {
        UnityPlayerNativeActivity act = launch(false);
        // The back key goes to the dialog itself, not the activity, and must both dismiss it and
        // finish the game.
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog().isShowing());
        assertTrue(act.isFinishing());
    }

    @Test
    public void laterLaunchStartsSdkWithoutDialog() {
        launch(true);
        // With consent already stored, no dialog of any kind may appear.
        assertNull(ShadowDialog.getLatestDialog());
        assertLogged("RUSSIA", "昆仑平台SDK初始化成功");
    }

    @Test
    public void quitAsksAndOnlyOkFinishes() {
        UnityPlayerNativeActivity act = launch(true);
        // Back on the activity opens the quit question rather than finishing at once.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Точно выйти из игры?", shadowOf(dialog()).getTitle());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(act.isFinishing());
        // OnAppQuit must raise the quit dialog again, since dialog() in the next click uses the
        // latest one shown.
        act.OnAppQuit();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
    }

    @Test
    public void lifecycleAndInputReachSdkAndPlayer() {
        // No consent is stored here, yet the lifecycle calls are still expected to reach the SDK
        // stub.
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        UnityPlayerNativeActivity act = controller.get();
        controller.newIntent(new Intent("again"));
        act.onActivityResult(5, 6, null);
        controller.windowFocusChanged(true);
        act.onConfigurationChanged(new Configuration());
        // This KeyEvent constructor makes an ACTION_MULTIPLE event carrying characters, which is
        // why that action name is expected in the player's log.
        act.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
        act.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        act.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
        act.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 3, 4, 0));
        // destroy is expected to reach both the SDK's onDestroy and the player's quit.
        controller.pause().stop().restart().destroy();
        // The stub logs the Intent by its toString, so onNewIntent shows up as "Intent { act=again
        // }".
        assertLogged("KunlunProxy", "onStart", "onResume", "onNewIntent Intent { act=again }",
                "onActivityResult 5 6", "onPause", "onStop", "onRestart", "onDestroy");
        // The player stub logs each injected event's toString, which names the KeyEvent and
        // MotionEvent actions as matched here.
        assertLogged("UnityPlayer", "resume", "windowFocusChanged true", "configurationChanged",
                "ACTION_MULTIPLE", "ACTION_UP", "action=ACTION_DOWN", "action=ACTION_HOVER_MOVE", "pause", "quit");
    }
}
