package app.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.play.core.review.ReviewManager;
import com.google.gson.Gson;
import com.mz.solbetor.R;
import com.mz.solbetor.SdkTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class CommentDialogTest extends SdkTestBase {
    /**
     * Star button ids in order, so index i is the (i+1)-th star.
     */
    private static final int[] STARS = {R.id.btnStart1, R.id.btnStart2, R.id.btnStart3, R.id.btnStart4, R.id.btnStart5};
    private final Map<String, Object> config = new HashMap<>();

    @Before
    public void serveConfig() {
        config.put("save_key", "s1");
        // Position and size fractions of the screen; for example icon_x 0.1 becomes a left margin
        // of a tenth of the screen width, checked in the floating icon test.
        config.put("icon_x", "0.1");
        config.put("icon_y", "0.2");
        config.put("icon_w", "0.25");
        config.put("icon_h", "1.0");
        config.put("comment_icon", "/icon.png");
        config.put("comment_img", "/coupon.png");
        // 1 selects the in-app review path; the store path is reached later by setting it to 0.
        config.put("ad_target_appid", 1);
        // Served under 328, the app key that AccountSdkTest shows is stored in SdkConfig.
        backend.configs.put("328", config);
    }

    private CommentDialog loginAndPrompt() throws Exception {
        loginAndPrompt("kate", "pw7777");
        return CommentDialog.instance;
    }

    /**
     * Returns the drawable resource a star's background was created from, so a filled star (star2)
     * can be told from an empty one (star1).
     */
    private static int star(View layout, int i) {
        return shadowOf(layout.findViewById(STARS[i]).getBackground()).getCreatedFromResId();
    }

    @Test
    public void starDialogFillsStarsClosesAndCountsShows() throws Exception {
        config.put("first_login_user_comment_numebr", 1);
        account("kate", "pw7777");
        CommentDialog dialog = loginAndPrompt();
        LinearLayout stars = dialog.view;
        assertNotNull(stars.getParent());

        // Tapping the third star fills stars 1 to 3 and leaves 4 and 5 empty, hence star2 exactly
        // when i < 3.
        stars.findViewById(R.id.btnStart3).performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 3 ? R.drawable.star2 : R.drawable.star1, star(stars, i));
        }
        stars.findViewById(R.id.btnCancel).performClick();
        // Cancel detaches the star layout from its parent.
        assertNull(stars.getParent());

        // A second login keeps the same layout object but does not attach it again.
        loginAndPrompt();
        assertEquals(stars, dialog.view);
        assertNull(stars.getParent());
    }

    @Test
    public void highStarsAskForAReviewOrTheStoreThenTheCouponCopiesItsCode() throws Exception {
        config.put("first_login_user_comment_numebr", 1);
        account("kate", "pw7777");
        CommentDialog dialog = loginAndPrompt();
        int reviews = ReviewManager.launched;

        // Submitting with no star chosen shows a hint toast and fills all five stars, so the next
        // submit counts as a five-star rating.
        dialog.view.findViewById(R.id.btnSubmit).performClick();
        assertEquals(game.getString(R.string.comment_sel_txt), toast());
        for (int i = 0; i < 5; i++) {
            assertEquals(R.drawable.star2, star(dialog.view, i));
        }
        dialog.view.findViewById(R.id.btnSubmit).performClick();
        // Runs tasks that are already due, so the review launch posted by the submit happens
        // before it is counted.
        idleFor(0);
        assertEquals(reviews + 1, ReviewManager.launched);
        // After the review the dialog's view holds the coupon as its first child; the coupon's
        // background image loads asynchronously, hence the await.
        LinearLayout coupon = (LinearLayout) dialog.view.getChildAt(0);
        assertNotNull(dialog.view.getParent());
        await(() -> coupon.getBackground() instanceof BitmapDrawable);
        // The coupon's second child is the copy control: it puts VIP666 on the clipboard, shows a
        // toast and closes the dialog.
        coupon.getChildAt(1).performClick();
        assertEquals("VIP666", clipboard());
        assertEquals("コピー成功", toast());
        assertNull(dialog.view.getParent());

        dialog.showStarRating();
        // Two stars: the dialog closes and no activity is started.
        dialog.view.findViewById(R.id.btnStart2).performClick();
        dialog.view.findViewById(R.id.btnSubmit).performClick();
        assertNull(dialog.view.getParent());
        assertNull(shadowOf(game).getNextStartedActivity());

        // With ad_target_appid 0, four stars open the Play Store page for the package instead of
        // an in-app review, and after 5000 ms the coupon is shown with no further review launch.
        dialog.model.setAd_target_appid(0);
        dialog.showStarRating();
        dialog.view.findViewById(R.id.btnStart4).performClick();
        dialog.view.findViewById(R.id.btnSubmit).performClick();
        assertEquals("market://details?id=com.mz.solbetor", shadowOf(game).getNextStartedActivity().getDataString());
        idleFor(5000);
        assertNotNull(dialog.view.getParent());
        assertEquals(reviews + 1, ReviewManager.launched);

        // With activity checks on, starting an activity that nothing resolves throws, so the store
        // intent fails; five stars must still put a new attached view in place of the star layout
        // after 5000 ms.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.showStarRating();
        dialog.view.findViewById(R.id.btnStart5).performClick();
        dialog.view.findViewById(R.id.btnSubmit).performClick();
        LinearLayout stars = dialog.view;
        idleFor(5000);
        assertTrue(stars != dialog.view && dialog.view.getParent() != null);
    }

    @Test
    public void starDialogStaysWhenTheFloatingIconIsAlsoDue() throws Exception {
        config.put("first_login_user_comment_numebr", 1);
        config.put("first_login_buoy_comment_number", 1);
        account("kate", "pw7777");
        CommentDialog dialog = loginAndPrompt();
        // Both thresholds are 1: the first login shows the stars; after cancel, the next login
        // shows the floating icon, which has no star buttons.
        assertNotNull(dialog.view.findViewById(R.id.btnStart1));
        assertNotNull(dialog.view.getParent());

        dialog.view.findViewById(R.id.btnCancel).performClick();
        loginAndPrompt();
        assertNotNull(dialog.view.getParent());
        assertNull(dialog.view.findViewById(R.id.btnStart1));
    }

    @Test
    public void packageConfigWithoutAModelOrNotJsonIsIgnored() throws Exception {
        account("kate", "pw7777");
        CommentDialog dialog = loginAndPrompt();
        // Drives the result listener directly: a reply with code 0 and no model fields, and an
        // HTML error body that is not JSON, must both leave model null.
        CommentResultListener handler = new CommentResultListener(dialog, new EmptyListener());
        dialog.model = null;
        handler.HMApiSuccCallback(new Gson().fromJson("{\"code\":0}", Map.class));
        new ResponseCallback(handler).onRequestComplete("<html>502 Bad Gateway</html>");
        idleFor(0);
        assertNull(dialog.model);
    }

    @Test
    public void floatingIconShowsItsImageAndOpensTheStars() throws Exception {
        config.put("first_login_buoy_comment_number", 1);
        account("kate", "pw7777");
        CommentDialog dialog = loginAndPrompt();
        LinearLayout icon = dialog.view;
        int width = game.getResources().getDisplayMetrics().widthPixels;
        // icon_x 0.1 becomes leftMargin (int)(width * 0.1f); a 320-pixel width gives 32.
        assertEquals((int) (width * 0.1f), ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).leftMargin);
        ImageView image = (ImageView) icon.getChildAt(0);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Tapping the icon removes it and attaches the star layout in its place.
        image.performClick();
        assertNull(icon.getParent());
        assertNotNull(dialog.view.findViewById(R.id.btnStart1));
        assertTrue(dialog.view.getParent() != null);
    }
}
