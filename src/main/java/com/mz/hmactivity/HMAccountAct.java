/*
 * Account settings screen that shows the current account name and routes taps to password change,
 * mobile binding or logout. onCreate wires the back button and the three rows to the single
 * onClick and records whether AccountSdk holds a user. onClick then blocks every action except
 * back until a user is present. Logout closes this screen, detaches the SDK's floating view and
 * notifies the SDK's logout listener.
 */
package com.mz.hmactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.comment.AccountSdk;

import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.R;

/**
 * sdk  账户设置界面
 *
 */
public class HMAccountAct extends Activity implements View.OnClickListener {

	public TextView accountNameText;
	public RelativeLayout modPwdLayout;
	public RelativeLayout bindMobileLayout;
	public RelativeLayout logoutLayout;
	public HMAccountAct activity;
	/**
	 * Set in onCreate from whether AccountSdk.getInstance().userInfo is non-null; onClick unboxes
	 * it on every tap.
	 */
	public Boolean loggedIn;
	
	@Override
	public void onClick(View v) {

		// With no user, only the back button gets through; any other tap shows the not-logged-in
		// toast and stops here.
		if (!loggedIn && v.getId() != R.id.btn_back) {
			Toast.makeText(this, activity.getString(R.string.toast_un_login), Toast.LENGTH_LONG).show();
			return;
		}
			
		if (v.getId()==R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.relAccountModPwd) {
			Intent intent = new Intent(this, HMModPwdAct.class);
			startActivity(intent);
		} else if (v.getId() == R.id.relAccountBindMobile) {
			Intent intent = new Intent(this, HMBindMobileAct.class);
			startActivity(intent);
		} else if (v.getId() == R.id.relLogout) {
			// The screen finishes before the logout callback runs; the floating view and listener
			// are touched only when a logout listener is registered.
			this.finish();
			AccountSdk sdkUtil = AccountSdk.getInstance();
			if (sdkUtil.logoutListener != null) {
				//关闭悬浮框
				if (sdkUtil.floatView != null) {
					// getParent is null when the view is not attached, and the check below skips
					// removal in that case.
					ViewGroup parentView = (ViewGroup) sdkUtil.floatView
							.getParent();
					if (parentView != null) {
						parentView.removeView(sdkUtil.floatView);
					}
				}
				sdkUtil.logoutListener.HMLogout();
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.activity_account);
		
		activity = this;
		//返回按钮监听
		ImageView backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		accountNameText = (TextView) findViewById(R.id.tvAccountName);
		modPwdLayout = (RelativeLayout) findViewById(R.id.relAccountModPwd);
		bindMobileLayout = (RelativeLayout) findViewById(R.id.relAccountBindMobile);
		logoutLayout = (RelativeLayout) findViewById(R.id.relLogout);
		
		modPwdLayout.setOnClickListener(this);
		bindMobileLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		
		//获取用户登录状态
		loggedIn = (null != AccountSdk.getInstance().userInfo);
		
		//账号
		LoginUserInfo userInfo = AccountSdk.getInstance().userInfo;
		// loggedIn true means userInfo is non-null, so getName is reached only when a user exists.
		if (loggedIn) {
			accountNameText.setText(userInfo.getName());
		} else {
			accountNameText.setText("未登录");
		}
		
	}
	
}
