/*
 * Reports game milestones to AppsFlyer. One static method initialises and starts the SDK's shared
 * instance. Each of the others logs a single in-app event: an empty map for role creation, or its
 * string argument put unchanged into the level or revenue parameter.
 */
package com.zennovel.ggplay.qjmuru;

import android.app.Activity;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends launch, role, level and purchase events to the AppsFlyer attribution SDK.
 */
public class ADManager {

	public static String AF_DEV_KEY = "YOUR_AF_DEV_KEY";

	public static void InitInfo(Activity act) {
		// The null goes where AppsFlyer takes a conversion listener, so no attribution data comes
		// back to this class.
		AppsFlyerLib.getInstance().init(AF_DEV_KEY, null, act.getApplicationContext());
		AppsFlyerLib.getInstance().start(act);
	}

	public static void CreateRole(Activity act) {
		AppsFlyerLib.getInstance().logEvent(act, "af_create_role", new HashMap<String, Object>());
	}

	public static void AFLev(Activity act, String level) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(AFInAppEventParameterName.LEVEL, level);
		AppsFlyerLib.getInstance().logEvent(act, AFInAppEventType.LEVEL_ACHIEVED, params);
	}

	/**
	 * The coin count goes into the revenue parameter as the caller's string, not as a number.
	 */
	public static void AFPay(Activity act, String pay_coins) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(AFInAppEventParameterName.REVENUE, pay_coins);
		AppsFlyerLib.getInstance().logEvent(act, AFInAppEventType.PURCHASE, params);
	}
}
