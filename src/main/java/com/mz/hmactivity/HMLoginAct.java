/*
 * Login screen that signs in with an account and password, offers a dropdown of stored accounts,
 * links to registration and password recovery, and can register an account with generated
 * credentials. onCreate fills the fields from the first stored user, builds the dropdown over the
 * stored list and registers a receiver that copies newly registered credentials into the fields;
 * onDestroy unregisters that receiver. Requests go through AccountSdk.sendRequest with a params
 * map whose protocol entry selects login or registration. popupShowing mirrors the dropdown state
 * and is reset by the dismiss, item and remove callbacks.
 */
package com.mz.hmactivity;

import app.comment.AccountSdk;
import app.comment.LoginResultListener;
import app.comment.RegisterResultListener;
import app.common.UserInfoStore;
import app.solbetor.ui.LoginCallback;
import app.solbetor.ui.RegisterCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.RemoveUserinfoListner;

import d.LoadingOverlay;
import d.UserListPopupWindow;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录界面
 *
 */
public class HMLoginAct extends AppCompatActivity implements
		View.OnClickListener {

	public EditText accountEdit;
	public EditText passwordEdit;
	public TextView accountTextView;
	public ImageView passwordToggle;
	public HMLoginAct activity;
	public String loginName;
	public String loginPassword;

	public UserListPopupWindow<LoginUserInfo> userPopup;
	/**
	 * Toggled by the select row and reset to false by dismissListener, itemClickListener and
	 * removeUserListener, so the next tap on the row opens the popup again.
	 */
	public Boolean popupShowing = false;
	public HMUpdateInputNotification updateInputReceiver;

	public static final int defaultState = 0;

	/**
	 * Stored accounts loaded in onCreate; itemClickListener indexes this list with the tapped
	 * position.
	 */
	public List<LoginUserInfo> userList = null;

	/**
	 * Assigned at construction, so the anonymous listeners can use it as a Context even before
	 * onCreate sets activity.
	 */
	public  HMLoginAct selfContext = this;
	public ArrayList cacheList = new ArrayList();
	public String savedName;
	public String savedPassword;

	public RemoveUserinfoListner removeUserListener = new RemoveUserinfoListner() {
		@Override
		public void removeuserinfosuccess(int position, List<LoginUserInfo> userlist) {

			// Removes the entry at position from the list the popup passed in and saves that list.
			// It then reads the store back and shows its first user, or clears both fields if none
			// remain. A null or empty list only shows a toast.
			if (null != userlist && userlist.size() > 0) {
				userlist.remove(position);
				UserInfoStore.saveUserInfoList(selfContext, userlist);

				popupShowing = false;
				List<LoginUserInfo> currList = UserInfoStore
						.getUserInfoList(activity);

				if ( null != currList && currList.size() > 0) {

					LoginUserInfo topUser = currList.get(0);
					accountEdit.setText(topUser.getName());
					passwordEdit.setText(topUser.getPassword());

				} else {
					accountEdit.setText(null);
					passwordEdit.setText(null);
				}
			} else {
				Toast.makeText(selfContext, "缓存数据为空", Toast.LENGTH_LONG).show();
			}
		}
	};


	public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {

			popupShowing = false;
		}
	};

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			userPopup.dismiss();

			popupShowing = false;
			LoginUserInfo loginUser = userList.get(position);
			String name = loginUser.getName();
			String pass = loginUser.getPassword();

			accountEdit.setText(name);
			passwordEdit.setText(pass);
		}
	};

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.promptly_login) {
				loginName = accountEdit.getText().toString();
				loginPassword = passwordEdit.getText().toString();

			// Both fields must be non-empty; otherwise a toast is shown and neither the overlay
			// nor the request starts.
			if ( TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPassword) ) {
				String toastText = activity.getString(R.string.toast_act_pwd_null_error);
				Toast.makeText(selfContext, toastText, Toast.LENGTH_LONG).show();

			} else {
				LoadingOverlay.getInstance().show(activity);
				AccountSdk sdkUtil = AccountSdk.getInstance();
				LoginCallback resultHandler = new LoginCallback(this);
				HashMap params = new HashMap();
				params.put("loginname", loginName);
				params.put("password", loginPassword);
				params.put("protocol", HMApiProtocol.LOGIN);
				sdkUtil.sendRequest(params, new LoginResultListener(sdkUtil, resultHandler));
			}

		} else if (v.getId() == R.id.select_loginaccount_rl) {
			// The flag is flipped before the popup is used, so it changes even when userPopup is
			// null.
			if (popupShowing) {
				//如果当前为展开状态，则收起
				popupShowing = false;
				if (null != userPopup) {
					userPopup.dismiss();
				}
			} else {
				popupShowing = true;
				if (null != userPopup) {
					userPopup.showAsDropDown(accountTextView);
				}

			}

		} else if (v.getId() == R.id.btnReg) {
			Intent intent = new Intent(this, HMRegAct.class);
			startActivity(intent);
		} else if (v.getId() == R.id.btnForgotPwd) {
			Intent intent = new Intent(this, HMForgotPwdAct.class);
			startActivity(intent);
		} else if (v.getId() == R.id.look_psw_image) {
			// The tag alternates between two values on each tap, switching the input type and the
			// icon; with no tag yet, flag stays empty and the else branch runs first.
			String flag = "";
			if ( null != passwordToggle.getTag())  {
					flag = passwordToggle.getTag().toString();
			}
			if (flag == "10001") {
				passwordToggle.setTag("10002");
				passwordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_CLASS_TEXT);
                passwordToggle.setImageDrawable(getDrawable(R.drawable.v2_pwd_show));
			} else {
				passwordToggle.setTag("10001");
				passwordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggle.setImageDrawable(getDrawable(R.drawable.v2_pwd_hide));
			}
		} else if (v.getId() == R.id.act_login_fast_start) {


			//获得时间
			String timeStamp = String.valueOf(System.currentTimeMillis());
			// The generated login name is the current time in milliseconds as a decimal string.
			loginName = timeStamp;
			//随机生成6位数字密码
			loginPassword = String.valueOf(100000 + new SecureRandom().nextInt(900000));
		

			AccountSdk sdkUtil = AccountSdk.getInstance();
			RegisterCallback resultHandler = new RegisterCallback(this);
			HashMap params = new HashMap();
			params.put("loginname", loginName);
			params.put("password", loginPassword);
			params.put("protocol", HMApiProtocol.REG);
			sdkUtil.sendRequest(params, new RegisterResultListener(sdkUtil, resultHandler));


		}
	}

	//广播：注册新帐号后，改变输入框为新帐号的值
	public class HMUpdateInputNotification extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Only the RegNewAccount action is handled; its extras reg_username and reg_pwd
			// replace both fields.
			if(action.equals("RegNewAccount")) {
			String newUsername = intent.getStringExtra("reg_username");
			String newPwd = intent.getStringExtra("reg_pwd");

			accountEdit.setText(newUsername);
			passwordEdit.setText(newPwd);



			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		activity = this;

		accountEdit = (EditText) findViewById(R.id.login_account_ed);
		passwordEdit = (EditText) findViewById(R.id.account_login_psw);


		Button loginButton = (Button) findViewById(R.id.promptly_login);
		loginButton.setOnClickListener(this);
		accountTextView = (TextView) findViewById(R.id.login_account_textview);
		RelativeLayout accountSelectLayout = (RelativeLayout) findViewById(R.id.select_loginaccount_rl);
		accountSelectLayout.setOnClickListener(this);
		//加载注册按钮并注册事件监听
		TextView regButton = (TextView) findViewById(R.id.btnReg);
		regButton.setOnClickListener(this);
		//加载忘记密码按钮并注册事件监听
		TextView forgotPasswordButton = (TextView) findViewById(R.id.btnForgotPwd);
		forgotPasswordButton.setOnClickListener(this);
		//加载查看密码并注册事件监听
		passwordToggle = (ImageView) findViewById(R.id.look_psw_image);
		passwordToggle.setOnClickListener(this);
		//快速注册
        TextView quickRegister = (TextView)findViewById(R.id.act_login_fast_start);
        quickRegister.setOnClickListener(this);


		//获得登录历史用户列表
		userList = UserInfoStore.getUserInfoList(selfContext);
		
		//缓存列表存在且有记录
		if (null != userList && userList.size() > 0) {

			// The first stored entry fills the fields; if its name is empty, both fields are
			// cleared instead.
			LoginUserInfo lastUser = userList.get(0);

			savedName = lastUser.getName();
			savedPassword = lastUser.getPassword();
			
			
			//存在账号
			if (!TextUtils.isEmpty(savedName)) {
					
				accountEdit.setText(savedName);
				passwordEdit.setText(savedPassword);
				
			} else {
				accountEdit.setText(null);
				passwordEdit.setText(null);
			}
		} 


			//初始化弹窗列表
			userPopup = new UserListPopupWindow<LoginUserInfo>(this, userList, itemClickListener, removeUserListener);
			userPopup.setOnDismissListener(dismissListener);


		//---------------广播，改变输入框的值（注册成功后）
		updateInputReceiver = new HMUpdateInputNotification();
		IntentFilter accountUpdateFilter = new IntentFilter();
		accountUpdateFilter.addAction("RegNewAccount");
		//注册广播
		ContextCompat.registerReceiver(this, updateInputReceiver, accountUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		//注销广播
		unregisterReceiver(updateInputReceiver);
	}
	
}
