package com.mz.hmactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.comment.AccountSdk;
import app.common.LoginUserStore;
import app.common.UserInfoStore;
import com.mz.solbetor.HMApiProtocol;
import com.mz.solbetor.R;
import com.mz.solbetor.SdkTestBase;
import d.LoadingOverlay;

import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mz.hmmodel.LoginUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Backend;

public class LoginTest extends SdkTestBase {
    @Test
    public void loginKeepsTheUserAndTellsTheGame() throws Exception {
        Backend.Account account = account("alice", "secret1");
        HMLoginAct screen = login("alice", "secret1");

        JSONObject reply = lastUnityMessage();
        assertEquals("LoginCallback", reply.getString("methodName"));
        assertEquals(account.id, reply.getString("platform_id"));
        assertEquals(account.sessionid, reply.getString("token"));
        assertEquals("alice", AccountSdk.getInstance().userInfo.getName());
        assertEquals("alice", UserInfoStore.getUserInfoList(screen).get(0).getName());
        assertEquals("alice", LoginUserStore.getInstance().getLastLoginUser().getLoginname());
        // The count is stored under login_tiwes followed by the name; one login makes it 1.
        assertEquals("1", game.getSharedPreferences("sp_user_key", 0).getString("login_tiwes" + "alice", ""));
        assertNotNull(AccountSdk.getInstance().floatView.getParent());
        assertNull(LoadingOverlay.getInstance().container.getParent());
        assertEquals(screen.getString(R.string.toast_login_succ), toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() throws Exception {
        account("bob", "secret1");
        HMLoginAct screen = login("bob", "wrong");
        // The toast carries the server's own error message text.
        assertEquals("账号或密码错误", toast());
        assertNull(AccountSdk.getInstance().userInfo);
        assertFalse(screen.isFinishing());

        type(screen, R.id.account_login_psw, "");
        int requests = backend.requests.size();
        screen.findViewById(R.id.promptly_login).performClick();
        assertEquals(screen.getString(R.string.toast_act_pwd_null_error), toast());
        // The request count is unchanged, so an empty password never reaches the server.
        assertEquals(requests, backend.requests.size());
    }

    @Test
    public void anEmptyOrUnreadableAnswerEndsTheWait() throws Exception {
        // With no one logged in, the count is kept under the bare login_tiwes key.
        LoginUserStore.getInstance().incrementLoginCount();
        assertEquals("1", game.getSharedPreferences("sp_user_key", 0).getString("login_tiwes", ""));

        account("bob", "secret1");
        // An empty body answers the first login and an HTML error page the second; both must
        // remove the loading overlay without logging in.
        backend.errorPage = "";
        HMLoginAct screen = login("bob", "secret1");
        backend.errorPage = "<html>502 Bad Gateway</html>";
        screen.findViewById(R.id.promptly_login).performClick();
        // The overlay is attached at once on submit and removed only when the failed answer is
        // handled.
        assertNotNull(LoadingOverlay.getInstance().container.getParent());
        await(() -> LoadingOverlay.getInstance().container.getParent() == null);
        assertNull(AccountSdk.getInstance().userInfo);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void savedAccountsArePrefilledPickedAndDeleted() throws Exception {
        account("carol", "pw1111");
        account("dave", "pw2222");
        login("carol", "pw1111");
        login("dave", "pw2222");

        unity("HXLogin");
        HMLoginAct screen = opened(game, HMLoginAct.class);
        // The most recent login, dave, is prefilled together with its saved password.
        assertEquals("dave", text(screen, R.id.login_account_ed));
        assertEquals("pw2222", text(screen, R.id.account_login_psw));

        screen.findViewById(R.id.select_loginaccount_rl).performClick();
        assertTrue(screen.userPopup.isShowing());
        ListView list = (ListView) screen.userPopup.getContentView();
        // Row 1 is carol because the list puts the latest login first; picking it fills both name
        // and password.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("carol", text(screen, R.id.login_account_ed));
        assertEquals("pw1111", text(screen, R.id.account_login_psw));

        screen.findViewById(R.id.select_loginaccount_rl).performClick();
        // Deleting row 0 (dave) asks first; confirming closes the dialog, leaves carol as the only
        // saved account and keeps carol in the field.
        withText(list.getAdapter().getView(0, null, list), "删除").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        withText(ask.getWindow().getDecorView(), "确定").performClick();
        assertFalse(ask.isShowing());
        List<LoginUserInfo> saved = UserInfoStore.getUserInfoList(screen);
        assertEquals(1, saved.size());
        assertEquals("carol", saved.get(0).getName());
        assertEquals("carol", text(screen, R.id.login_account_ed));
    }

    @Test
    public void passwordToggleSwitchesInputTypeAndIcon() {
        unity("HXLogin");
        HMLoginAct screen = opened(game, HMLoginAct.class);
        ImageView toggle = screen.findViewById(R.id.look_psw_image);
        EditText password = screen.findViewById(R.id.account_login_psw);

        toggle.performClick();
        // The first tap hides the password: the input type becomes the password variation alone
        // and the icon v2_pwd_hide.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.drawable.v2_pwd_hide, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        // The second tap sets text class plus password variation and the v2_pwd_show icon.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, password.getInputType());
        assertEquals(R.drawable.v2_pwd_show, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void quickStartRegistersARandomAccountAndLogsIn() throws Exception {
        unity("HXLogin");
        HMLoginAct screen = opened(game, HMLoginAct.class);
        screen.findViewById(R.id.act_login_fast_start).performClick();
        await(() -> AccountSdk.getInstance().userInfo != null);

        // Quick start registers a generated name with a six-digit password on the server, then
        // logs in, so the last request is a login.
        assertTrue(screen.loginPassword.matches("\\d{6}"));
        assertEquals(screen.loginPassword, backend.accounts.get(screen.loginName).password);
        assertEquals(screen.loginName, AccountSdk.getInstance().userInfo.getName());
        assertEquals("LoginCallback", lastUnityMessage().getString("methodName"));
        assertEquals(HMApiProtocol.LOGIN, backend.requests.get(backend.requests.size() - 1).get("protocol"));
    }
}
