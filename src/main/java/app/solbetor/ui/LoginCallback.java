/*
 * Handles the login reply for HMLoginAct. On result 1 it builds a LoginUserInfo from the typed
 * credentials and the reply's datas map and makes it AccountSdk's current user. It then shows the
 * floating view, moves the account to the front of the saved list, toasts, hides the overlay and
 * closes the page, and finally requests package configs using the common parameters plus the
 * loader's cid. Other outcomes hide the overlay and toast an error.
 */
package app.solbetor.ui;

import android.widget.Toast;

import app.comment.AccountSdk;
import app.comment.HttpUtil;
import app.comment.CommentDialog;
import app.comment.CommentResultListener;
import app.comment.EmptyListener;
import app.comment.ResponseCallback;
import app.common.UserInfoStore;
import d.LoadingOverlay;
import com.mz.hmactivity.HMLoginAct;
import com.mz.hmmodel.LoginUserInfo;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录请求返回监听
 */
public final class LoginCallback implements SOLBETORApiListenner {

    public final HMLoginAct activity;

    public LoginCallback(HMLoginAct host) {
        this.activity = host;
    }

    @Override
    public void HMApiFailCallback(Object args) {
        // A failed request only dismisses the loading overlay; no message is shown to the user.
        LoadingOverlay.getInstance().removeFromParent();
    }

    @Override
    public void HMApiSuccCallback(Object returnObject) {
        System.out.println("调用接口成功...");
        Map<String, Object> responseDict = (Map<String, Object>) returnObject;
        if (responseDict.containsKey("result")) {
            if ((Double) responseDict.get("result") == 1) {
                Map<String, Object> datasMap = (Map<String, Object>) responseDict.get("datas");
                LoginUserInfo userInfo = new LoginUserInfo();
                userInfo.setName(activity.loginName);
                userInfo.setPassword(activity.loginPassword);
                // Each datas key read here must be present, since toString is called on every
                // value.
                userInfo.setAccount_id(datasMap.get("id").toString());
                userInfo.setToken(datasMap.get("sessionid").toString());
                userInfo.setPnumber(datasMap.get("pnumber").toString());
                userInfo.setLasttime(datasMap.get("lasttime").toString());
                userInfo.setStatus(datasMap.get("status").toString());

                // The shared singleton holds the logged-in user; ModPwdCallback later writes a
                // changed password into this same object.
                AccountSdk.getInstance().userInfo = userInfo;
                System.out.println("=====================================================================");
                System.out.println("SOLBETOR:" + "登录成功，即将显示登录窗口");
                System.out.println("=====================================================================");

                AccountSdk.getInstance().showFloatView();

                // Example: saved [b, a, c] after logging in as a becomes [a, b, c]; the old a
                // entry is removed and the fresh one inserted at index 0.
                List<LoginUserInfo> savedUsers = UserInfoStore.getUserInfoList(activity);
                if (savedUsers != null && savedUsers.size() > 0) {
                    for (LoginUserInfo savedUser : savedUsers) {
                        // Only the first entry with a null name or a matching name is removed, and
                        // the loop breaks at once, so iteration never continues after the list
                        // changes.
                        if (savedUser.getName() == null) {
                            savedUsers.remove(savedUser);
                            break;
                        } else if (savedUser.getName().equals(activity.loginName)) {
                            savedUsers.remove(savedUser);
                            break;
                        }
                    }
                    savedUsers.add(0, userInfo);
                    UserInfoStore.saveUserInfoList(activity, savedUsers);
                } else {
                    // With nothing saved yet, the user is added to the activity's cacheList, which
                    // is then saved as the whole list.
                    activity.cacheList.add(userInfo);
                    UserInfoStore.saveUserInfoList(activity, activity.cacheList);
                }
                Toast.makeText(activity.selfContext, activity.activity.getString(R.string.toast_login_succ), Toast.LENGTH_LONG).show();
                LoadingOverlay.getInstance().removeFromParent();
                // finish only schedules closing, so the config request below still runs.
                activity.finish();

                // 登录成功后拉取分包配置
                if (CommentDialog.instance == null) {
                    CommentDialog.instance = new CommentDialog();
                }
                CommentDialog loader = CommentDialog.instance;
                EmptyListener configCallback = new EmptyListener();
                loader.retryCount = 0;
                // retryCount is zeroed before init for each new config fetch.
                loader.init();
                HashMap cidParams = new HashMap<>();
                cidParams.put("cid", loader.cid);
                AccountSdk sdk = AccountSdk.getInstance();
                CommentResultListener configHandler = new CommentResultListener(loader, configCallback);
                HashMap params = sdk.buildCommonParams();
                // cid is copied over the common parameters, replacing any cid already there.
                for (String key : (Set<String>) cidParams.keySet()) {
                    params.put(key, (String) cidParams.get(key));
                }
                // 拼接 key=value&key=value 形式的请求参数
                StringBuilder builder = new StringBuilder();
                int index = 0;
                // Joins the merged map as key=value pairs in HashMap order, e.g. {a=1, cid=7}
                // gives a=1&cid=7; values are not URL-encoded.
                for (String key : (Set<String>) params.keySet()) {
                    if (index > 0) {
                        builder.append("&");
                    }
                    builder.append(String.format("%s=%s", key, params.get(key)));
                    index++;
                }
                String query = builder.toString();
                HttpUtil.requestAsync("https://h5sdk.example/xmht/index.php/api/" + "packagelist/getPackageConfigs", query, new ResponseCallback(configHandler));
            } else {
                LoadingOverlay.getInstance().removeFromParent();
                String message = responseDict.get("msg").toString();
                Toast.makeText(activity.selfContext, message, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.selfContext, "登录失败", Toast.LENGTH_LONG).show();
            LoadingOverlay.getInstance().removeFromParent();
        }
    }
}
