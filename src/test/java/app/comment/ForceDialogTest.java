/*
 * Tests ForceDialogManager's forced dialogs over repeated logins of one account with
 * force_dialog_number 2. tapStrip presses the last child of an overlay's inner dialog, the action
 * strip of whichever overlay is current. The test follows the whole chain: nothing on the first
 * login, an image linking to op_url on the second, a second image that with can_close 0 leads to a
 * copy dialog which copies one_comment and triggers a review, then a coupon after 8000 ms that
 * later logins keep, and a coupon still shown when the review request fails.
 */
package app.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewManager;
import com.mz.solbetor.R;
import com.mz.solbetor.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class ForceDialogTest extends SdkTestBase {
    /** The clickable strip at the bottom of an overlay's dialog. */
    private static void tapStrip(LinearLayout overlay) {
        ViewGroup dialog = (ViewGroup) overlay.getChildAt(0);
        // Relies on the strip being the dialog's last child; reordering the dialog's children
        // changes what gets tapped.
        dialog.getChildAt(dialog.getChildCount() - 1).performClick();
    }

    @Test
    public void forcedDialogIsGatedAndItsStripLeadsOn() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("save_key", "f1");
        config.put("force_dialog_enable", 1);
        config.put("force_dialog_login_need", 1);
        config.put("force_dialog_number", 2);
        config.put("force_dialog_img", "/force.png");
        config.put("force_dialog_img2", "/force2.png");
        config.put("can_close", 1);
        config.put("op_url", "https://h5sdk.example/op");
        config.put("one_comment", "好玩");
        config.put("copy_content_bg_img", "/bg.png");
        config.put("ad_target_appid", 1);
        backend.configs.put("328", config);
        account("lena", "pw8888");

        loginAndPrompt("lena", "pw8888");
        ForceDialogManager manager = ForceDialogManager.getInstance();
        // With force_dialog_number 2 the first login shows nothing, so layout is still null.
        assertNull(manager.layout);

        loginAndPrompt("lena", "pw8888");
        LinearLayout first = manager.layout;
        assertNotNull(first.getParent());
        await(() -> first.getChildAt(0).getBackground() instanceof BitmapDrawable);
        tapStrip(first);
        // The first image's strip starts a view intent for op_url.
        assertEquals("https://h5sdk.example/op", shadowOf(game).getNextStartedActivity().getDataString());

        loginAndPrompt("lena", "pw8888");
        // The third login detaches the first overlay and shows the second image.
        assertNull(first.getParent());
        LinearLayout second = manager.layout;
        // With can_close 0, tapping the strip removes the overlay and, 1000 ms later, the copy
        // dialog showing one_comment appears.
        manager.model.setCan_close(0);
        tapStrip(second);
        assertNull(second.getParent());
        idleFor(1000);
        LinearLayout copy = manager.layout;
        ViewGroup copyDialog = (ViewGroup) copy.getChildAt(0);
        assertEquals("好玩", ((TextView) copyDialog.getChildAt(1)).getText().toString());
        int reviews = ReviewManager.launched;
        tapStrip(copy);
        assertEquals("好玩", clipboard());
        assertEquals(game.getString(R.string.comment_copy_succ), toast());
        assertNull(copy.getParent());
        // The review launch is posted, so it only counts after idling.
        idleFor(0);
        assertEquals(reviews + 1, ReviewManager.launched);

        // 8000 ms after the copy, the coupon overlay appears; its strip copies VIP666 and closes
        // it.
        idleFor(8000);
        LinearLayout coupon = manager.layout;
        assertNotNull(coupon.getParent());
        tapStrip(coupon);
        assertEquals("VIP666", clipboard());
        assertNull(coupon.getParent());

        loginAndPrompt("lena", "pw8888");
        // A further login leaves the coupon as the current layout.
        assertEquals(coupon, manager.layout);

        // With activity checks on, unresolvable activity starts throw; requestReview(false) must
        // still lead to an attached coupon after 8000 ms.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        manager.requestReview(false);
        idleFor(8000);
        assertNotNull(manager.layout.getParent());
    }
}
