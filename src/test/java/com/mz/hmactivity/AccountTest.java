/*
 * Tests the user center reached through HMApi.showUserCenter and two screens it opens. userCenter
 * opens HMAccountAct from the game activity. The tests check the logged-out label and toast,
 * logout after a login (a LogoutCallback to Unity, the floating view removed, the screen
 * finishing), a password change with a mismatch check and a server update, and phone binding with
 * number validation, a countdown, a wrong code and then the right one.
 */
package com.mz.hmactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.comment.AccountSdk;
import com.mz.solbetor.HMApi;
import com.mz.solbetor.R;
import com.mz.solbetor.SdkTestBase;

import org.junit.Test;

public class AccountTest extends SdkTestBase {
    private HMAccountAct userCenter() {
        HMApi.showUserCenter();
        return opened(game, HMAccountAct.class);
    }

    @Test
    public void userCenterNeedsALoginAndLogsOut() throws Exception {
        HMAccountAct screen = userCenter();
        assertEquals("未登录", text(screen, R.id.tvAccountName));
        screen.findViewById(R.id.relLogout).performClick();
        assertEquals(screen.getString(R.string.toast_un_login), toast());

        account("gina", "pw5555");
        login("gina", "pw5555");
        // Sent between login and opening the center; the center still shows gina afterwards.
        unity("HXSwitchAccount");
        screen = userCenter();
        assertEquals("gina", text(screen, R.id.tvAccountName));
        screen.findViewById(R.id.relLogout).performClick();
        assertEquals("LogoutCallback", lastUnityMessage().getString("methodName"));
        assertNull(AccountSdk.getInstance().floatView.getParent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePassword() throws Exception {
        account("hank", "oldpass1");
        login("hank", "oldpass1");
        HMAccountAct center = userCenter();
        center.findViewById(R.id.relAccountModPwd).performClick();
        HMModPwdAct screen = opened(center, HMModPwdAct.class);

        type(screen, R.id.tvModPwd1, "oldpass1");
        type(screen, R.id.tvModPwd2, "newpass1");
        // The new password and its confirmation differ, so submitting gives the mismatch toast.
        type(screen, R.id.tvModPwd3, "newpass2");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(screen.getString(R.string.toast_two_pwd_error), toast());

        type(screen, R.id.tvModPwd3, "newpass1");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The change goes to the server asynchronously; await polls until the screen finishes.
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_mod_succ), toast());
        assertEquals("newpass1", AccountSdk.getInstance().userInfo.getPassword());
        assertEquals("newpass1", backend.accounts.get("hank").password);
    }

    @Test
    public void bindPhone() throws Exception {
        account("ivy", "pw4444");
        login("ivy", "pw4444");
        HMAccountAct center = userCenter();
        center.findViewById(R.id.relAccountBindMobile).performClick();
        HMBindMobileAct screen = opened(center, HMBindMobileAct.class);

        // 23800138000 has 11 digits but starts with 2, and the screen rejects it as a bad mobile
        // number.
        type(screen, R.id.etFgMobile, "23800138000");
        screen.findViewById(R.id.relBtnSendVcode).performClick();
        assertEquals(screen.getString(R.string.toast_mobile_format_error), toast());

        type(screen, R.id.etFgMobile, "13900139000");
        screen.findViewById(R.id.relBtnSendVcode).performClick();
        await(() -> screen.vcodeSent);
        // The countdown reads 59s right after the code is sent.
        assertEquals("59s", text(screen, R.id.fg_tv_send_vcode));

        String code = backend.codes.get("13900139000");
        // Picks a code that cannot match the issued one: 222222 when the issued code is 111111,
        // otherwise 111111.
        type(screen, R.id.etFgVcode, code.equals("111111") ? "222222" : "111111");
        screen.findViewById(R.id.btnFgNext).performClick();
        // A wrong code brings the server's error message as a toast.
        await(() -> "验证码或密码错误".equals(toast()));

        type(screen, R.id.etFgVcode, code);
        screen.findViewById(R.id.btnFgNext).performClick();
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_bind_succ), toast());
        assertEquals("13900139000", backend.accounts.get("ivy").pnumber);
    }
}
