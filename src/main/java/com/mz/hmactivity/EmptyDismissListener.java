/*
 * Popup dismiss callback with an empty body, so closing the popup triggers nothing.
 */
package com.mz.hmactivity;

import android.widget.PopupWindow;

public final class EmptyDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {

    }
}
