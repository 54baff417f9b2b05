/*
 * Forgot-password flow in two steps, driven by the step field. In step 0 the user must have
 * requested and entered a code, and the code panel is then swapped for the new-password panel. In
 * step 1 the mobile number, the chosen account, the saved code and the new password are sent to
 * the server. The send-code and reset requests both go through AccountSdk.sendRequest, each with a
 * protocol entry and a result handler holding this activity. The account is picked from a dropdown
 * built over userList; its item listener writes the name into accountText, which step 1 reads as
 * the login name.
 */
package com.mz.hmactivity;

import app.comment.AccountSdk;
import app.comment.ModifyResultCallback;
import app.comment.VcodeCallback;
import app.solbetor.ui.ForgotCountDownTimer;
import app.solbetor.ui.ForgotResetCallback;
import app.solbetor.ui.ForgotSendCodeCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;

import d.UserListPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class HMForgotPwdAct extends Activity implements View.OnClickListener {

	public ImageView backButton;
	public EditText mobileEdit;
	public EditText vcodeEdit;
	public EditText newPwdEdit;
	public RelativeLayout sendVcodeLayout;
	public TextView sendVcodeText;
	public Button nextButton;
	public RelativeLayout boxOneLayout;
	public RelativeLayout boxTwoLayout;
	public RelativeLayout selectUserLayout;
	public TextView accountText;
	public TextView mobileLineText;

	public HMForgotPwdAct activity;
	/**
	 * Rebuilt on every tap of the select-user row; itemClickListener dismisses whichever instance
	 * is current.
	 */
	public UserListPopupWindow<LoginUserInfo> userListPopup;
	public boolean vcodeSent;

	//查询用户列表
	public ArrayList userList = null;
	
	public EmptyRemoveUserInfoListener emptyRemoveListener = new EmptyRemoveUserInfoListener();
	public EmptyDismissListener dismissListener = new EmptyDismissListener();
	
	//Item点击监听器
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			userListPopup.dismiss();
			//点选Item时的用户名
			LoginUserInfo userInfo =  (LoginUserInfo) userList.get(position);
			String username = userInfo.getName();
			accountText.setText(username);
		}
	};

	
	/**
	 * 0 while the code panel is shown and 1 after the code is accepted; only the next button reads
	 * it, and only the step 0 branch changes it.
	 */
	public int step = 0;
	/**
	 * Captured in step 0, so the code entered before the panel swap is the one sent in step 1.
	 */
	public String vcodeValue;
	public ForgotCountDownTimer vcodeTimer;
	
	/**
	 * Returns the activity field, which onCreate sets to the instance itself, so the result is
	 * null before onCreate runs.
	 */
	public static HMForgotPwdAct getActivity(HMForgotPwdAct instance) {
		return instance.activity;
	}
	
	@Override
	public void onClick(View v) {

		System.out.println("btn click.....");
		String toastText;
	
		// Back opens the login screen instead of finishing this one.
		if (v.getId()==R.id.btn_back) {
			Intent intent = new Intent(this, HMLoginAct.class);
			startActivity(intent);
		} else if (v.getId()==R.id.btnFgNext) {
			
			//第一步，修改密码：下一步
			if (step == 0) {
				//没有获取验证码，提示获取验证码
				if (!vcodeSent) {
						toastText = activity.getString(R.string.toast_send_vcode);
						Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
						return;
				}
				//判断验证码是否填写
				vcodeValue = vcodeEdit.getText().toString();
				if (vcodeValue == null || vcodeValue.length() == 0) {
					toastText = activity.getString(R.string.toast_enter_vcode);
					Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
					return;
				}
				
				// Any running countdown is cancelled and dropped before the code panel is hidden.
				if (null != vcodeTimer) {
					vcodeTimer.cancel();
					vcodeTimer = null;
				}
				boxOneLayout.setVisibility(View.GONE);
				boxTwoLayout.setVisibility(View.VISIBLE);
				nextButton.setText("确认修改");
				step = 1;
			} else if (step == 1) {
				//第二步，修改密码：确定修改
				String account = accountText.getText().toString();
				String newPassword = newPwdEdit.getText().toString();
				// Length must be 6 to 12 inclusive: 5 characters is rejected, 6 and 12 pass, and
				// 13 is rejected.
				if (newPassword.length() < 6 || newPassword.length() > 12) {
					toastText = activity.getString(R.string.toast_pwd_number_format);
					Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
					return;
				}
				
				AccountSdk sdkUtil = AccountSdk.getInstance();
				String mobile = mobileEdit.getText().toString();
				
				//忘记密码
				ForgotResetCallback resultHandler = new ForgotResetCallback(this);
				HashMap params = new HashMap();
				params.put("pnumber", mobile);
				params.put("loginname", account);
				params.put("random", vcodeValue);
				params.put("newpassword", newPassword);
				params.put("protocol", HMApiProtocol.FORGOT_PWD_MOD);
				sdkUtil.sendRequest(params, new ModifyResultCallback(sdkUtil, resultHandler));
			}
			
		} else if (v.getId()==R.id.relSelectUser) {

			System.out.println("show user list ....");
			// A new popup is built from userList as it currently stands (it starts as null), and
			// isForgotPwd is set before the popup is shown.
			userListPopup =  new UserListPopupWindow<LoginUserInfo>(this, userList, itemClickListener, emptyRemoveListener);
			userListPopup.isForgotPwd = true;
			userListPopup.setOnDismissListener(dismissListener);
			//点选用户列表
			userListPopup.showAsDropDown(mobileLineText);
			// With a non-empty list, the first user is preselected as the account before any item
			// is tapped.
			if (null != userList && userList.size() > 0) {
				LoginUserInfo userInfo =  (LoginUserInfo) userList.get(0);
				String username = userInfo.getName();
				accountText.setText(username);
			}
			
		} else if (v.getId()==R.id.relBtnSendVcode) {
			
			//手机号码
			String mobile = mobileEdit.getText().toString();
			
			// Same 11-digit rule as the bind screen: a leading 1 and a second digit from 3 to 9.
			if (mobile == null || mobile.length() == 0 || !mobile.matches("[1][3456789]\\d{9}")) {
				toastText = activity.getString(R.string.toast_mobile_format_error);
				Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
				return;
			}

			//发送手机验证码
			AccountSdk sdkUtil = AccountSdk.getInstance();
			ForgotSendCodeCallback resultHandler = new ForgotSendCodeCallback(this);
			HashMap params = new HashMap();
			params.put("pnumber", mobile);
			// The send-code request carries an empty login name, so the number is the only filled
			// identity field.
			params.put("loginname", "");
			params.put("protocol", HMApiProtocol.FORGOT_PWD_SEND_VCODE);
			sdkUtil.sendRequest(params, new VcodeCallback(sdkUtil, resultHandler));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.activity_forgot_pwd);
		
		activity = this;
		//返回按钮
		backButton = (ImageView) findViewById(R.id.btn_back);
		//手机验证码布局
		boxOneLayout = (RelativeLayout) findViewById(R.id.relFgBox1);
		//新密码布局
		boxTwoLayout = (RelativeLayout) findViewById(R.id.relFgBox2);
		selectUserLayout = (RelativeLayout) findViewById(R.id.relSelectUser);
		sendVcodeLayout = (RelativeLayout) findViewById(R.id.relBtnSendVcode);
		//手机、验证码、新密码EditText
		mobileEdit = (EditText) findViewById(R.id.etFgMobile);
		vcodeEdit = (EditText) findViewById(R.id.etFgVcode);
		newPwdEdit = (EditText) findViewById(R.id.etNewPwd);
		accountText = (TextView) findViewById(R.id.tvFgAccount);
		mobileLineText = (TextView) findViewById(R.id.tvFgMobileLine);
		sendVcodeText = (TextView) findViewById(R.id.fg_tv_send_vcode);
		//下一步按钮
		nextButton = (Button) findViewById(R.id.btnFgNext);
		
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		selectUserLayout.setOnClickListener(this);
		sendVcodeLayout.setOnClickListener(this);
	}
	
}
