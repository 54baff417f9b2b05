/*
 * A lazily created singleton that keeps login data in the private "sp_user_key" preferences: the
 * last login as a JSON string, and a counter for each login name. Its context field must be set
 * before any method runs, because every method reads preferences through it.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mz.hmmodel.LoginUserModel;

public final class LoginUserStore {
    public static LoginUserStore instance = null;

    public Context context;

    public static LoginUserStore getInstance() {
        if (instance == null) {
            instance = new LoginUserStore();
        }
        return instance;
    }

    public final void saveLastLoginInfo(String info) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE).edit();
        editor.putString("last_login_info", info);
        editor.commit();
    }

    public final LoginUserModel getLastLoginUser() {
        String lastLoginInfo = context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE).getString("last_login_info", "");
        // Gson parses the stored JSON into a LoginUserModel; stored text that isn't valid JSON
        // makes fromJson throw.
        return new Gson().fromJson(lastLoginInfo, LoginUserModel.class);
    }

    public final void incrementLoginCount() {
        String loginname = "";
        if (getLastLoginUser() != null) {
            loginname = getLastLoginUser().getLoginname();
        }
        if (loginname != null && loginname.length() == 0 && getLastLoginUser() != null) {
            loginname = getLastLoginUser().getLoginname();
        }

        //获取当前登录次数
        String key = "login_tiwes"+loginname;
        // The counter is stored as a string and starts from "0" when absent; "4" becomes 5 and is
        // written back as "5". A non-numeric stored value makes Integer.valueOf throw
        // NumberFormatException.
        String loginTime = context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE).getString(key, "0");
        int time = Integer.valueOf(loginTime)+1;

        //保存登录次数
        String userKey = "login_tiwes"+loginname;
        String value = String.valueOf(time);

        SharedPreferences.Editor editor = context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE).edit();
        editor.putString(userKey, value);
        editor.commit();

    }
}
