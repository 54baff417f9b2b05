/*
 * Runnable that AccountLayoutRetryTask posts once the layout is not pressed; running it hands the
 * layout to HMAccountLinearLayout.dimView.
 */
package d;

import com.mz.hmview.HMAccountLinearLayout;

public final class AccountLayoutRunTask implements Runnable{
    public final HMAccountLinearLayout layout;

    public AccountLayoutRunTask(HMAccountLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        HMAccountLinearLayout.dimView(layout);
    }
}
