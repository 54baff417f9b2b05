/*
 * Holds shared account state (context, ids, listeners) in one lazily created instance and sends
 * requests that carry game and device parameters to a remote API. init must run first: it stores
 * the context and ids, derives packageId, and loads or creates a saved device id, then on a
 * background thread may replace that id and posts a startup request. sendRequest lays the caller's
 * parameters over buildCommonParams, which reads the fields init set, encodes the JSON in two
 * padded layers and hands it to HttpUtil. LoginResponseCallback then runs decode on the reply and
 * passes the text on to a listener.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.HMApiProtocol;
import com.mz.hmsdkinterface.SOLBETORApiListenner;
import com.mz.hmsdkinterface.SOLBETORLoginListenner;
import com.mz.hmsdkinterface.SOLBETORLogoutListenner;
import com.mz.hmview.HMAccountLinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.Md5Util;
import app.common.NetworkUtil;
import app.common.ResourceUtil;
import app.solbetor.ui.DeviceInfo;

public final class AccountSdk {
    public String channelId;
    public Context context;
    /**
     * Starts as the saved random UUID from init and may later be replaced from the background
     * thread with the id from DeviceInfo.
     */
    public String deviceId;
    /**
     * Rebuilt on each showFloatView call after the previous view is detached from its parent.
     */
    public HMAccountLinearLayout floatView;
    public String gameId;
    public static AccountSdk instance;
    public SOLBETORLogoutListenner logoutListener;
    public SOLBETORLoginListenner loginListener;
    public String packageId;
    public String packageName;
    public LoginUserInfo userInfo;

    /**
     * Creates the shared instance on first call; its fields stay unset until init runs on it.
     */
    public static AccountSdk getInstance() {
        if (instance == null) {
            instance = new AccountSdk();
        }
        return instance;
    }

    /**
     * Detaches any earlier floating view, then builds a horizontal layout that holds one icon and
     * adds it over the activity's content; context must be an Activity, or the cast at the end
     * throws ClassCastException.
     */
    public void showFloatView() {
        if (floatView != null) {
            ViewGroup v = (ViewGroup)floatView.getParent();
            if (v != null) {
                v.removeView(floatView);
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        floatView = new HMAccountLinearLayout(context);
        floatView.setLayoutParams(layoutParams);

        floatView.setOrientation(LinearLayout.HORIZONTAL);

        // The size is in raw pixels, not dp, so the icon's physical size changes with screen
        // density.
        ViewGroup.LayoutParams imgLayout = new ViewGroup.LayoutParams(140,140);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(imgLayout);
        // The drawable is looked up by name at run time through ResourceUtil.
        imageView.setImageDrawable(context.getDrawable(ResourceUtil.getDrawableId(context, "hm_usercenter")));

        floatView.addView(imageView);

        Activity activity = (Activity) context;
        activity.addContentView(floatView, layoutParams);
    }

    /**
     * Static accessor that the result listeners use to reach the login listener.
     */
    public static SOLBETORLoginListenner getLoginListener(AccountSdk sdk) {
        return sdk.loginListener;
    }

    public void init (String gameId, String channelId, Context context) {
        this.context = context;
        this.gameId = gameId;
        this.channelId = channelId;

        // gameId and channelId must be decimal integers, or Integer.valueOf throws
        // NumberFormatException; for example, gameId 12 and channelId 5 give 12*1000+1000000+5 =
        // 1012005, and a gameId above 2146483 overflows int.
        int packageId = Integer.valueOf(gameId)*1000+1000000+Integer.valueOf(channelId);
        this.packageId = String.valueOf(packageId);

        PackageManager packageManager = this.context.getPackageManager();

        String packageName = "";

        // Scans the installed packages for the app's own name; packageName stays empty if none
        // matches.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
            if (packageInfo.packageName.equals(this.context.getPackageName())) {
                packageName = packageInfo.packageName;
            }
        }

        this.packageName = packageName;

        String uuid = "";
        // The id saved under uuid in common_save_key is reused across launches; only when it is
        // missing or empty is a new random UUID made and written with commit, which blocks until
        // it is stored.
        SharedPreferences prefs = context.getSharedPreferences("common_save_key", Context.MODE_PRIVATE);
        String oldUUID = prefs.getString("uuid","");
        if (oldUUID.length()==0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = context.getSharedPreferences("common_save_key",Context.MODE_PRIVATE).edit();
            editor.putString("uuid",uuid);
            editor.commit();
        } else {
            uuid = oldUUID;
        }

        deviceId = uuid;

        // Device lookup and the startup request run on one worker thread so init returns without
        // waiting; shutdown lets the queued task finish before the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable(){
            public void run() {
                try {
                    String id = DeviceInfo.getDeviceId(AccountSdk.this.context.getApplicationContext());

                    // An id that contains six zeros in a row is ignored and the UUID is kept.
                    if (!id.contains("000000")) {
                        deviceId = id;
                    }
                } catch (Exception e) {
                    // If reading the device id fails, the error is printed and the request still
                    // goes out with the UUID.
                    e.printStackTrace();
                }

                DisplayMetrics displayMetrics = AccountSdk.this.context.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                // These keys override same-named common ones in sendRequest, so the empty nettype
                // here replaces the value that buildCommonParams computes.
                HashMap<String,String> params = new HashMap();
                params.put("ptype", Build.MODEL);
                params.put("nettype", "");
                params.put("Idfv", AccountSdk.this.deviceId);
                params.put("pwidth",String.valueOf(width));
                params.put("pheight",String.valueOf(height));
                params.put("protocol", HMApiProtocol.AC_GAME);

                // LogListener only prints the outcome, so nothing uses the startup reply.
                LogListener listener = new LogListener();
                AccountSdk.this.sendRequest(params, listener);
            }
        });
        executor.shutdown();
    }

    /**
     * Before init the id fields are null; locale, network type and SIM values are read fresh on
     * each call.
     */
    public HashMap<String, String> buildCommonParams() {
        String language = Locale.getDefault().getLanguage();

        HashMap<String,String> params = new HashMap();
        params.put("platform", "2");
        params.put("gameid", this.gameId);
        params.put("channelid", this.channelId);
        params.put("deviceid", this.deviceId);
        params.put("packageName", this.packageName);
        params.put("packageid", this.packageId);
        params.put("lang", language);
        params.put("nettype",String.valueOf(NetworkUtil.getNetworkType(this.context)));
        // Both SIM values come from the telephony service and may be empty when no SIM is present.
        params.put("simOptName",String.valueOf(((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName()));
        params.put("simOpt",String.valueOf (((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator()));

        return params;
    }

    // Wraps the JSON in two Base64 layers, each padded with a random-length MD5 prefix or suffix
    public void sendRequest(HashMap params, SOLBETORApiListenner listener) {
        // Caller keys are copied over the common ones, so the caller's value wins on a shared key;
        // each value is cast to String, and a non-String value throws ClassCastException.
        HashMap<String, String> baseParams = buildCommonParams();
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            baseParams.put(key, (String)params.get(key));
        }

        String jsonStr = new Gson().toJson(baseParams);

        Random r = new Random();

        byte[] bytes = jsonStr.getBytes();
        // In both layers '=' padding is swapped for '|'; Base64.DEFAULT also inserts line breaks,
        // which decode accepts.
        String encode = new String(Base64.encode(bytes, Base64.DEFAULT)).replace("=","|");
        String md5 = Md5Util.md5(String.valueOf(System.currentTimeMillis()/1000));
        // Inner layer: the first 1 to 8 characters of an MD5 of the current second, then the
        // Base64 text, then that count as one digit; for example, count 3 gives md5[0..3] + encode
        // + "3".
        int random = r.nextInt(8)+1;

        String str = md5.substring(0,random)+encode+random;
        str = new String(Base64.encode(str.getBytes(), Base64.DEFAULT)).replace("=","|");
        md5 = Md5Util.md5(String.valueOf(System.currentTimeMillis()/1000));
        random = r.nextInt(8)+1;
        // The outer layer puts the count first instead: count 5 gives "5" + base64 + md5[0..5],
        // and decode reads that 5 from the first character.
        str = random+str+md5.substring(0,random);

        System.out.println("str:"+str);

        String url = "http://api.game.example:8668/apis?";

        String contents = String.format("data=%s", str);
        // The reply is handled asynchronously by LoginResponseCallback, which decodes it and then
        // calls listener.
        HttpUtil.requestAsync(url, contents, new LoginResponseCallback(this, listener));
    }

    // Unwraps the two Base64 layers of the format built in sendRequest
    public static String decode(AccountSdk sdk, String data) {
        String result = "";
        // Empty input returns an empty string; a first character that is not a digit throws
        // NumberFormatException.
        if (data.length() > 0) {
            int suffixLength = Integer.valueOf(data.substring(0, 1));
            // A count of 0 can't come from sendRequest, which picks 1 to 8, and gives an empty
            // result.
            if (suffixLength != 0) {
                String body = data.substring(1, data.length());
                // For example, with "5" first, the five trailing characters are dropped before the
                // outer Base64 decode.
                String outer = body.substring(0, body.length() - suffixLength).replace("|", "=");
                byte[] outerBytes = Base64.decode(outer, Base64.DEFAULT);
                String str = new String(outerBytes);
                // The inner layer's last character gives the prefix length; that many leading
                // characters and the digit itself are cut off before the inner decode.
                int len = Integer.valueOf(str.substring(str.length() - 1, str.length()));
                if (len != 0) {
                    str = str.substring(len, str.length());
                    str = str.substring(0, str.length() - 1).replace("|", "=");
                    byte[] bytes = Base64.decode(str, Base64.DEFAULT);
                    result = new String(bytes);
                }
            }
        }

        return result;
    }
}
