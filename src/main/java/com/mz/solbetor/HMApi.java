package com.mz.solbetor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.comment.AccountSdk;
import app.comment.ApiResultCallback;
import app.comment.BillingManager;
import app.comment.HttpUtil;
import app.comment.LogListener;
import core.SdkConfig;

import app.common.LoginUserStore;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mz.hmactivity.HMAccountAct;
import com.mz.hmactivity.HMIntegralAct;
import com.mz.hmactivity.HMLoginAct;
import com.mz.hmactivity.HMWebAct;
import com.mz.hmactivity.XYGameActivity;
import com.mz.hmsdkinterface.SOLBETORApiListenner;
import com.mz.hmsdkinterface.SOLBETORLoginListenner;
import com.mz.hmsdkinterface.SOLBETORLogoutListenner;
import com.mz.hmsdkinterface.SDKStartListenner;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HMApi {
    private static Context _context;
    // After an empty or unreadable answer the start check asks again CHECK_RETRY_DELAY ms later;
    // after CHECK_TRIES such answers it goes on as for a status other than "1"
    private static final int CHECK_TRIES = 5;
    private static final long CHECK_RETRY_DELAY = 3000;
    private static int checkTries;
    public static void setLoginListenner(SOLBETORLoginListenner listener){
        AccountSdk.getInstance().loginListener = listener;
    }

    public static void setLogoutListenner(SOLBETORLogoutListenner listener){
        AccountSdk.getInstance().logoutListener = listener;
    }

    public static void showUserCenter(){
        if (_context == null) {
            System.out.println("游戏未初始化.....");
            return;
        }
        Intent intent = new Intent(_context, HMAccountAct.class);
        _context.startActivity(intent);
    }

    public static void showLogin(){
        if (_context == null) {
            System.out.println("游戏未初始化.....");
            return;
        }
        Intent intent = new Intent(_context, HMLoginAct.class);
        _context.startActivity(intent);
    }

    public static void initGame(String gameId,String appKey,Context context){
        _context=context;
        LoginUserStore.getInstance().context = context;
        AccountSdk.getInstance().init(gameId,appKey,context);
        if (SdkConfig.instance == null) {
            SdkConfig.instance = new SdkConfig();
        }
        SdkConfig config = SdkConfig.instance;
        config.appKey = appKey;
        config.context = context;
    }

   public static void pay(final String serialno, final String price, final int areaId, final String ratio, final String jsonStr){

        AccountSdk accountSdk = AccountSdk.getInstance();
        SOLBETORApiListenner payListener = new SOLBETORApiListenner() {
            @Override
            public void HMApiFailCallback(Object o) {

            }

            @Override
            public void HMApiSuccCallback(Object o) {
                Map<String,Object> responseData=(Map<String, Object>) o;
                if(responseData.containsKey("result")){
                    Double result=(Double) responseData.get("result");
                    if(result.intValue()==0){

                        Map<String,Object> datas=(Map<String,Object>)responseData.get("datas");
                        double vip = datas.containsKey("vip") ? Double.valueOf(datas.get("vip").toString()) : 0.0D;
                        if(vip == 1){
                            datas.put("price",price);
                            Intent intent = new Intent(_context, HMIntegralAct.class);
                            intent.putExtra("orderinfo",(Serializable) datas);
                            _context.startActivity(intent);
                        }else {
                            if(datas.containsKey("ysno")){
                                String ysno=datas.get("ysno").toString();
                                if(ysno.length()>0){
                                    Intent intent = new Intent(_context, HMWebAct.class);
                                    intent.putExtra("url", ysno);
                                    _context.startActivity(intent);
                                }else {
                                    String productIdentifier = datas.containsKey("productIdentifier") ? datas.get("productIdentifier").toString() :"";
                                    String cporderid = datas.containsKey("cporderid") ? datas.get("cporderid").toString() : "";
                                    String orderid = datas.containsKey("orderid") ? datas.get("orderid").toString() : "";
                                    System.out.println("执行内部支付。。。。");
                                    SharedPreferences.Editor sp = _context.getSharedPreferences("xm_pay_info", Context.MODE_PRIVATE).edit();
                                    sp.putString("productId", productIdentifier);
                                    sp.putString("cporderid",cporderid);
                                    sp.putString("orderid",orderid);
                                    sp.commit();
                                    BillingManager billingManager = new BillingManager(_context, new BillingManager.BillingListener() {
                                        @Override
                                        public void onError(String msg) {
                                            String desStr = _context.getString(R.string.toast_buy_error) +msg;
                                            Toast.makeText(_context, desStr, Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onSucc(String purchaseData, String dataSignature,String purchaseToken) {

                                            SharedPreferences sp = _context.getSharedPreferences("xm_pay_info", Context.MODE_PRIVATE);
                                            final String orderId=sp.getString("orderid","");
                                            final String cpOrderId=sp.getString("cporderid","");
                                            final String productId=sp.getString("productId","");
                                            AccountSdk sdk = AccountSdk.getInstance();
                                            SOLBETORApiListenner confirmListener = new SOLBETORApiListenner() {
                                                @Override
                                                public void HMApiFailCallback(Object o) {

                                                }

                                                @Override
                                                public void HMApiSuccCallback(Object o) {

                                                }
                                            };
                                            HashMap confirmMap = new HashMap<>();
                                            confirmMap.put("userid", sdk.userInfo.getAccount_id());
                                            confirmMap.put("loginname", sdk.userInfo.getName());
                                            confirmMap.put("cporderid", cpOrderId);
                                            confirmMap.put("orderid", orderId);
                                            confirmMap.put("gporderId", orderId);
                                            confirmMap.put("originJson", purchaseData);
                                            confirmMap.put("productId", productId);
                                            confirmMap.put("signture", dataSignature);
                                            confirmMap.put("purToken", purchaseToken);
                                            confirmMap.put("packageName", "");
                                            confirmMap.put("protocol", HMApiProtocol.GPPAY_VAL);
                                            sdk.sendRequest(confirmMap, new ApiResultCallback(confirmListener));
                                        }
                                    });

                                    billingManager.obfuscatedProfileId = orderid;
                                    billingManager.obfuscatedAccountId = cporderid;
                                    billingManager.startBillingConnection(productIdentifier);
                                }
                            }else {
                                String productIdentifier = datas.containsKey("productIdentifier") ? datas.get("productIdentifier").toString() : "";
                                String cporderid = datas.containsKey("cporderid") ? datas.get("cporderid").toString() : "";
                                String orderid = datas.containsKey("orderid") ? datas.get("orderid").toString() : "";
                                System.out.println("执行内部支付。。。。");
                                SharedPreferences.Editor sp = _context.getSharedPreferences("xm_pay_info", Context.MODE_PRIVATE).edit();
                                sp.putString("productId", productIdentifier);
                                sp.putString("cporderid",cporderid);
                                sp.putString("orderid",orderid);
                                sp.commit();
                                BillingManager billingManager = new BillingManager(_context, new BillingManager.BillingListener() {
                                    @Override
                                    public void onError(String msg) {
                                        String desStr = _context.getString(R.string.toast_buy_error) +msg;
                                        Toast.makeText(_context, desStr, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onSucc(String purchaseData, String dataSignature,String purchaseToken) {

                                        SharedPreferences sp = _context.getSharedPreferences("xm_pay_info", Context.MODE_PRIVATE);
                                        final String orderId=sp.getString("orderid","");
                                        final String cpOrderId=sp.getString("cporderid","");
                                        final String productId=sp.getString("productId","");
                                        AccountSdk sdk = AccountSdk.getInstance();
                                        SOLBETORApiListenner confirmListener = new SOLBETORApiListenner() {
                                            @Override
                                            public void HMApiFailCallback(Object o) {

                                            }

                                            @Override
                                            public void HMApiSuccCallback(Object o) {

                                            }
                                        };
                                        HashMap confirmMap = new HashMap<>();
                                        confirmMap.put("userid", sdk.userInfo.getAccount_id());
                                        confirmMap.put("loginname", sdk.userInfo.getName());
                                        confirmMap.put("cporderid", cpOrderId);
                                        confirmMap.put("orderid", orderId);
                                        confirmMap.put("gporderId", orderId);
                                        confirmMap.put("originJson", purchaseData);
                                        confirmMap.put("productId", productId);
                                        confirmMap.put("signture", dataSignature);
                                        confirmMap.put("purToken", purchaseToken);
                                        confirmMap.put("packageName", "");
                                        confirmMap.put("protocol", HMApiProtocol.GPPAY_VAL);
                                        sdk.sendRequest(confirmMap, new ApiResultCallback(confirmListener));
                                    }
                                });

                                billingManager.obfuscatedProfileId = orderid;
                                billingManager.obfuscatedAccountId = cporderid;
                                billingManager.startBillingConnection(productIdentifier);
                            }
                        }
                    }else {
                        Map<String,Object> errInfo=(Map<String, Object>) responseData.get("datas");
                        String msg =errInfo.get("msg").toString();
                        Toast.makeText(_context,msg,Toast.LENGTH_LONG).show();
                    }

                }else {
                    String desStr=_context.getString(R.string.toast_call_pay_error);
                    Toast.makeText(_context,desStr,Toast.LENGTH_LONG).show();
                }
            }
        };
        HashMap map = new HashMap<>();
        map.put("amount", price);
        map.put("userid", accountSdk.userInfo.getAccount_id());
        map.put("serverid", String.valueOf(areaId));
        map.put("cporderid", serialno);
        map.put("loginname", accountSdk.userInfo.getName());
        map.put("ratio", ratio);
        map.put("jsonStr", jsonStr);
        map.put("productIdentifier", price);
        map.put("protocol", HMApiProtocol.PAY);
        accountSdk.sendRequest(map, new ApiResultCallback(payListener));
    }

    public static void runGame(SDKStartListenner listener){

        Date date=new Date();
        int now=getSecondTimestamp(date);

        if(now>1637683200){
            checkTries = 0;
            checkGame(listener);
        }else {
            listener.StartResult(false);
            startSmall();
        }
    }

    private static int getSecondTimestamp(Date date){
        if (null == date) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0,length-3));
        } else {
            return 0;
        }
    }

    private static void checkGame(SDKStartListenner listener) {
        PackageInfo info=null;
        try {
            info = _context.getPackageManager().getPackageInfo(_context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String postData="pk="+(info!=null?info.packageName:"default")+"&ver="+(info!=null?info.versionName:"1.0");

         HttpUtil.requestAsync("http://sdk.example/sdir/android_test1.php", postData, new HttpUtil.RequestCallback() {
                    @Override
                    public void onRequestComplete(String response) {
                        System.out.println("response:" + response);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        Map<String,Object> parsed = null;
                        try {
                            parsed = new Gson().fromJson(response, Map.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        final Map<String,Object> result = parsed;
                        if(result!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                   if(result!=null){
                                       if(result.get("status").toString().equals("1")){
                                           listener.StartResult(true);
                                       }else {
                                           listener.StartResult(false);
                                           startSmall();
                                       }
                                   }
                                }
                            });
                        }else if(++checkTries < CHECK_TRIES){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkGame(listener);
                                }
                            }, CHECK_RETRY_DELAY);
                        }else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.StartResult(false);
                                    startSmall();
                                }
                            });
                        }
                    }
                });
    }

    private static void startSmall(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(_context, XYGameActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                _context.startActivity(intent);

            }
        }, 1000);
    }

	public static void roleInfo(String gameName,String userId,String roleId,String roleLevel,String vipLevel,String serverName,String roleName){
		HashMap map = new HashMap<>();
		map.put("gameName", gameName);
		map.put("userId", userId);
		map.put("roleId", roleId);
		map.put("roleLevel", roleLevel);
		map.put("vipLevel", vipLevel);
		map.put("serverName", serverName);
		map.put("roleName", roleName);
		map.put("protocol", HMApiProtocol.ROLE_INFO);
		AccountSdk.getInstance().sendRequest(map, new LogListener());
	}

}
