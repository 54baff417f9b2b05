package com.mz.hmactivity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mz.solbetor.R;
import com.mz.solbetor.SdkTestBase;

import org.junit.Test;

public class ForgotPwdTest extends SdkTestBase {
    @Test
    public void phoneCodeAccountAndNewPassword() {
        account("frank", "oldpass1").pnumber = "13800138000";
        unity("HXLogin");
        HMLoginAct login = opened(game, HMLoginAct.class);
        login.findViewById(R.id.btnForgotPwd).performClick();
        HMForgotPwdAct screen = opened(login, HMForgotPwdAct.class);
        screen.findViewById(R.id.relSelectUser).performClick();
        // Before the phone is verified, selecting an account leaves the account field empty.
        assertEquals("", text(screen, R.id.tvFgAccount));

        type(screen, R.id.etFgMobile, "12345");
        screen.findViewById(R.id.relBtnSendVcode).performClick();
        assertEquals(screen.getString(R.string.toast_mobile_format_error), toast());

        type(screen, R.id.etFgMobile, "13800138000");
        screen.findViewById(R.id.relBtnSendVcode).performClick();
        await(() -> screen.vcodeSent);
        assertEquals(screen.getString(R.string.toast_send_vcode_succ), toast());
        assertEquals("59s", text(screen, R.id.fg_tv_send_vcode));
        // The send control stays unclickable while the countdown runs.
        assertEquals(false, screen.sendVcodeLayout.isClickable());
        // One second of idle time moves the countdown from 59s to 58s.
        idleFor(1000);
        assertEquals("58s", text(screen, R.id.fg_tv_send_vcode));

        type(screen, R.id.etFgVcode, backend.codes.get("13800138000"));
        screen.findViewById(R.id.btnFgNext).performClick();
        // A correct code reveals the second box, where the account and the new password are
        // entered.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relFgBox2).getVisibility());
        screen.findViewById(R.id.relSelectUser).performClick();
        assertEquals("frank", text(screen, R.id.tvFgAccount));

        // A three-character password is refused with the length toast.
        type(screen, R.id.etNewPwd, "123");
        screen.findViewById(R.id.btnFgNext).performClick();
        assertEquals(screen.getString(R.string.toast_pwd_number_format), toast());

        type(screen, R.id.etNewPwd, "newpass1");
        screen.findViewById(R.id.btnFgNext).performClick();
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.toast_mod_succ), toast());
        assertEquals("newpass1", backend.accounts.get("frank").password);
    }
}
