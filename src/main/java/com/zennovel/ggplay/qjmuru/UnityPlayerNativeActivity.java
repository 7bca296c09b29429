/*
 * Hosts the Unity player in a NativeActivity and routes input, focus, configuration and lifecycle
 * events to it, with lifecycle calls also passed to KunlunProxy. Its public instance methods take
 * the game's string arguments and forward them to KunlunPlugin and ADManager, some of them gated
 * by isPack. onCreate checks the stored terms agreement to choose between showing the terms notice
 * and starting the platform SDK at once, then sets up the help center and the ad manager.
 */
package com.zennovel.ggplay.qjmuru;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import center.helps.sdk.android.HelpsCenter;

import com.google.ads.conversiontracking.AdWordsRemarketingReporter;
import com.kunlun.platform.android.KunlunProxy;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerNativeActivity extends NativeActivity {

	protected UnityPlayer mUnityPlayer;
	/**
	 * The prefix that EnterGame joins with a three-digit zone number to form the platform server
	 * ID.
	 */
	public String APPID = "YOUR_APP_ID";
	public static String PlayId= "";
	/**
	 * Target object and methods for login and logout results sent with UnitySendMessage. Renaming
	 * them on one side breaks those callbacks.
	 */
	public static String _BackUnityObject = "SdkPluginLayer";
	public static String _unityLoginFunc = "LoginCallback";
	public static String _unityLoginOutFunc = "LoginOutCallback";
	static String TAG = "RUSSIA";
    Activity activity;
	/**
	 * Gates the achievement, leaderboard and level remarketing calls below. It starts true, and
	 * nothing in this class changes it.
	 */
	public Boolean isPack = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Stops NativeActivity from taking the window surface, so the UnityPlayer view set below
		// can draw into it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		// hide_status_bar defaults to true when absent, so the window is fullscreen unless Unity's
		// settings say otherwise.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        
        SharedPreferences sp = getSharedPreferences("RUSGDPR", MODE_PRIVATE);  
        // A missing key reads as 1, so the first launch shows the terms notice. Once OK stores 0,
        // later launches go straight to Init.
        int val = sp.getInt("agree", 1);
        if(val == 1) {
        	KunlunPlugin.GDPRTermsPopups(this);
        }else {
        	KunlunPlugin.Init(this);
        }
        HelpsCenter.getInstance().setAppId("YOUR_HELPS_APP_ID");
		HelpsCenter.getInstance().setLang("ru");
		
		ADManager.InitInfo(this);
		
	}
	@Override
	   protected void onNewIntent(Intent intent){
	       super.onNewIntent(intent);
	       // Lets the platform SDK see intents delivered to the already running activity.
	       KunlunProxy.getInstance().onNewIntent(this, intent);

	   }
	
//	公共部分
	public void Login(String plat) {
		// Only "kl" and "vk" start a login. Any other value does nothing, and Unity gets no reply.
		if(plat.equals("kl")) {
			KunlunPlugin.Login(this);
		}else if(plat.equals("vk")) {
			KunlunPlugin.VKWebLogin(this);
		}
	}
	
	public void ReLogin() {
		KunlunPlugin.ReLogin(this);
	}
	
		public void CreateRole(String roleInfo) {
			ADManager.CreateRole(this);
			KunlunPlugin.submitRoleInfo(this,roleInfo);
		}
	// 进入游戏
	public void EnterGame(String roleInfo , String serverIp) {
		Log.d(TAG, "ID9 == " + serverIp);
		// serverIp must be an integer string; otherwise parseInt throws before the server ID or
		// the role info is sent.
		int ip = Integer.parseInt(serverIp);
			if(ip == -2) {
				Log.d(TAG, "ID8 == " + ip);
				ip = 952;
			}		
			// Zero-pads to at least three digits: 7 gives "007", the mapped -2 gives "952", and
			// 1234 stays "1234". The server ID is then APPID followed by that text.
			String serIp = String.format("%03d", ip);
			
			Log.d(TAG, " ID6 ==  " + ip);
			Log.d(TAG, " ID0 ==  " + APPID + serIp);
			
			KunlunPlugin.setKunlunServerId(this,APPID + serIp);
		KunlunPlugin.submitRoleInfo(this,roleInfo);	
	}
	
	public void Pay(String args){
		KunlunPlugin.Pay(this, args);
	}
	
	public void UserUpLevelListener(String roleInfo){
		KunlunPlugin.submitRoleInfo(this,roleInfo);
	}
	
	public void ShowUserCenter(String args) {
		KunlunPlugin.ShowUserCenter(this);
	}
	
	public void ShowWeb() {
		KunlunPlugin.ShowWeb(this);
	}
	
	public void OnAppQuit() {
		KunlunPlugin.quit(this);
	}
	
	//退出登录
	public void LoginOut() {
		KunlunPlugin.Logout(this);
	}
	
	public void setLevelChengJiu(String level) {
		ADManager.AFLev(this, level);	
	}
	
	public void setPartyLevel() {

		if(isPack) {
    		Map<String, Object> params = new HashMap<String, Object>();
    	    	params.put("action_type","level20");
    	    	// The event carries only action_type "level20" and is sent only while isPack is
    	    	// true.
    	    	AdWordsRemarketingReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID",params);
    	}
	}
	
	public void unlockAchievements(String id) {
        
		if(isPack) {
			Log.d(TAG,"id  200 == "+id);
        	KunlunPlugin.unlockAchievements(this,id);
        }
        
    }
    
    public void incrementAchievements(String id , int index) {
    	
        if(isPack) {
        	Log.d(TAG,"id  201 == "+id+"        index  201 ==  "+index);
			// Swaps to (index, id) to match KunlunPlugin's parameter order.
			KunlunPlugin.incrementAchievements(this,index,id);
        }
    	
    }

    public void showAchievements() {
    	
        if(isPack) {
			KunlunPlugin.showAchievements(this);
        }
    	
    }

    public void submitScore(String id , int index) {
        Log.d(TAG, " id == "+id+"         index =="+index);
        if(isPack) {
        	KunlunPlugin.submitScore(this, id, index);
        }
    	
    }
	
	public void showHelp(String args) {
		KunlunPlugin.showHelp(this,args);
	}

	
//    ----------------------前面为公共 ---------------------------
	
	@Override
	public void onStart(){
		super.onStart();
		KunlunProxy.getInstance().onStart(this);
		
	}
	@Override
	public void onStop(){
		super.onStop();
		KunlunProxy.getInstance().onStop(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		KunlunProxy.getInstance().onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		KunlunProxy.getInstance().onPause(this);
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		KunlunProxy.getInstance().onRestart(this);
	}
	
	@Override
	protected void onDestroy() {
		mUnityPlayer.quit();
		super.onDestroy();
		KunlunProxy.getInstance().onDestroy(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so that activities started by the SDK return their outcome to it.
		KunlunProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
		
	}

//    ----------------------后面为系统设置 ---------------------------
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // ACTION_MULTIPLE events go straight to Unity. Other key events take the normal path
	    // through onKeyDown and onKeyUp below.
	    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
	        return mUnityPlayer.injectEvent(event);
	    return super.dispatchKeyEvent(event);
	}

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key release goes to Unity, the back key included.
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back starts the quit flow and returns false without calling super, so the press
				// is not passed to Unity; its release still is, through onKeyUp.
				KunlunPlugin.quit(this);
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	

}
