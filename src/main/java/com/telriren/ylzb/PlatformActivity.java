/*
 * Bridges a Unity game and the HMApi SDK. Unity sends JSON strings to MainHandleUnityCall, which
 * dispatches on methodName to SDK calls. Replies go back through UnityPlayer.UnitySendMessage to
 * the "SDKHelper" object, on SDKCallLua, except the sub-package reply, which goes on SDKCallCS.
 * Within this class only HXInit, through SDKLoginListener, registers the listener that forwards
 * LoginCallback. The activity also forces landscape and, on older Android versions, requests
 * permissions and sets up a fullscreen window.
 */
package com.telriren.ylzb;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mz.solbetor.HMApi;
import com.mz.hmsdkinterface.SOLBETORLogoutListenner;
import com.unity3d.player.UnityPlayer;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends MainActivity {
	private final String TAG = "SDK";
	/**
	 * Fixed game and channel ids passed to HMApi.initGame; platform is also reported to Unity as
	 * the sub-package name and the package name.
	 */
	private final String gameID = "121";
	private final String cid = "328";
	private final String platform = "ANYLZBXMEN";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Log.e(TAG, "------------------PlatformActivity onCreate");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Permission requests and window setup run only on API 28 and below.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			AccessRequest.checkAndRequestPermissions(this);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.BLACK);

			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Because it is nested inside the API 28-and-below block, this holds only on API 28
			// itself; on 27 the cutout mode is left unchanged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
			}
			window.setAttributes(layoutParams);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart(){
		super.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// A back press asks for confirmation, and returning true consumes the key so the default
		// back handling doesn't also run. Confirm finishes the activity; Cancel only closes the
		// dialog.
		if( keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN ){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to quit the game？");
			builder.setPositiveButton("Confirm", (dialog, which) -> {
				finish();
			});

			builder.setNegativeButton("Cancel", null);
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode,keyEvent);
	}

	//接收unity传递的消息
	@Override
	public void MainHandleUnityCall(String message) {
		Log.e(TAG,"MainHandleUnityCall---" + message);
		try {
			// Malformed JSON or a missing methodName throws JSONException, which is logged and
			// dropped, so Unity gets no reply.
			JSONObject json = new JSONObject(message);
			String methodName = json.getString("methodName");
			Log.e(TAG,"methodName---:"+methodName);

			switch (methodName){
				case "HXInit":{
					HXInit();
					break;
				}
				case "HXSDKInit":{
					//调用sdk的初始化接口

					HMApi.initGame(gameID,cid, this);
					break;
				}
				case "GetSubPackageName":{
					//返回渠道名称

					JSONObject reply = new JSONObject();
					reply.put("SubPackageName",platform);
					UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallCS", reply.toString());
					break;
				}
				case "HXLogin":{
					HMApi.showLogin();
					break;
				}
				// No SDK call is made here beyond registering a logout listener that forwards
				// LogoutCallback to Lua.
				case "HXSwitchAccount":{
					//切换账号
					HMApi.setLogoutListenner(new SOLBETORLogoutListenner() { //退出登录
						@Override
						public void HMLogout() {
							System.out.println("退出登录...");
							String json = "{\"methodName\":\"LogoutCallback\"}";
							UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", json);
						}
					});
					break;
				}
				case "HXPay":{
					SDKPay(message);
					break;
				}
				// These game-event notifications are accepted but do nothing, and so do unknown
				// names.
				case "OnGameLoginComplete":{
					break;
				}
				case "OnGameUpgradeLevel":{
					break;
				}
				case "OnGameRegisterComplete":{
					break;
				}
				case "OnSelectSeverComplete":{
					break;
				}
				default:{
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "HandleUnityCall error : " + e.getMessage());
		}
	}

	//设置登录、退出回调
	private void SDKLoginListener(){
		HMApi.setLoginListenner(object -> {
			// The cast runs before the null check, which is harmless because casting null
			// succeeds.
			Map<String, Object> userinfo = (Map<String, Object>) object;
			if (object != null){
				// requireNonNull throws NullPointerException if the SDK map lacks id, sessionid or
				// loginname, which aborts the callback.
				String id = Objects.requireNonNull(userinfo.get("id")).toString();  //用户id
				String sessionid = Objects.requireNonNull(userinfo.get("sessionid")).toString();  //用户token
				String loginname = Objects.requireNonNull(userinfo.get("loginname")).toString();  //用户登录名

				JSONObject json = new JSONObject();
				try {
					json.put("methodName","LoginCallback");
					// Unity receives the user id as platform_id and the session id as token.
					json.put("platform_id", id);
					json.put("token", sessionid);
					//通知unity
					UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("登录成功...");
			}else {
				System.out.println("登录失败...");
			}
		});

		HMApi.setLogoutListenner(new SOLBETORLogoutListenner(){ //退出登录
			@Override
			public void HMLogout() {
				String json = "{\"methodName\":\"LogoutCallback\"}";
				UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", json);
			}
		});
	}

	////pay
	protected void SDKPay(String payinfo){
		//{"menthodName":"HXPay","serverID":"serverid","rate":"10","orderID":"**","price":"10.00"}
		//获取到充值所需要的参数
		String serialNo = null;
		String price = null;
		int areaId = 0;
		String ratio = null;
		String jsonStr = null;

		try {
			JSONObject json = new JSONObject(payinfo);

			serialNo = json.getString("orderID");
			// Price becomes a whole count of hundredths: "10.00" gives 1000, sent as "1000"; the
			// (int) cast drops any leftover fraction.
			price = String.valueOf((int) (json.getDouble("price") * 100.0D));
			// A serverID that isn't numeric makes getInt throw; the exception is logged and pay is
			// not called.
			areaId = json.getInt("serverID");
			ratio = json.getString("rate");
			// orderID is read twice, so the same value goes both as the serial number and as the
			// last pay argument.
			jsonStr = json.getString("orderID");
			System.out.println("price..." + Integer.parseInt(price));
			HMApi.pay(serialNo, price, areaId, ratio, jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "HandleUnityCall error : " + e.getMessage());
		}
	}

	public void HXInit() {
		JSONObject json = new JSONObject();
		try {
			// The reply is sent first, and the login and logout listeners are registered after it,
			// both within this one call.
			json.put("methodName","InitSDKComplete");
			json.put("packageName",platform);
			UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKLoginListener();
	}
}
