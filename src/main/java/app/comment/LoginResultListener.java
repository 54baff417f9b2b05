/*
 * Sends a login reply to the wrapped callback, then to the SDK's login listener if one is set. The
 * login listener gets the datas object only when result is 1.0; that object is also saved as JSON
 * as the last login, and the login count goes up. A failed request, a missing result or any other
 * result value gives it null, while a reply that isn't a map goes only to the wrapped callback as
 * a failure.
 */
package app.comment;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.Map;

import app.common.LoginUserStore;
import app.solbetor.ui.LoginCallback;

public final class LoginResultListener implements SOLBETORApiListenner {
    public final AccountSdk sdk;
    public final SOLBETORApiListenner listener;

    public LoginResultListener(AccountSdk sdk, LoginCallback listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void HMApiFailCallback(Object error) {
        System.out.println("error...");
        this.listener.HMApiFailCallback(error);
        if (AccountSdk.getLoginListener(sdk) != null) {
            AccountSdk.getLoginListener(sdk).HMLoginResult(null);
        }
    }

    public void HMApiSuccCallback(Object response) {
        System.out.println("ok...");
        // An exact class check, which matches the map type Gson builds for Map.class.
        if (response.getClass().equals(LinkedTreeMap.class)) {
            this.listener.HMApiSuccCallback(response);
            if (AccountSdk.getLoginListener(sdk) != null) {
                Map map = (Map) response;
                if (map.containsKey("result")) {
                    // Gson numbers are Double, so a result of 1 compares as 1.0; a non-numeric
                    // result throws ClassCastException.
                    Double result = (Double) map.get("result");
                    if (result == 1.0) {
                        // datas is saved and counted before the login listener hears of it.
                        String json = new Gson().toJson(map.get("datas"));
                        LoginUserStore.getInstance().saveLastLoginInfo(json);
                        LoginUserStore.getInstance().incrementLoginCount();
                        AccountSdk.getLoginListener(sdk).HMLoginResult(map.get("datas"));
                    }
                    else {
                        AccountSdk.getLoginListener(sdk).HMLoginResult(null);
                    }
                } else {
                    AccountSdk.getLoginListener(sdk).HMLoginResult(null);
                }
            }
        } else {
            this.listener.HMApiFailCallback("登录失败");
        }
    }
}
