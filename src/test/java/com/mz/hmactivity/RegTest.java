/*
 * Drives registration from Unity's HXLogin call: the login screen's register button opens the
 * register screen, and each test checks what the back end stored and what the player sees. The
 * first test covers the empty-field toast, then a successful sign-up that fills the login fields
 * and sends a RegNewAccount broadcast. The second shows that a name already in the back end's
 * accounts keeps its old password, leaves the register screen open and leaves the login field
 * blank.
 */
package com.mz.hmactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mz.solbetor.R;
import com.mz.solbetor.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegTest extends SdkTestBase {
    @Test
    public void registeringFillsTheLoginScreen() {
        unity("HXLogin");
        HMLoginAct login = opened(game, HMLoginAct.class);
        login.findViewById(R.id.btnReg).performClick();
        HMRegAct reg = opened(login, HMRegAct.class);

        reg.findViewById(R.id.regBtnReg).performClick();
        assertEquals("账号或者密码不能为空", toast());

        type(reg, R.id.login_account_ed, "erin");
        type(reg, R.id.account_login_psw, "pw3333");
        reg.findViewById(R.id.regBtnReg).performClick();
        // The server's answer arrives from a request thread, so await keeps idling the main looper
        // until the screen finishes; asserting right after the click would race that answer.
        await(reg::isFinishing);
        assertEquals("pw3333", backend.accounts.get("erin").password);
        assertTrue(ShadowToast.showedToast(reg.getString(R.string.toast_reg_succ)));
        assertEquals("erin", text(login, R.id.login_account_ed));
        assertEquals("pw3333", text(login, R.id.account_login_psw));
        // Index 0 assumes this is the test's first broadcast; the checks pin both its action and
        // that it targets this app's own package.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("RegNewAccount", sent.getAction());
        assertEquals(reg.getPackageName(), sent.getPackage());
    }

    @Test
    public void aTakenNameShowsTheServersMessage() {
        account("erin", "pw3333");
        unity("HXLogin");
        HMLoginAct login = opened(game, HMLoginAct.class);
        login.findViewById(R.id.btnReg).performClick();
        HMRegAct reg = opened(login, HMRegAct.class);
        type(reg, R.id.login_account_ed, "erin");
        type(reg, R.id.account_login_psw, "other1");
        reg.findViewById(R.id.regBtnReg).performClick();
        // The taken-name message is the back end's REG failure text, so the test waits for that
        // toast instead of for the screen to finish.
        await(() -> "账号已存在".equals(toast()));
        assertFalse(reg.isFinishing());
        assertEquals("pw3333", backend.accounts.get("erin").password);
        assertTrue(text(login, R.id.login_account_ed).isEmpty());
    }
}
