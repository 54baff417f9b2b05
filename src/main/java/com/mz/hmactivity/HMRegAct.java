/*
 * Registration screen that reads an account name and password and sends a REG request through
 * AccountSdk. The reply is handed to a RegNewAccountCallback that keeps the entered name and
 * password. onCreate binds the two input fields and sets this activity as the click listener for
 * the back and register buttons, and onClick branches on the clicked view's id. Back starts
 * HMLoginAct without finishing this activity, so this screen stays on the back stack.
 */
package com.mz.hmactivity;

import app.solbetor.ui.RegNewAccountCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.comment.AccountSdk;
import app.comment.RegisterResultListener;

import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;

import java.util.HashMap;

public class HMRegAct extends Activity implements View.OnClickListener {
	/**
	 * Assigned in onCreate but not read by any method in this class.
	 */
	public HMRegAct activity;
	public EditText accountEdit,passwordEdit;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			startActivity(new Intent(HMRegAct.this, HMLoginAct.class));
		} else if (v.getId() == R.id.regBtnReg) {// 注册
			String name = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();

			// TextUtils.isEmpty treats null and "" alike, so whitespace such as " " passes. Unlike
			// the password-change screen, there is no length rule here.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
				Toast.makeText(HMRegAct.this, "账号或者密码不能为空", Toast.LENGTH_LONG)
						.show();
				return;
			}

			AccountSdk sdk = AccountSdk.getInstance();
			// The callback gets the raw name and password, so it can reuse them after the server
			// answers.
			RegNewAccountCallback callback = new RegNewAccountCallback(this, name, password);
			HashMap map = new HashMap<>();
			map.put("loginname", name);
			map.put("password", password);
			// Same map shape as the password change but with only loginname and password; the REG
			// protocol value picks the operation.
			map.put("protocol", HMApiProtocol.REG);
			sdk.sendRequest(map, new RegisterResultListener(sdk, callback));

		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);

		activity = this;
		accountEdit = (EditText) this.findViewById(R.id.login_account_ed);
		passwordEdit = (EditText) this.findViewById(R.id.account_login_psw);

		ImageView btn_back = (ImageView) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		Button btnSubmit = (Button) this.findViewById(R.id.regBtnReg);
		btnSubmit.setOnClickListener(this);
	}

}
