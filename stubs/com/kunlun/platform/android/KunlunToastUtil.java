/* Stand-in for the Kunlun SDK's toast helper: a real Toast. */
package com.kunlun.platform.android;

import android.content.Context;
import android.widget.Toast;

public class KunlunToastUtil {
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
