/*
 * Saves and loads the login user list as JSON under "user_info" in the private "config"
 * preferences. The SharedPreferences object is cached statically from the first activity passed in
 * and reused on later calls.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mz.hmactivity.HMLoginAct;
import com.mz.hmmodel.LoginUserInfo;

import java.util.List;

public final class UserInfoStore {
    public static SharedPreferences prefs = null;

    public static void saveUserInfoList(HMLoginAct activity, List<LoginUserInfo> userList) {
        if (null == prefs) {
            prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_info", new Gson().toJson(userList));
        editor.commit();
    }

    public static List<LoginUserInfo> getUserInfoList(HMLoginAct activity) {
        if (null == prefs) {
            prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // When nothing has been saved the default is null, and Gson returns null for null input,
        // so callers get null rather than an empty list.
        return new Gson().fromJson(prefs.getString("user_info", null),
                new UserInfoListToken().getType());
    }
}
