/*
 * Bridges the game's Unity layer to the Kunlun platform SDK, Google Play Games, a help center and
 * ad reporting, through static methods that each take the hosting Activity. Most methods post
 * their SDK call to the UI thread with runOnUiThread, and login and logout results go back to
 * Unity through UnityPlayer.UnitySendMessage, using the target names held on
 * UnityPlayerNativeActivity. Init starts SDK setup and fetches the advertising ID on a background
 * thread into a static field that later login replies carry. Login and VKWebLogin store their
 * listener in a shared static field so ReLogin can reuse it, and Pay registers its success
 * listener before it opens the purchase dialog.
 */
package com.zennovel.ggplay.qjmuru;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import center.helps.sdk.android.DialogListener;
import center.helps.sdk.android.HelpsCenter;

import com.google.ads.conversiontracking.AdWordsRemarketingReporter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kunlun.platform.android.KunLunLoginDialog;
import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.KunlunToastUtil;
import com.kunlun.platform.android.KunlunUtil;
import com.kunlun.platform.android.google.GoogleSdk;
import com.kunlun.platform.widget.KunlunDialog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KunlunPlugin {

	/**
	 * Holds the listener from the latest Login or VKWebLogin call. ReLogin passes it again, so
	 * before either of those has run, ReLogin passes null.
	 */
	private static Kunlun.LoginListener loginListener;
	
    private static SharedPreferences mSharedPreferences;
    static String TAG = "RUSSIA";
    
    /**
     * Written by the background thread in Init and read by Login's callback on the UI thread. It
     * keeps its initial empty value until that fetch succeeds, so an early or failed fetch sends
     * an empty deviceID.
     */
    private static String advertisingId = "";
    
   
	/**
	 * SDK setup is posted to the UI thread. The advertising ID is read on a separate thread
	 * because getAdvertisingIdInfo blocks and must not run on the main thread.
	 */
	public static void Init(final Activity act){
		act.runOnUiThread(new Runnable() {
			 
            @Override
            public void run() {
            	KunlunProxy.getInstance().init(act, new Kunlun.initCallback() {
        			@Override
        			public void onComplete(int reCode, Object reMsg) {
        				// reCode 0 marks success. Either way the only result is a log line, so
        				// callers get no signal that setup failed.
        				if (reCode == 0) {
        					Log.d(TAG,"昆仑平台SDK初始化成功");
        					
        				} else {
        					Log.d(TAG,"昆仑平台SDK初始化失败");
        				}
        			}
        		});
				
            }
        });
		
		new Thread(new Runnable() {
			public void run() {
				try {
					// Any exception here is only logged and leaves advertisingId unchanged.
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(act);
					advertisingId = adInfo.getId();	
				} catch (Exception e) {
					Log.d("KLP","异常信息:"+Log.getStackTraceString(e));
				}
			}
			}).start();
		
	}
	
	
	/**
	 * Opens the platform login on the UI thread. On success it sends Unity one JSON string with
	 * the session token, the advertising ID and a fixed OS name; on failure or cancel it shows the
	 * SDK's message as a toast.
	 */
	public static void Login(final Activity act) {
		act.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	
	        	// Registered here only, so logout shows the toast and tells Unity only after Login
	        	// has run at least once.
	        	KunlunProxy.getInstance().setLogoutListener(new Kunlun.LogoutListener() {
					
					@Override
					public void onLogout(Object arg0) {
						KunlunToastUtil.showMessage(act, "用户已退出登录");
						UnityPlayer.UnitySendMessage(UnityPlayerNativeActivity._BackUnityObject, UnityPlayerNativeActivity._unityLoginOutFunc, "");
					}
				});
	        	
	        	// The listener is assigned to the static field in the same expression, so a later
	        	// ReLogin gets this exact callback and its Unity reply.
	        	KunlunProxy.getInstance().doLogin(act, loginListener = new Kunlun.LoginListener() {
					
					@Override
					public void onComplete(int retCode, String retMsg, KunlunEntity kunlunEntity) {
						
						Log.e(TAG, retCode+"   "+retMsg);
						
						// Only retCode 0 counts as success. Any other code, including a user
						// cancel, falls to the toast branch, and Unity hears nothing.
						if (retCode == 0) {
								String klsso = kunlunEntity.getKLSSO();
								JSONObject js = new JSONObject();
								try {
								js.put("sid",klsso);
								// deviceID is read when the callback fires, so it holds whatever
								// Init's background thread has stored by then.
								js.put("deviceID",advertisingId);
								js.put("deviceOS","Android");
								} catch (JSONException e) {
								e.printStackTrace();
								}
								// Unity receives, for example, {"sid":<token>,"deviceID":<ad
								// id>,"deviceOS":"Android"} as a single string argument.
								UnityPlayer.UnitySendMessage(UnityPlayerNativeActivity._BackUnityObject, UnityPlayerNativeActivity._unityLoginFunc, js.toString());	
						}else {
								//登录失败或者取消登录
								KunlunToastUtil.showMessage(act, retMsg);
						}
						
					}
				});
	        	
	        }
	    });
				
	}
	
	/**
     * 找回登陆会话，返回和登陆是一样的
     *
     * @param act
     */
    public static void ReLogin(final Activity act) {
    	// Restores the session through the SDK. Results reach the stored listener, so Unity gets
    	// the same reply as after the last Login or VKWebLogin, in that method's format.
    	act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KunlunProxy.getInstance().reLogin(act,loginListener);
            }
        });
        
    }
	
	/**
	 * Hands the platform the server ID that UnityPlayerNativeActivity.EnterGame builds. The log
	 * lines around the call only trace the value.
	 */
	public static void setKunlunServerId(final Activity act,final String id) {
		
		Log.d(TAG, " ID1 == " + " "+id);
		
		act.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
            	Log.d(TAG, " ID1 == " + " "+id);
            	KunlunProxy.getInstance().setKunlunServerId(id);
            	Log.d(TAG, " ID2 == " + " "+id);
            }
				
		});
		
	}
	
	/**
	 * args must be JSON with goodId, an integer ExchangeRate and orderId. A missing or mistyped
	 * key throws a JSONException, which is printed, and the purchase dialog is not opened, though
	 * the success listener has already been replaced.
	 */
	public static void Pay(final Activity act, String args){
		
		// Registered before purchase so it is in place when the purchase reports success. Each Pay
		// call replaces the previous listener.
		KunlunProxy.getInstance().setPurchaseSuccessListener(new Kunlun.PurchaseListener() {
			
			@Override
			public void onComplete(int retCode, String retMsg) {
				if (retCode == 0) {
					
					 try {
						 // On success, retMsg is parsed as JSON whose data object holds pay_coins.
						 // A JSONException here is swallowed, so no ad event is reported for that
						 // purchase.
						 JSONObject jsonObject = KunlunUtil.parseJson(retMsg);
						 JSONObject data = jsonObject.getJSONObject("data");
						 data.getString("pay_amount");
						 String pay_coins = data.getString("pay_coins");
						 ADManager.AFPay(act, pay_coins);
			             Log.d(TAG, "pay_coins == "+pay_coins);
						 Map<String, Object> params = new HashMap<String, Object>();
			                 params.put("action_type","purchase");
			                 // The remarketing value is pay_coins divided by 3, so "300" gives
			                 // 100.0, while ADManager.AFPay receives pay_coins unchanged.
			                 params.put("value",Float.parseFloat(pay_coins)/3.0f);
			                 AdWordsRemarketingReporter.reportWithConversionId(act, "YOUR_CONVERSION_ID", params);
					 } catch (JSONException e) { }
                 
 
					
				}
			}
		});
		
		try {
			JSONObject jsStr = new JSONObject(args);
			String goodId = jsStr.getString("goodId");
			Log.d(TAG,goodId);
			Log.d(TAG,"" + jsStr.getInt("ExchangeRate"));
			Log.d(TAG,jsStr.getString("orderId"));
			// 弹出支付框，用户选择支付方式额度进行交易
			KunlunProxy.getInstance().purchase(act, goodId,0,
					jsStr.getInt("ExchangeRate"), jsStr.getString("orderId"), new Kunlun.PurchaseDialogListener() {
						// This dialog callback does nothing; only the success listener set above
						// reacts to a purchase.
						@Override
						public void onComplete(int retCode, String retMsg) {

						}
							 
					});
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	
	/**
	 * Converts the game's role JSON into the Bundle keys the SDK takes, renaming lv to roleLevel
	 * and vip to vipLevel. All five keys are required: the first missing one throws, and nothing
	 * is submitted.
	 */
	public static void submitRoleInfo(final Activity act, String roleInfo){
		try {
			JSONObject js = new JSONObject(roleInfo);
			
			final Bundle gameRoleInfo = new Bundle();
			
			gameRoleInfo.putString("roleId", js.getString("roleId"));
			gameRoleInfo.putString("roleName", js.getString("roleName"));
			gameRoleInfo.putString("roleLevel", js.getString("lv"));
			gameRoleInfo.putString("rolePower", js.getString("rolePower"));
			gameRoleInfo.putString("vipLevel", js.getString("vip"));
			
			KunlunProxy.getInstance().submitRoleInfo(act, gameRoleInfo);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void ShowUserCenter(final Activity act) {
		// Runs on the UI thread because it opens a dialog; the close callback ignores its result.
		act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Kunlun.showUserCenter(act, new Kunlun.DialogListener() {
                    @Override
                    public void onComplete(int retCode, String retMsg) {
                        // 不需要做任务处理
                    }
                });
            }
		});
	}
	
	public static void ShowWeb(final Activity act) {
		act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
    			// Opens the support page in the SDK's web view, with no callback.
    			KunlunProxy.getInstance().showWeb(act, "http://support.example/?act=index.ask&pandroid=858",null);
            }
		});
	}
	
	public static void quit(final Activity act) {
		act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onComplete finishes the activity directly. onNodialog instead builds a local
                // confirm dialog, and only its OK button finishes the activity.
                KunlunProxy.getInstance().exit(act, new Kunlun.ExitCallback() {
                    @Override
                    public void onComplete() {
                        act.finish();
                    }

                    @Override
                    public void onNodialog() {
                        KunlunDialog dialog = new KunlunDialog(act);
                        dialog.setTitle("Точно выйти из игры?");
                        dialog.setNegativeButton("Отменить", null);
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                act.finish();
                            }
                        });
                        dialog.show();
                    }
                });
            }
		});
	}
	
	public static void Logout(final Activity act) {
		act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    // The logout listener registered in Login then shows a toast and notifies
                    // Unity; before any Login, nothing in this class reacts.
                    Kunlun.logout(act);
                    }
		});
	}
	
	//vk 网页登陆
	public static void VKWebLogin(final Activity act) {
    	// Handles results the same way as Login, but the JSON sent to Unity carries only sid, and
    	// no logout listener is registered here.
    	act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// This also overwrites the shared loginListener, so a later ReLogin replies in
            	// this shorter format.
            	Kunlun.vkWebLogin(act, loginListener = new Kunlun.LoginListener() {
            		@Override
            		public void onComplete(int retCode, String retMsg, KunlunEntity kunlunEntity) {
            			if (retCode == 0) {
            				String klsso = kunlunEntity.getKLSSO();
            				JSONObject js = new JSONObject();
            				try {
            					js.put("sid",klsso);
            				} catch (JSONException e) {
            					e.printStackTrace();
            				}
            				UnityPlayer.UnitySendMessage(UnityPlayerNativeActivity._BackUnityObject, UnityPlayerNativeActivity._unityLoginFunc, js.toString());	
            				}else {
            					//登录失败或者取消登录
            					KunlunToastUtil.showMessage(act, retMsg);
            					}
            			}
            	});
            }
        }); 
	}
	
	   //谷歌成就解锁
    public static void unlockAchievements(final Activity act , final String id) {
    	// Unlocks the Google Play achievement with the given ID. The result reaches only the logs,
    	// with code 0 meaning success.
    	act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleSdk.unlockAchievements(act, id, new GoogleSdk.Callback() {
                    @Override
                    public void onComplete(int retCode, String retMsg) {
                        KunlunUtil.logd("kunlun.googlesdk.unlockAchievements",
                                "retCode:" + retCode + "|retMsg:" + retMsg);
                        if (retCode == 0) {
                           Log.d(TAG, "200  succeed");
                          } else {
                            // 失败
                        	Log.d(TAG, "200  Fail");
                          }
                    }
                });
            }
    	});
    }
    
    //谷歌成就数字增长
    public static void incrementAchievements(final Activity act , final int index , final String id) {
    	// The parameters arrive as (index, id) but GoogleSdk.incrementAchievements takes (id,
    	// index). The caller in UnityPlayerNativeActivity swaps them to match. The result is only
    	// logged.
    	act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleSdk.incrementAchievements(act, id, index, new GoogleSdk.Callback() {
                    @Override
                    public void onComplete(int retCode, String retMsg) {
                        KunlunUtil.logd("kunlun.googlesdk.incrementAchievements",
                                "retCode:" + retCode + "|retMsg:" + retMsg);
                        Log.d(TAG,"retCode:" + retCode + "|retMsg:" + retMsg);
                        if (retCode == 0) {
                        	 Log.d(TAG, "201  succeed");

                        } else {
                            // 失败
                        	Log.d(TAG, "201 Fail");
                        }
                    }
                });
            }
    	});
    }
    
    //谷歌成就显示
    public static void showAchievements(final Activity act) {
    	act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the Google Play achievements screen; there is no result callback.
                GoogleSdk.showAchievements(act);
            }
    	});
    }
    
    /**
     * Submits index as the score for leaderboard id. On retCode 0 it opens that same leaderboard;
     * on failure nothing is shown.
     */
    public static void submitScore(final Activity act , final String id , final int index) {
    	act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleSdk.submitScore(act, id, index, new GoogleSdk.Callback() {
                    @Override
                    public void onComplete(int retCode, String retMsg) {
                        KunlunUtil.logd("kunlun.googlesdk.submitScore",
                                "retCode:" + retCode + "|retMsg:" + retMsg);
                        if (retCode == 0) {
                           showLeaderboards(act , id);
                          }
                    }
                });
            }
    	});
    }
    
    public static void showLeaderboards(final Activity act , final String id) {
    	act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also reached from submitScore's callback, which is already on the UI thread;
                // posting again only delays it.
                GoogleSdk.showLeaderboards(act, id);
            }
    	    });
    }
    
    //显示条款
	public static void GDPRTermsPopups(final Activity act) {
		
		// Shows the terms notice. Touch cannot cancel it, and Init runs only after OK, so the
		// platform SDK stays uninitialised until the player accepts. The back key finishes the
		// activity instead.
		act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
                KunlunDialog dialog = new KunlunDialog(act);
                dialog.setCancelable(false);
                dialog.setTitle("Извещение");
                
                dialog.setMessage("Для вашего удобства мы обновили наши Условия предоставления услуг и Политику конфиденциальности. Пожалуйста, ознакомьтесь.");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                	 // File "RUSGDPR", key "agree" and the value 0 must match the check in
                	 // UnityPlayerNativeActivity.onCreate.
                	 SharedPreferences.Editor ed = act.getSharedPreferences("RUSGDPR", Context.MODE_PRIVATE).edit();
                     ed.putInt("agree", 0);  
                     // commit writes synchronously before Init runs, so the agreement is stored
                     // even if the app exits right after.
                     ed.commit();  
                	 
                	 // Starts the SDK on the launch that accepts the terms; on later launches
                	 // onCreate calls Init itself.
                	 Init(act);
                 		}
                 	});
   
                dialog.setNegativeButton("Читать", false,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	String url = "http://www.terms.example/?act=service.terms&lang=ru";
                	// Opens the terms page in a web dialog and ignores its result.
                	new KunLunLoginDialog(act, url).showWeb(new Kunlun.DialogListener() {
							@Override
							public void onComplete(int retCode, String retMsg) {
								
							}
						});
                	}
                });
                
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the back key is consumed. Other keys return false, so the dialog
                        // handles them normally.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();  
                            act.finish();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                
                dialog.show();
            }
    	});
	}
	
	/**
	 * Builds the help-center Bundle from role JSON, renaming serverName to zoneName and partyName
	 * to remark. Unlike submitRoleInfo, it still opens help when a key is missing: fields read
	 * before the failing key keep their values and the rest stay empty. For example, a missing
	 * partyName leaves roleId, roleName and roleLevel empty.
	 */
	public static void showHelp(final Activity act, String args){
		
		
		act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String serverName = "";
         		String rolePower = "";
         		String vipLevel = "";
         		String partyName = "";
         		String roleId = "";
         		String roleName = "";
         		String roleLevel = "";
         		
         		try {
         			JSONObject js = new JSONObject(args);
         			
         			serverName = js.getString("serverName");
         			rolePower = js.getString("rolePower");
         			vipLevel = js.getString("vip");
         			partyName = js.getString("partyName");
         			roleId = js.getString("roleId");
         			roleName = js.getString("roleName");
         			roleLevel = js.getString("lv");
         			
         			
         		} catch (JSONException e) {
         			e.printStackTrace();
         		}

         		final Bundle gameInfo = new Bundle();
         		gameInfo.putString("roleId",roleId);
         		gameInfo.putString("roleName",roleName);
         		gameInfo.putString("roleLevel", roleLevel);
         		gameInfo.putString("rolePower", rolePower);
         		gameInfo.putString("vipLevel", vipLevel);
         		gameInfo.putString("zoneName", serverName);
         		gameInfo.putString("remark", partyName);
         		
         		HelpsCenter.getInstance().showHelp(act, gameInfo, new DialogListener() {	
     				@Override
     				public void onComplete(int retcode, String retmsg) {
     					// The help result is only logged.
     					Log.d("log", "retcode=" + retcode + ",retmsg=" + retmsg);
     				}
     			});
            }
		});
		
			
	}
	

			
}
