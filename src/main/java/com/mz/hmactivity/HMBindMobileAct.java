/*
 * Screen for binding a mobile number to the logged-in account, using two requests. One asks the
 * server to send a verification code to the number; the other submits the number, the code and the
 * stored account credentials. Both go through AccountSdk.sendRequest with a params map whose
 * protocol entry selects the server action, and each result handler is given this activity.
 * Submitting needs vcodeSent to be true and a non-empty code; the code request needs a well-formed
 * number.
 */
package com.mz.hmactivity;

import app.comment.AccountSdk;
import app.comment.BindCallback;
import app.comment.SendFailListener;
import app.solbetor.ui.BindMobileResultCallback;
import app.solbetor.ui.BindSendCodeCallback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;

import java.util.HashMap;

/**
 * 绑定手机号码界面
 *
 */
public class HMBindMobileAct extends Activity implements View.OnClickListener {

	public ImageView backButton;
	public EditText mobileEdit;
	public EditText vcodeEdit;
	public RelativeLayout sendVcodeLayout;
	public TextView sendVcodeText;
	public Button nextButton;
	public HMBindMobileAct activity;
	/**
	 * Must be true before submitting; while it is false, the next button only shows a toast asking
	 * the user to request a code.
	 */
	public boolean vcodeSent;
	
	@Override
	public void onClick(View v) {

		System.out.println("btn click.....");
		String toastText;
	
		if (v.getId()==R.id.btn_back) {
			finish();
		} else if (v.getId()==R.id.btnFgNext) {
			
			//没有获取验证码，提示获取验证码
			if (!vcodeSent) {
					toastText = activity.getString(R.string.toast_send_vcode);
					Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
					return;
			}

			//判断验证码是否填写
			String vcode = vcodeEdit.getText().toString();
			// An empty code field stops the submit with a toast, and no request is sent.
			if (vcode == null || vcode.length() == 0) {
				toastText = activity.getString(R.string.toast_enter_vcode);
				Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
				return;
			}
			
			AccountSdk sdkUtil = AccountSdk.getInstance();
			String mobile = mobileEdit.getText().toString();
			
			//绑定手机号码
			BindMobileResultCallback resultHandler = new BindMobileResultCallback(this);
			HashMap params = new HashMap();
			params.put("pnumber", mobile);
			// Login name and password come from the SDK's stored user, so this path needs
			// AccountSdk.userInfo to be non-null.
			params.put("loginname", sdkUtil.userInfo.getName());
			params.put("password", sdkUtil.userInfo.getPassword());
			params.put("random", vcode);
			params.put("protocol", HMApiProtocol.BIND_MOBILE_SUBMIT);
			sdkUtil.sendRequest(params, new BindCallback(sdkUtil, resultHandler));
		} else if (v.getId()==R.id.relBtnSendVcode) {
			String mobile = mobileEdit.getText().toString();
			// Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit. For
			// example, 13812345678 passes, 12812345678 fails on the second digit and 1381234567
			// fails on length.
			if (mobile == null || mobile.length() == 0 || !mobile.matches("[1][3456789]\\d{9}")) {
				toastText = activity.getString(R.string.toast_mobile_format_error);
				Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
				return;
			}
			
			AccountSdk sdkUtil = AccountSdk.getInstance();
			
			//发送手机验证码
			BindSendCodeCallback resultHandler = new BindSendCodeCallback(this);
			HashMap params = new HashMap();
			params.put("pnumber", mobile);
			params.put("protocol", HMApiProtocol.BIND_MOBILE_VCODE);
			sdkUtil.sendRequest(params, new SendFailListener(resultHandler));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.activity_bind_mobile);
		
		activity = this;
		//返回按钮
		backButton = (ImageView) findViewById(R.id.btn_back);
		//手机验证码布局
		RelativeLayout boxOneLayout = (RelativeLayout) findViewById(R.id.relFgBox1);
		sendVcodeLayout = (RelativeLayout) findViewById(R.id.relBtnSendVcode);
		//手机、验证码EditText
		mobileEdit = (EditText) findViewById(R.id.etFgMobile);
		vcodeEdit = (EditText) findViewById(R.id.etFgVcode);
		TextView accountText = (TextView) findViewById(R.id.tvFgAccount);
		TextView mobileLineText = (TextView) findViewById(R.id.tvFgMobileLine);
		sendVcodeText = (TextView) findViewById(R.id.fg_tv_send_vcode);
		//下一步按钮
		nextButton = (Button) findViewById(R.id.btnFgNext);
		
		// The back button, next button and send-code row share onClick, which tells them apart by
		// view id.
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		sendVcodeLayout.setOnClickListener(this);
	}
	
}
