/* Stand-in for the Kunlun publisher SDK's sign-in and billing service: see KunlunProxy. */
package com.kunlun.platform.android;

import android.app.Activity;
import android.util.Log;

public class Kunlun {
    public interface initCallback {
        void onComplete(int reCode, Object reMsg);
    }

    public interface LoginListener {
        void onComplete(int retCode, String retMsg, KunlunEntity kunlunEntity);
    }

    public interface LogoutListener {
        void onLogout(Object msg);
    }

    public interface PurchaseListener {
        void onComplete(int retCode, String retMsg);
    }

    public interface PurchaseDialogListener {
        void onComplete(int retCode, String retMsg);
    }

    public interface DialogListener {
        void onComplete(int retCode, String retMsg);
    }

    public interface ExitCallback {
        void onComplete();

        void onNodialog();
    }

    public static void showUserCenter(Activity act, DialogListener listener) {
        Log.d(KunlunProxy.TAG, "showUserCenter");
        listener.onComplete(0, "user center");
    }

    public static void logout(Activity act) {
        KunlunProxy.getInstance().logout();
    }

    public static void vkWebLogin(Activity act, LoginListener listener) {
        KunlunProxy.getInstance().signIn("vkWebLogin", listener);
    }
}
