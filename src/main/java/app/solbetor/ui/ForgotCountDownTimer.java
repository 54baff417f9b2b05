/*
 * Counts the forgot-password page's send-code button down over 60 seconds at one-second ticks. It
 * locks the host's send-code layout while counting, writes the remaining seconds into its label,
 * and restores the retry text and colour at the end.
 */
package app.solbetor.ui;

import android.os.CountDownTimer;

import com.mz.hmactivity.HMForgotPwdAct;

/** 忘记密码验证码倒计时 */
public final class ForgotCountDownTimer extends CountDownTimer {
    public final HMForgotPwdAct activity;
    public int secondsLeft = 60;
    public ForgotCountDownTimer(HMForgotPwdAct host) { super(60000, 1000); this.activity = host; }
    @Override public void onTick(long millisUntilFinished) {
        activity.sendVcodeLayout.setClickable(false);
        // Decremented before display, so the first tick shows 59s right after the 60s label.
        secondsLeft--;
        activity.sendVcodeText.setText(secondsLeft + "s");
    }
    @Override public void onFinish() {
        activity.sendVcodeLayout.setClickable(true);
        activity.sendVcodeText.setText("重新获取");
        activity.sendVcodeText.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("btnlogincolor", "color", activity.getPackageName())));
        secondsLeft = 60;
    }
}
