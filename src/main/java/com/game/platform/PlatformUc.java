/*
 * Bridges Lua game code to the UC game SDK: Lua calls these static methods, passing a Lua function
 * handle where a reply is expected. The handle is kept in the shared _luaFunc slot, and recallLua
 * later calls it once with a result string such as "success|<id>" or "fail", then releases it.
 * initPlatform must run first, because it stores the activity that every other method uses and
 * initializes the SDK. Most SDK work is posted to the UI thread, so results come back
 * asynchronously through listeners.
 */
package com.game.platform;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.brivovia.ucgamesdk.UCSdkConfig;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class PlatformUc {

    private static final String TAG = "JNI_GameSdk";

    /**
     * Set only by initPlatform; the SDK calls here and AppUtils.getClipText dereference it.
     */
    public static Activity _gameActivity = null;
    
    /**
     * Only one pending handle is stored, so login, pay and exitGame each overwrite it; a result
     * arriving after a newer request goes to the newer handle.
     */
    private static int _luaFunc = 0;
    
    public static void setLuaFunc(int luaFunc){
    	Log.e(TAG,"setLuaFunc calling..."+"luaFunc="+luaFunc);
    	_luaFunc = luaFunc;
    }
    
    /**
     * Shared by every pay call. Only status 0 with a non-null order reaches Lua, as "success|<SDK
     * order id>". On -10 the SDK is reinitialized but Lua is told nothing, and other codes send no
     * reply.
     */
    private static  UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
			@Override
			public void callback(int statusCode, OrderInfo orderInfo) {
				if (statusCode == -10) {// sdk未初始化或已经destory
					ucSdkInit();  
				}
	 
				if (statusCode == 0 && orderInfo != null) {
					String orderId = orderInfo.getOrderId();// 成功后一定不为null
					float orderAmount = orderInfo.getOrderAmount();// 如果接入时已传入金额，则这里一定会返回；如果接入时未传入金额，则由用户在SDK提供的充值界面输入
					int payWay = orderInfo.getPayWay();// 如果接入时已传入支付方式，则这里一定会返回；如果接入时未传入支付方式，则由用户在SDK提供的充值界面输入
					String payWayName = orderInfo.getPayWayName();// 支付方式名字
					//游戏订单与九游大SDK订单号绑定  走自己的充值流程
					System.out.print(orderId + "," + orderAmount + "," + payWay+ "," + payWayName);
					recallLua("success"+"|"+orderId);
				}
			}
		};
    
    /**
     * Calls and then releases the handle, so each handle delivers at most one result and every
     * request needs a fresh one via setLuaFunc. It runs on whatever thread the SDK callback uses.
     */
    public static void recallLua(String data){
    	Log.e(TAG,"recallLua calling..."+"luaFunc="+_luaFunc+";data="+data);
    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunc,data);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunc);
    }
    
    public static void ucSdkCreateFloatButton()  {
		// Both exceptions are only printed, so a failed creation leaves no button and nothing
		// reaches Lua.
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 设置浮点按钮的回调监听
					UCGameSDK.defaultSDK().createFloatButton(_gameActivity,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback",
											"statusCode == "+ statuscode + "  data == " + data);
									
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}

			}
		});
	}
    
    public static void ucSdkShowFloatButton()  {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 根据游戏的实际需要选择合适的时机去显示用户中心浮点按钮.
				try {
					UCGameSDK.defaultSDK().showFloatButton(_gameActivity, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}
    
    public static void ucSdkDestoryFloatButton() {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(_gameActivity);
			}
		});
	}
    
    /**
     * The activity is stored before ucSdkInit because initSDK receives _gameActivity.
     */
    public static void initPlatform(Activity gameActivity){
    	Log.e(TAG,"initPlatform calling...");
		_gameActivity = gameActivity;
    	ucSdkInit();
    }
    
    
    /**
     * Runs on the calling thread, unlike the posted methods. It is called again from the -10
     * callbacks, which registers a new logout listener each time. A null-listener failure while
     * registering is swallowed without logging.
     */
    public static void ucSdkInit() {
		
		try {
			//设置注销/切换账号通知
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {       
				public void callback(int statuscode, String msg) {  
		            Log.e(TAG, "游戏接收到用户退出通知。"+msg + statuscode);  
		            // On -10 the SDK is reinitialized, on 0 the float button is destroyed, and on
		            // -2 logout(0) asks the SDK to log out; no result goes to Lua.
		            if(statuscode == -10){
		            	ucSdkInit();
		            }
		            if(statuscode == 0){
		            	ucSdkDestoryFloatButton();
		            }
		            if(statuscode == -2){
		            	logout(0);
		            }
		         }  
		     });    
		} catch (UCCallbackListenerNullException e1) {
		}
		
		
		
		// SDK初始化，设置初始化配置参数
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			
			FeatureSwitch fs = new FeatureSwitch(true, false);
			gpi.setFeatureSwitch(fs);
			
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			// 使用控件登录悬浮按钮
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			
			// The init result is only logged, so a login started before init finishes can receive
			// -10.
			UCGameSDK.defaultSDK().initSDK(_gameActivity, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi,
					new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							Log.e(TAG,"UCGameSDK初始化接口返回数据 msg:" + msg
											+ ",code:" + code + ",debug:" + UCSdkConfig.debugMode + "\n");
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    
    /**
     * Stores the handle first so the login callback can reply through recallLua.
     */
    public static void login(int luaFunc){
    	Log.e(TAG,"login calling...");
    	setLuaFunc(luaFunc);
    	
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG,"login run calling...");
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {    
							@Override        
							public void callback(int code, String msg)   {    
								Log.e(TAG,"UCGameSdk登录接口返回数据:code="+ code+",msg="+ msg);
								//登录成功，做相应处理。  
								if(code == 0) {
									UCGameSDK.defaultSDK().getSid();      
									// Both helpers use runOnUiThread, which either runs at once or
									// queues in call order, so the button is created before it is
									// shown.
									ucSdkCreateFloatButton();
									ucSdkShowFloatButton();
									
									String sid = UCGameSDK.defaultSDK().getSid();
								
								
									recallLua("success"+"|"+sid);
								}
								 
								// Codes other than 0, -10 and -600 send nothing, which leaves the
								// stored handle unreleased.
								if(code == -10){//初始化中，禁止游戏操作，待初始化完成后进行登录操作。
									recallLua("fail");
								}
								if(code == -600){ //登录调用接口失败，请检查参数以及重试。
									Log.e(TAG,"here");
									recallLua("fail");
								}
								
								
								
							}         
					}; 
					UCGameSDK.defaultSDK().login(_gameActivity, loginCallbackListener);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
    
    
    
    
    
    
    /**
     * The argument is only logged. This neither replaces _luaFunc nor replies to Lua.
     */
    public static void logout(int luaFunc){
    	Log.e(TAG,"logout calling..."+"luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG,"logout run calling...");
					UCGameSDK.defaultSDK().logout();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
    
    
    
    /**
     * The game's orderId travels as the custom info, and money goes to setAmount as an int. The
     * Lua reply comes from payResultListener and carries the SDK's order id, not this orderId.
     */
    public static void pay(int luaFunc,final String orderId,final int money,final String uid,final String uname,final String ulv,final String payurl){
    	Log.e(TAG,"pay calling...");
    	Log.e(TAG,"payurl="+payurl);
    	setLuaFunc(luaFunc);
    	
       	_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG,"pay run calling...");
					PaymentInfo pInfo=new PaymentInfo();
					pInfo.setAllowContinuousPay(false);// 设置是否允许连续充值。
					pInfo.setCustomInfo(orderId);
					pInfo.setServerId(UCSdkConfig.serverId);// 设置游戏区号，测试时随意指定一个。支付时必填。
					pInfo.setRoleId(uid);
					pInfo.setRoleName( uname);// 设置游戏角色名，测试时随意指定一个。支付时必填。
					pInfo.setGrade( ulv);// 设置游戏内角色的等级，测试时随意指定一个。支付时必填。
					pInfo.setNotifyUrl(payurl);
					pInfo.setAmount(money);  
					
					// A null-listener failure here is swallowed without logging, and Lua then gets
					// no reply.
					try {
						UCGameSDK.defaultSDK().pay( _gameActivity.getApplicationContext(), pInfo,payResultListener);
					} catch (UCCallbackListenerNullException e) {
					
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
    
    /**
     * Only status -702 replies to Lua. With -703 the SDK's exit dialog is already showing, and the
     * callback does nothing.
     */
    public static void exitGame(int luaFunc){
    	Log.e(TAG,"exitGame calling...");
    	setLuaFunc(luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG,"exitGame run calling...");
					UCGameSDK.defaultSDK().exitSDK(_gameActivity, new UCCallbackListener<String>() {
						@Override
						public void callback(int statusCode, String data) {
							if (-703 == statusCode) {
								// 此时已经弹出SDK的退出窗口
							} else if(-702 == statusCode){
								///隐藏浮动按钮
								ucSdkDestoryFloatButton();
								// Lua is called before finish and System.exit(0), because the
								// process ends right after.
								recallLua("success");
								_gameActivity.finish();
								System.exit(0);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
    
    
    
    
    /**
     * Runs on the calling thread, with no UI-thread post and no Lua reply. Failures from building
     * the JSON or from the submit call are only logged.
     */
    public static void submitUserLoginInfo(final int uid,final String uname,final int ulv,final int serverIndex,final String serverName){
    	Log.e(TAG,"submitUserLoginInfo calling...");
    	Log.e(TAG,"uid="+uid+"uname="+uname+"ulv="+ulv+"serverIndex="+serverIndex+"serverName="+serverName);
			try {
				JSONObject jsonExData = new JSONObject();
				jsonExData.put("roleId", uid);// 角色ID--必填
				jsonExData.put("roleName", uname);// 角色名--必填
				jsonExData.put("roleLevel", ulv);// 角色等级--必填
				jsonExData.put("zoneId", serverIndex);// 游戏区服ID--必填
				jsonExData.put("zoneName", serverName);// 游戏区服名--必填
				// 通过角色信息上报接口，将以上信息提交给UC服务器统计。
				//loginGameRole:角色登陆游戏
				UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage(), e);
			}
	}
    
}
