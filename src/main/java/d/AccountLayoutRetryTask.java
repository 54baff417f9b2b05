package d;

import android.os.Handler;
import android.os.Looper;

import com.mz.hmview.HMAccountLinearLayout;

public final class AccountLayoutRetryTask implements Runnable{
    public final HMAccountLinearLayout layout;

    public AccountLayoutRetryTask(HMAccountLinearLayout layout) {
        this.layout = layout;
    }


    // Checks again every 2 seconds while the layout is pressed, otherwise schedules the run task.
    @Override
    public final void run() {
        // Uses the looper of the thread running this task, so the follow-up task runs on the same
        // thread.
        Handler handler = new Handler(Looper.myLooper());
        if (layout.pressed) {
            handler.postDelayed(new AccountLayoutRetryTask(layout), 2000L);
        } else {
            // Dimming happens at least two seconds after a check finds the layout not pressed.
            handler.postDelayed(new AccountLayoutRunTask(layout), 2000L);
        }
    }
}
