/*
 * Confirmation screen for paying an order with in-app coins. onCreate reads the order map from the
 * intent extra orderinfo, shows the balance, price and a group number as HTML, and keeps the order
 * id. Submit shows a loading overlay and sends that id with the VIP_COST protocol through
 * AccountSdk.
 */
package com.mz.hmactivity;

import app.comment.AccountSdk;
import app.comment.SendCodeResultListener;
import app.solbetor.ui.IntegralPayCallback;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;

import d.LoadingOverlay;

import java.util.HashMap;
import java.util.Map;

public class HMIntegralAct extends Activity implements View.OnClickListener {

	public TextView contentText;
	/**
	 * Serializable map taken from the launching intent. The keys vip_coin, price, qnum and orderid
	 * must each be present with a non-null value, because toString is called on each.
	 */
	public Map<String,Object> orderInfo; 
	public HMIntegralAct activity;
	public String orderId;

	@Override
	public void onClick(View v) {

		if (v.getId()==R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.btnSubmit) {
			// 付费点击事件
			LoadingOverlay.getInstance().show(activity);
			AccountSdk sdkUtil = AccountSdk.getInstance();
			IntegralPayCallback resultHandler = new IntegralPayCallback(this);
			HashMap params = new HashMap();
			params.put("orderid", orderId);
			params.put("protocol", HMApiProtocol.VIP_COST);
			sdkUtil.sendRequest(params, new SendCodeResultListener(sdkUtil, resultHandler));
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.activity_intergral);
		
		orderInfo = (Map<String,Object>) getIntent().getSerializableExtra("orderinfo");
		
		activity = this;
		
		//返回按钮监听
		ImageView backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		Button submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		
		contentText = (TextView) findViewById(R.id.tvContent);
		String integral = orderInfo.get("vip_coin").toString();
		String price = orderInfo.get("price").toString();
		String qnum = orderInfo.get("qnum").toString();
		
		orderId = orderInfo.get("orderid").toString();
		// The balance, price and group number are spliced into the markup as plain text;
		// Html.fromHtml then turns the markup into styled text for the TextView.
		String text =  "<div style=\"width:100%; height:100%; background:#fff; \">" +
					   "<div style=\"padding:20px;\">" +
					   "<div style=\"font-size:16px;\">您当前还有<span style=\"color:red\">"  + integral + "个</span>喵币，此次购买可以使用<span style=\"color:red\">" +
					   price + "个</span>喵币抵扣，确认使用喵币抵扣吗？<br/><br/>如有疑问可加QQ群: "+ qnum + "</div> " +
					   "<div style=\"text-align:right\"></div> </div></div>" ;
		contentText.setText(Html.fromHtml(text));
		
	}
	
}
