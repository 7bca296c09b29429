/*
 * Tests the methods that the Unity scripts call on UnityPlayerNativeActivity, after a launch with
 * consent already stored. Each test drives one call and checks what reached the SDK stubs, the
 * player's UnitySendMessage log, toasts or started activities. The string constants are the JSON
 * the scripts send. The expected substrings are how the stubs print what they receive, for example
 * the role Bundle that submitRoleInfo logs. Some KunlunProxy state is static, so tests that depend
 * on it set it first.
 */
package com.zennovel.ggplay.qjmuru;

import static com.zennovel.ggplay.qjmuru.LaunchTest.assertLogged;
import static com.zennovel.ggplay.qjmuru.LaunchTest.awaitLogged;
import static com.zennovel.ggplay.qjmuru.LaunchTest.launch;
import static com.zennovel.ggplay.qjmuru.LaunchTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.appsflyer.AppsFlyerLib;
import com.kunlun.platform.android.KunlunProxy;
import com.velrara.tool.CMGEkfplugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The calls the Unity scripts make, after a launch with consent stored. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
    /**
     * Log tag under which AppsFlyer's debug output is read; debug logging is switched on in
     * launchAgreed.
     */
    static final String AF = "AppsFlyer_6.9.0";
    static final String ROLE = "{\"roleId\":\"1001\",\"roleName\":\"Hero\",\"lv\":\"12\",\"rolePower\":\"3500\",\"vip\":\"2\"}";
    /**
     * The script keys lv and vip are expected to arrive as roleLevel and vipLevel in the submitted
     * Bundle.
     */
    static final String[] SUBMITTED = {"roleId=1001", "roleName=Hero", "roleLevel=12", "rolePower=3500", "vipLevel=2"};
    /**
     * ExchangeRate is a JSON number. With 100 paid, the stub reports pay_coins as 100 × 3 = 300.
     */
    static final String PAY = "{\"goodId\":\"g1\",\"ExchangeRate\":3,\"orderId\":\"o1\"}";
    UnityPlayerNativeActivity act;

    @Before
    public void launchAgreed() {
        // Debug logging is turned on before launch, so events logged during start-up are already
        // visible.
        AppsFlyerLib.getInstance().setDebugLog(true);
        act = launch(true);
    }

    @Test
    public void klLoginSendsSessionAndDeviceToUnity() {
        // An unsupported login type such as "fb" must produce no LoginCallback at all.
        act.Login("fb");
        assertFalse(logs("UnityPlayer").contains("LoginCallback"));
        act.Login("kl");
        // For kl the callback carries the session plus device fields; the deviceID is expected to
        // be empty in this environment.
        assertLogged("UnityPlayer", "SdkPluginLayer LoginCallback {\"sid\":\"", "\",\"deviceID\":\"\",\"deviceOS\":\"Android\"}");
    }

    @Test
    public void vkLoginSendsSessionOnly() {
        act.Login("vk");
        assertLogged("UnityPlayer", "SdkPluginLayer LoginCallback {\"sid\":\"");
        assertFalse(logs("UnityPlayer").contains("deviceOS"));
    }

    @Test
    public void reLoginAnswersThroughLastLoginsListener() {
        act.Login("kl");
        // Clearing the log leaves only ReLogin's output, which must follow the format of the
        // listener of the most recent Login.
        ShadowLog.reset();
        act.ReLogin();
        assertLogged("UnityPlayer", "SdkPluginLayer LoginCallback", "deviceOS");
        act.Login("vk");
        ShadowLog.reset();
        act.ReLogin();
        assertLogged("UnityPlayer", "SdkPluginLayer LoginCallback");
        assertFalse(logs("UnityPlayer").contains("deviceOS"));
    }

    @Test
    public void logoutTellsUnityOnlyAfterLogin() {
        // The proxy is a static singleton, so a logout listener left by an earlier login is
        // cleared here first.
        KunlunProxy.getInstance().setLogoutListener(null); // as in a new process: no login yet
        act.LoginOut();
        assertLogged("KunlunProxy", "logout");
        // Before any login, logout reaches the SDK but shows no toast and sends no callback. After
        // a kl login both appear, so Login is what registers the logout listener.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(logs("UnityPlayer").contains("LoginOutCallback"));
        act.Login("kl");
        act.LoginOut();
        assertEquals("用户已退出登录", ShadowToast.getTextOfLatestToast());
        assertLogged("UnityPlayer", "SdkPluginLayer LoginOutCallback");
    }

    @Test
    public void createRoleLogsEventAndSubmitsRole() throws InterruptedException {
        act.CreateRole(ROLE);
        assertLogged("KunlunProxy", SUBMITTED);
        awaitLogged(AF, "eventName\":\"af_create_role");
    }

    @Test
    public void enterGameSetsPaddedServerId() {
        act.EnterGame(ROLE, "7");
        assertLogged("KunlunProxy", SUBMITTED);
        // The server id is padded to three digits after the app id: "7" gives 007.
        assertLogged("KunlunProxy", "setKunlunServerId YOUR_APP_ID007");
        act.EnterGame(ROLE, "-2");
        // The test also pins the result for a negative id: "-2" gives 952.
        assertLogged("KunlunProxy", "setKunlunServerId YOUR_APP_ID952");
    }

    @Test
    public void levelUpSubmitsRoleOnlyWithAllKeys() {
        // Renaming vip removes one required key, so nothing is submitted until the full role
        // arrives.
        act.UserUpLevelListener(ROLE.replace("vip", "v"));
        assertFalse(logs("KunlunProxy").contains("submitRoleInfo"));
        act.UserUpLevelListener(ROLE);
        assertLogged("KunlunProxy", SUBMITTED);
    }

    @Test
    public void unpaidPurchaseReportsNothing() {
        // Without an orderId key no purchase is started.
        act.Pay(PAY.replace("orderId", "order"));
        assertFalse(logs("KunlunProxy").contains("purchase"));
        act.Pay(PAY);
        // With the key present, purchase is called with price 0 and the exchange rate 3. The stub
        // answers unpaid, so AdWords must stay silent.
        assertLogged("KunlunProxy", "purchase g1 0 3 o1");
        assertEquals("", logs("AdWords"));
    }

    @Test
    public void paidPurchaseReportsCoins() throws InterruptedException {
        // The stub pays 100 for the next purchase only. AdWords gets pay_amount as 100.0, and
        // AppsFlyer gets the coins as revenue, 100 × 3 = 300.
        KunlunProxy.setPaidForNextPurchase(100);
        act.Pay(PAY);
        assertLogged("AdWords", "YOUR_CONVERSION_ID", "action_type=purchase", "value=100.0");
        // The escaped quotes are there because AppsFlyer's log embeds the event values as a JSON
        // string inside JSON.
        awaitLogged(AF, "eventName\":\"af_purchase", "{\\\"af_revenue\\\":\\\"300\\\"}");
    }

    @Test
    public void userCenterShown() {
        act.ShowUserCenter("{}");
        assertLogged("KunlunProxy", "showUserCenter");
    }

    @Test
    public void supportPageOpened() {
        act.ShowWeb();
        assertEquals("http://support.example/?act=index.ask&pandroid=858", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void levelAchievementLogsLevel() throws InterruptedException {
        act.setLevelChengJiu("7");
        awaitLogged(AF, "eventName\":\"af_level_achieved", "{\\\"af_level\\\":\\\"7\\\"}");
    }

    @Test
    public void partyLevelReportsToAdWords() {
        act.setPartyLevel();
        assertLogged("AdWords", "YOUR_CONVERSION_ID", "action_type=level20");
    }

    @Test
    public void achievementsReachGoogle() {
        act.unlockAchievements("a1");
        act.incrementAchievements("a2", 5);
        act.showAchievements();
        assertLogged("GoogleSdk", "unlockAchievements a1", "incrementAchievements a2 5", "showAchievements");
        // The activity is expected to log one success line for each of the two Google callbacks,
        // with these codes.
        assertLogged("RUSSIA", "200  succeed", "201  succeed");
    }

    @Test
    public void submittedScoreShowsItsLeaderboard() {
        act.submitScore("lb1", 900);
        // A successful score submission is expected to open the same leaderboard.
        assertLogged("GoogleSdk", "submitScore lb1 900", "showLeaderboards lb1");
    }

    @Test
    public void helpShowsRoleInfoEvenWithKeyMissing() {
        // serverName and partyName are expected to arrive as zoneName and remark.
        act.showHelp(ROLE.replace("}", ",\"serverName\":\"S1\",\"partyName\":\"P1\"}"));
        assertLogged("HelpsCenter", SUBMITTED);
        assertLogged("HelpsCenter", "zoneName=S1", "remark=P1");
        ShadowLog.reset();
        act.showHelp("{\"serverName\":\"S1\",\"rolePower\":\"3500\"}");
        assertLogged("HelpsCenter", "zoneName=S1", "rolePower=3500");
        // Missing keys must still appear, with empty values. The pattern matches a key followed
        // directly by a comma or a closing brace, such as "vipLevel=,".
        for (String later : new String[] {"vipLevel", "remark", "roleId", "roleName", "roleLevel"})
            assertTrue(later, logs("HelpsCenter").matches("(?s).*" + later + "=[,}].*"));
    }

    @Test
    public void customerServiceInitialised() {
        CMGEkfplugin.Init(act, "ch1");
        assertLogged("CmgePlugManager", "init " + act.getApplication() + " ch1");
        // The stub's init always reports success, which the activity's listener is expected to log
        // under CMGEPlugin.
        assertLogged("CMGEPlugin", "**init** 初始化成功!");
    }

    @Test
    public void customerServiceShownOnlyForGoodArgs() {
        CMGEkfplugin.ShowCustomerService(act, "{\"uid\":\"u1\",\"uname\":\"n1\"}");
        // Without roleId, gameName and channel, the plugin is never called.
        assertEquals("", logs("CmgePlugManager"));
        CMGEkfplugin.ShowCustomerService(act, "{\"uid\":\"u1\",\"uname\":\"n1\",\"roleId\":\"1001\",\"gameName\":\"G\",\"channel\":\"ch1\"}");
        // 99 is not in the JSON; it is the parentid that the activity is expected to pass for
        // every call.
        assertLogged("CmgePlugManager", "showKf u1 n1 1001 99 G ch1");
    }
}
