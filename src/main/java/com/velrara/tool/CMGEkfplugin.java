/*
 * Static entry points that drive the CmgePlugManager customer-service plugin from an Activity:
 * Init registers the plugin with the application and a channel, and ShowCustomerService turns a
 * JSON argument string into a call to showKf. Both post their work with runOnUiThread, so callers
 * on any thread get the plugin calls run on the UI thread.
 */
package com.velrara.tool;

import android.app.Activity;
import android.util.Log;

import com.cmge.sdk.plug.CmgeInitResultIml;
import com.cmge.sdk.plug.CmgePlugManager;

import org.json.JSONObject;

public class CMGEkfplugin {

    public static void Init(final Activity act,final String channel) {
        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //初始化客服插件，结果只写日志
                CmgePlugManager.getInstance().init(act.getApplication(), channel, new CmgeInitResultIml() {
                    // The code argument is ignored; only result picks which log line is written.
                    @Override
                    public void initResult(int result, int code) {
                        // Only a result of 1 counts as success.
                        if (result == 1) {
                            Log.d("CMGEPlugin", "**init** 初始化成功!");
                        } else {
                            Log.d("CMGEPlugin", "**init** 初始化失败!");
                        }
                    }
                });

            }
        });

    }

    /**
     * args must be a JSON object string holding the keys roleId, gameName, channel, uid and uname.
     */
    public static void ShowCustomerService(final Activity act,final String args) {
        act.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // parentid is fixed at "99" and is the only showKf argument not read from args.
                String uid = "", parentid = "99", l_role = "", l_account = "", l_gamename = "", l_channel = "";
                // If args is not JSON or lacks any of the five keys, getString throws and showKf
                // is skipped; the reason is logged.
                try {
                    JSONObject js = new JSONObject(args);
                    l_role = js.getString("roleId");
                    l_gamename = js.getString("gameName");
                    l_channel = js.getString("channel");
                    uid = js.getString("uid");
                    l_account = js.getString("uname");
                    // The argument order here differs from the parse order: uid, uname, roleId,
                    // parentid, gameName, channel.
                    CmgePlugManager.getInstance().showKf(act,uid,l_account,l_role,parentid,l_gamename,l_channel);
                } catch (Exception ex) {
                    Log.e("CMGEPlugin", "**showKf** 参数错误", ex);
                }
            }
        });
    }
}
