/*
 * Stand-in for the Kunlun publisher SDK's sign-in and billing service (not rebuilt). It logs what
 * it is asked, signs in at once with a new random session token, and answers purchases unpaid
 * unless a test's own call to setPaidForNextPurchase has paid the next one.
 */
package com.kunlun.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class KunlunProxy {
    static final String TAG = "KunlunProxy";
    private static final KunlunProxy instance = new KunlunProxy();
    private Kunlun.LogoutListener logoutListener;
    private Kunlun.PurchaseListener purchaseListener;
    private String session;
    private int paidAmount;

    public static KunlunProxy getInstance() {
        return instance;
    }

    public void init(Activity act, Kunlun.initCallback callback) {
        Log.d(TAG, "init");
        callback.onComplete(0, "init ok");
    }

    void signIn(String how, Kunlun.LoginListener listener) {
        session = UUID.randomUUID().toString();
        Log.d(TAG, how + " " + session);
        listener.onComplete(0, "login ok", new KunlunEntity(session));
    }

    public void doLogin(Activity act, Kunlun.LoginListener listener) {
        signIn("doLogin", listener);
    }

    public void reLogin(Activity act, Kunlun.LoginListener listener) {
        signIn("reLogin", listener);
    }

    void logout() {
        Log.d(TAG, "logout " + session);
        session = null;
        if (logoutListener != null) logoutListener.onLogout("logout");
    }

    public void setLogoutListener(Kunlun.LogoutListener listener) {
        logoutListener = listener;
    }

    public void setKunlunServerId(String id) {
        Log.d(TAG, "setKunlunServerId " + id);
    }

    public void setPurchaseSuccessListener(Kunlun.PurchaseListener listener) {
        purchaseListener = listener;
    }

    /** For tests only: the next purchase is paid with this amount. */
    public static void setPaidForNextPurchase(int amount) {
        instance.paidAmount = amount;
    }

    public void purchase(Activity act, String goodId, int price, int exchangeRate, String orderId,
            Kunlun.PurchaseDialogListener listener) {
        Log.d(TAG, "purchase " + goodId + " " + price + " " + exchangeRate + " " + orderId);
        int amount = paidAmount;
        paidAmount = 0;
        if (amount == 0) {
            listener.onComplete(1, "unpaid");
            return;
        }
        listener.onComplete(0, "paid");
        if (purchaseListener != null) purchaseListener.onComplete(0, "{\"data\":{\"pay_amount\":" + amount
                + ",\"pay_coins\":" + amount * exchangeRate + "}}");
    }

    public void submitRoleInfo(Activity act, Bundle roleInfo) {
        Log.d(TAG, "submitRoleInfo " + roleInfo);
    }

    public void showWeb(Activity act, String url, Kunlun.DialogListener listener) {
        new KunLunLoginDialog(act, url).showWeb(listener);
    }

    public void exit(Activity act, Kunlun.ExitCallback callback) {
        Log.d(TAG, "exit");
        callback.onNodialog();
    }

    public void onStart(Activity act) {
        Log.d(TAG, "onStart");
    }

    public void onStop(Activity act) {
        Log.d(TAG, "onStop");
    }

    public void onResume(Activity act) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity act) {
        Log.d(TAG, "onPause");
    }

    public void onRestart(Activity act) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity act) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Activity act, Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
