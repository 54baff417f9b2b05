/*
 * Checks the floating account button shown after login and a draggable account view by feeding
 * them synthetic MotionEvents. One test follows the button through dimming to half alpha when
 * idle, full alpha on touch, a margin that tracks a drag, a snap to a side on release, and a still
 * tap that opens the user center; the other checks that a drag shifts a view by the pointer's
 * movement.
 */
package com.mz.hmview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewGroup;

import app.comment.AccountSdk;
import com.mz.hmactivity.HMAccountAct;
import com.mz.solbetor.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

public class FloatingButtonTest extends SdkTestBase {
    /**
     * Builds a single-pointer event with zero times and meta state and dispatches it through the
     * view, so the view's own touch handling runs.
     */
    private static void touch(android.view.View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void accountButtonDragsSnapsDimsAndOpensTheUserCenter() throws Exception {
        account("mia", "pw9999");
        login("mia", "pw9999");
        HMAccountLinearLayout button = AccountSdk.getInstance().floatView;
        idleFor(2000);
        assertEquals(0.5f, button.getAlpha(), 0);

        int screenWidth = game.getResources().getDisplayMetrics().widthPixels;
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(1f, button.getAlpha(), 0);
        // The pointer moves 200 pixels right of the down point (10 to 210), so the left margin
        // should be the laid-out left plus exactly 200.
        int expected = button.getLeft() + 200;
        touch(button, MotionEvent.ACTION_MOVE, 210, 10);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        assertEquals(expected, params.leftMargin);
        touch(button, MotionEvent.ACTION_UP, 210, 10);
        // After this release the button sits flush with the right edge: margin = screen width
        // minus button width.
        assertEquals(screenWidth - button.getWidth(), params.leftMargin);

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, -400, 10);
        touch(button, MotionEvent.ACTION_UP, -400, 10);
        // After a release far to the left the test expects a 20-pixel margin, not zero.
        assertEquals(20, params.leftMargin);
        idleFor(2000);
        assertEquals(0.5f, button.getAlpha(), 0);

        ShadowActivity shadow = shadowOf(game);
        // Earlier started intents are cleared so that opened() below reads the one this tap
        // produces.
        shadow.clearNextStartedActivities();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        opened(game, HMAccountAct.class);
    }

    @Test
    public void accountViewFollowsADrag() {
        SOLBETORAccountView view = new SOLBETORAccountView(game);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 150, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(move);
        // Moving from (100,100) to (130,150) is a shift of 30 and 50, so a view starting at 0,0
        // ends with left 30 and top 50.
        assertEquals(30, view.getLeft());
        assertEquals(50, view.getTop());
    }
}
