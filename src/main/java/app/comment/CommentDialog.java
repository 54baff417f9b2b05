/*
 * Drives an in-game rating prompt. After setModel and scheduleShow, a delayed check decides for
 * each login user whether to show a star-rating overlay or a floating icon, capped by show
 * counters kept in the "sp_comment_key" preferences. Every overlay is added to the activity's
 * content view and tracked in the single view field, which hide removes. Tapping the icon opens
 * the star dialog, and submitting four or more stars leads to requestRating. requestRating opens
 * the in-app review flow or the store page, then a coupon overlay whose invisible lower button
 * copies a fixed code to the clipboard.
 */
package app.comment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mz.hmmodel.CommentModel;
import com.mz.hmmodel.LoginUserModel;
import com.mz.solbetor.R;

import java.util.ArrayList;
import java.util.List;

import app.common.BitmapMessageHandler;
import app.common.ImageFetchTask;
import app.common.ImageLoader;
import app.common.ImageViewMessageHandler;
import app.common.LoginUserStore;
import core.SdkConfig;

// Shows the star rating dialog, the floating comment icon and the coupon dialog.
public final class CommentDialog {

    public static CommentDialog instance;

    /**
     * Must be an Activity, because every show method casts it to Activity to call addContentView.
     */
    public Context context;
    /**
     * The one overlay currently tracked. Each show method overwrites it, and hide removes only the
     * view it references, so an overlay replaced without hide stays attached.
     */
    public LinearLayout view;
    /**
     * Settings that supply limits, icon geometry and image paths. scheduleShow does nothing while
     * this is null, and the other methods dereference it without checks.
     */
    public CommentModel model;

    public String cacheKey;
    /**
     * Preference key counting how often the star dialog was shown to the current user;
     * scheduleShow sets it from the model's save key plus the login name.
     */
    public String qKey;
    /**
     * Preference key counting how often the floating icon was shown to the current user, built the
     * same way as qKey.
     */
    public String rKey;

    /**
     * Star count picked in the star dialog, where 0 means none. It is not reset when the dialog
     * opens again, so a later showing starts from the previous value.
     */
    public int selectedStars = 0;

    public int retryCount;
    public String cid;

    /**
     * Takes the context and the game's key (its cid) from SdkConfig, so the dialogs open over the
     * game's activity.
     */
    public void init() {
        context = SdkConfig.instance.context;
        cid = SdkConfig.instance.appKey;
    }

    public static CommentModel getModel(CommentDialog dialog) {
        return dialog.model;
    }

    public static Context getContext(CommentDialog dialog) {
        return dialog.context;
    }

    /**
     * Must be called before scheduleShow, which returns early while the model is null.
     */
    public static void setModel(CommentDialog dialog, CommentModel model) {
        dialog.model = model;
    }

    /**
     * Either shows the floating comment icon or, when isForce is true or the icon counter has
     * reached its limit, shows nothing. In both cases the current overlay is removed first.
     */
    public void showFloatingIcon(Boolean isForce) {

        SharedPreferences prefs = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE);
        String spkey = rKey;
        // Counters are stored as decimal strings. A missing key reads as 0, and a non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        String count = prefs.getString(spkey, "0");
        int icount = Integer.valueOf(count);
        int showCount = 0;
        // The first-login limit wins whenever it is positive. With both limits at 0, showCount is
        // 0, so any stored count, even 0, suppresses the icon.
        if (model.getFirst_login_buoy_comment_number() > 0) {
            showCount = model.getFirst_login_buoy_comment_number();
        } else if (model.getSecond_time_buoy_comment_number() > 0) {
            showCount = model.getSecond_time_buoy_comment_number();
        }
        String noticeType = "show_comment_v3";
        // Example: with limit 3, a stored "3" selects the no-icon branch and a stored "2" shows
        // the icon. countShowTimes calls this only below the limit and increments the counter
        // afterwards.
        if (isForce || icount >= showCount) {
            noticeType = "add_qq_v3";
        }

        this.hide();
        if (noticeType == "add_qq_v3") {
            model.getAdd_qq();
        } else {
            float dpix = context.getResources().getDisplayMetrics().xdpi;
            float dpiy = context.getResources().getDisplayMetrics().ydpi;
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;

            LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Position is a fraction of screen size parsed from model strings; a width of 1080 and
            // icon_x "0.9" give a left margin of 972 px. A non-numeric string makes Float.valueOf
            // throw.
            layoutparam.leftMargin = (int) (width * Float.valueOf(model.getIcon_x()));
            layoutparam.topMargin = (int) (height * Float.valueOf(model.getIcon_y()));

            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setLayoutParams(layoutparam);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);

            int iw = (int) (width * Float.valueOf(model.getIcon_w()));
            // Height is a ratio of the icon's own width, not of the screen. icon_w "0.1" on a 1080
            // px screen gives 108 px wide, and icon_h "1.5" then gives 162 px high.
            int ih = (int) (iw * Float.valueOf(model.getIcon_h()));
            ViewGroup.LayoutParams ivp = new ViewGroup.LayoutParams(iw, ih);
            ImageView adView = new ImageView(context);
            adView.setLayoutParams(ivp);

            String weburl = "https://assets.example";
            ImageLoader loader = ImageLoader.getInstance();
            String url = weburl + model.getComment_icon();
            ImageViewMessageHandler handler = new ImageViewMessageHandler(adView);
            // The picture is fetched by ImageFetchTask and delivered through the handler to
            // adView, so the view is added before its image arrives.
            ImageFetchTask task = new ImageFetchTask(loader, url, handler);
            task.start();

            mainLayout.addView(adView);

            Activity act = (Activity) context;
            view = mainLayout;

            act.addContentView(mainLayout, layoutparam);
            // Tapping the icon removes it and opens the star dialog.
            adView.setOnClickListener(new CloseClickListener(this));
        }
    }

    /**
     * Calling this again after removal does nothing, because a detached view has no parent. The
     * view field itself is kept, not cleared.
     */
    public void hide() {
        if (view != null) {
            ViewGroup nowParent = (ViewGroup) view.getParent();
            if (nowParent != null) {
                nowParent.removeView(view);
            }
        }
    }

    /**
     * Covers the screen with the inflated star-rating layout and wires the five star images and
     * the cancel and submit buttons. It does not remove an earlier overlay itself.
     */
    public void showStarRating() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout mainLayout = (LinearLayout) inflater.inflate(R.layout.view_start_comment, null);
        mainLayout.setBackgroundColor(context.getResources().getColor(R.color.comment_lay_bg));
        // A clickable full-screen background consumes touches, so taps outside the dialog do not
        // reach the activity underneath.
        mainLayout.setClickable(true);

        layoutparam.gravity = Gravity.CENTER;

        Activity act = (Activity) context;
        view = mainLayout;
        act.addContentView(mainLayout, layoutparam);


        ImageView s1 = (ImageView) mainLayout.findViewById(R.id.btnStart1);
        ImageView s2 = (ImageView) mainLayout.findViewById(R.id.btnStart2);
        ImageView s3 = (ImageView) mainLayout.findViewById(R.id.btnStart3);
        ImageView s4 = (ImageView) mainLayout.findViewById(R.id.btnStart4);
        ImageView s5 = (ImageView) mainLayout.findViewById(R.id.btnStart5);

        Button cancel = (Button) mainLayout.findViewById(R.id.btnCancel);
        Button submit = (Button) mainLayout.findViewById(R.id.btnSubmit);

        // Order matters: list index i holds star i+1, which the click handler relies on to fill
        // every star up to the chosen one.
        final List<View> stars = new ArrayList<View>();
        stars.add(s1);
        stars.add(s2);
        stars.add(s3);
        stars.add(s4);
        stars.add(s5);

        View.OnClickListener starClick = new View.OnClickListener() {
            public void onClick(View v) {
                // Each star's tag must parse as an integer giving its rank. For example, tag "3"
                // gives indexes 0 to 2 the star2 image and leaves indexes 3 and 4 as star1.
                int st = Integer.valueOf(v.getTag().toString());
                selectedStars = st;
                for (int i = 0; i < stars.size(); i++) {
                    View star = stars.get(i);
                    if (i < st) {
                        star.setBackgroundResource(R.drawable.star2);
                    } else {
                        star.setBackgroundResource(R.drawable.star1);
                    }
                }
            }
        };
        s1.setOnClickListener(starClick);
        s2.setOnClickListener(starClick);
        s3.setOnClickListener(starClick);
        s4.setOnClickListener(starClick);
        s5.setOnClickListener(starClick);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hide();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Submitting with nothing chosen shows a hint, fills all five stars and sets the
                // choice to 5, so a second press submits a five-star choice.
                if (selectedStars == 0) {
                    Toast.makeText(context, context.getString(R.string.comment_sel_txt), Toast.LENGTH_LONG).show();
                    for (int i = 0; i < stars.size(); i++) {
                        View star = stars.get(i);
                        star.setBackgroundResource(R.drawable.star2);
                    }
                    selectedStars = 5;
                    return;
                } else {
                    // A choice below 4 closes the dialog with no rating request; 4 and above
                    // closes it and continues to requestRating.
                    if (selectedStars < 4) {
                        hide();
                        return;
                    } else {
                        hide();
                    }
                }
                // A positive ad target app id selects the in-app review flow; otherwise the store
                // page is opened.
                requestRating(model.getAd_target_appid() > 0);
            }
        });

    }

    /**
     * Shows the coupon image centred over a dimmed full-screen layer. The image's lower quarter is
     * an invisible button that copies the code.
     */
    public void showCopyCouponDialog() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        int dw = width;
        // Dialog width is 75% of the shorter screen side. A 1080x1920 portrait screen gives 810,
        // and a 1920x1080 landscape screen uses the height and also gives 810.
        dw = dw - (int) (dw * 0.25F);
        if (width > height) {
            dw = height - (int) (height * 0.25F);
        }
        // Height keeps a fixed ratio to width, so 810 gives 960, and the copy area is the bottom
        // quarter, 240 of 960.
        int dih = (int) (dw * 1.185374149659864);
        int ch = (int) (dih * 0.25F);
        // Horizontal centring relies on this margin because child gravity in a horizontal
        // LinearLayout positions only vertically. A 1080 px screen with an 810 px dialog gives
        // 135.
        int left = (width - dw) / 2;


        String weburl = "https://assets.example";
        String url = weburl + model.getComment_img();

        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparam.gravity = Gravity.CENTER;
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setBackgroundColor(context.getResources().getColor(R.color.comment_lay_bg));
        mainLayout.setClickable(true);
        mainLayout.setLayoutParams(layoutparam);

        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(dw, dih);
        subParams.gravity = Gravity.CENTER;
        subParams.leftMargin = left;
        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setLayoutParams(subParams);
        subLayout.setOrientation(LinearLayout.VERTICAL);

        ImageLoader loader = ImageLoader.getInstance();
        ImageLoader.ImageCallback target = new ImageLoader.ImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapDrawable btd = new BitmapDrawable(context.getResources(), bitmap);

                // The image becomes the background of subLayout, so the transparent placeholder
                // and copy button sit on top of it.
                subLayout.setBackgroundDrawable(btd);

            }
        };
        BitmapMessageHandler handler = new BitmapMessageHandler(target);
        ImageFetchTask task = new ImageFetchTask(loader, url, handler);
        task.start();

        mainLayout.addView(subLayout);
        Activity act = (Activity) context;
        view = mainLayout;
        act.addContentView(mainLayout, layoutparam);

        // add placeholder
        View placeholder = new View(context);
        // The top part takes dih minus ch, 720 of 960, so the button lands on the bottom quarter
        // of the image.
        ViewGroup.LayoutParams ivp = new ViewGroup.LayoutParams(dw, dih - ch);
        placeholder.setLayoutParams(ivp);
        subLayout.addView(placeholder);

        // add copy btn;
        View copyButton = new View(context);
        ivp = new ViewGroup.LayoutParams(dw, ch);
        copyButton.setLayoutParams(ivp);
        subLayout.addView(copyButton);
        copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // view was set to mainLayout above, so hide removes this whole coupon overlay.
                hide();
                // Copies a fixed code as plain text and confirms with a short toast.
                ClipData clip = ClipData.newPlainText("GIT CODE", "VIP666");
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "コピー成功", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Builds the per-user counter keys and, one second later, runs countShowTimes and optionally
     * the force dialog. Handler() binds to the calling thread's Looper, so this must run on a
     * Looper thread such as the main thread.
     */
    public void scheduleShow() {
        if (model == null) {
            return;
        }
        LoginUserModel user = LoginUserStore.getInstance().getLastLoginUser();
        // Keys combine the model's save key with the last login name, so each user and
        // configuration has its own counters, and changing either starts the counts from 0.
        qKey = "KEY_Q_COMMENT_TIWES_" + model.getSave_key() + user.getLoginname();
        rKey = "KEY_R_COMMENT_TIWES_" + model.getSave_key() + user.getLoginname();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                countShowTimes();

                if (model.getForce_dialog_enable() == 1) {
                    // Called after countShowTimes within the same delayed run.
                    ForceDialogManager.getInstance().show(context, model);
                }

            }
        }, 1000);
    }


    /**
     * Decides in order whether to show the star dialog and then the floating icon, each capped by
     * its own counter under qKey or rKey. A counter rises by one only when its view is shown, and
     * both keys must first be set by scheduleShow.
     */
    public void countShowTimes() {
        LoginUserStore store = LoginUserStore.getInstance();
        String spkey = "login_tiwes" + store.getLastLoginUser().getLoginname();
        SharedPreferences prefs = store.context.getSharedPreferences("sp_user_key", Context.MODE_PRIVATE);
        String count = prefs.getString(spkey, "0");
        // Login count comes from a separate preferences file written elsewhere. It matters only
        // for the second-time limits, which need more than one login.
        int loginCount = Integer.valueOf(count);
        boolean starShown = false;
        // A positive first-login limit applies from the first login on and takes precedence. The
        // second-time limit is checked only when the first-login limit is 0.
        if (model.getFirst_login_user_comment_numebr() > 0) {
            SharedPreferences prefsC = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE);
            spkey = qKey;
            count = prefsC.getString(spkey, "0");
            int icount = Integer.valueOf(count);

            // Example: with limit 2, a stored "1" shows the dialog and stores "2", and on the next
            // run 2 < 2 fails, so nothing is shown.
            if (icount < model.getFirst_login_user_comment_numebr()) {
                this.showStarRating();
                starShown = true;

                spkey = qKey;
                String spitem = String.valueOf(icount + 1);

                SharedPreferences.Editor editor = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE).edit();
                editor.putString(spkey, spitem);
                // commit writes synchronously, so the new count is stored before the next check
                // reads it.
                editor.commit();
            }
        } else {
            if (model.getSecond_time_login_user_comment_numebr() > 0) {
                SharedPreferences prefsC = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE);
                spkey = qKey;
                count = prefsC.getString(spkey, "0");
                int icount = Integer.valueOf(count);

                // Second-time limits skip the very first login, because loginCount must be at
                // least 2.
                if (loginCount > 1) {
                    if (icount < model.getSecond_time_login_user_comment_numebr()) {
                        this.showStarRating();
                        starShown = true;

                        spkey = qKey;
                        String spitem = String.valueOf(icount + 1);

                        SharedPreferences.Editor editor = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE).edit();
                        editor.putString(spkey, spitem);
                        editor.commit();
                    }
                }
            }
        }


        // This runs after the star-dialog step. A floating icon shown here calls hide() first and
        // replaces `view`, so it waits while the star dialog is up.
        if (model.getFirst_login_buoy_comment_number() > 0) {
            SharedPreferences prefsC = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE);
            spkey = rKey;
            count = prefsC.getString(spkey, "0");
            int icount = Integer.valueOf(count);
            // The icon is skipped when the star dialog was just shown, and its counter is then
            // left unchanged.
            if (icount < model.getFirst_login_buoy_comment_number() && !starShown) {
                this.showFloatingIcon(false);

                spkey = rKey;
                String spitem = String.valueOf(icount + 1);

                SharedPreferences.Editor editor = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE).edit();
                editor.putString(spkey, spitem);
                editor.commit();
            } else {
                model.getAdd_qq();
            }
        } else {
            if (model.getSecond_time_buoy_comment_number() > 0) {
                SharedPreferences prefsC = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE);
                spkey = rKey;
                count = prefsC.getString(spkey, "0");
                int icount = Integer.valueOf(count);
                if (loginCount > 1) {
                    if (icount < model.getSecond_time_buoy_comment_number() && !starShown) {
                        this.showFloatingIcon(false);

                        spkey = rKey;
                        String spitem = String.valueOf(icount + 1);

                        SharedPreferences.Editor editor = context.getSharedPreferences("sp_comment_key", Context.MODE_PRIVATE).edit();
                        editor.putString(spkey, spitem);
                        editor.commit();
                    } else {
                        model.getAdd_qq();
                    }
                }
            } else {
                model.getAdd_qq();
            }
        }


    }

    /**
     * When useReview is true this starts the Play in-app review flow; otherwise it opens the store
     * listing for this package. The coupon dialog follows either path unless the review request
     * itself fails.
     */
    public void requestRating(boolean useReview) {
        if (useReview) {
            ReviewManager manager = ReviewManagerFactory.create(context);
            com.google.android.gms.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();

            request.addOnCompleteListener(task -> {
                // If requesting ReviewInfo fails, nothing further happens and no coupon dialog is
                // shown.
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();


                    com.google.android.gms.tasks.Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                    // addOnCompleteListener fires on success and on failure alike, so the coupon
                    // dialog follows every launched flow.
                    flow.addOnCompleteListener(flowTask -> {
                        showCopyCouponDialog();
                    });

                }
            });


        } else {
            String arg = "market://details?id=";

            final String packageName = context.getPackageName();
            // Builds a market: URI from this app's own package name.
            final String url = arg + packageName;
            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                    url));
            // With no app for market: URIs the store does not open, but the coupon dialog still
            // shows.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            Handler handler = new Handler();
            // The coupon shows 5000 ms later whether or not the store opened, added over this
            // activity's content view.
            handler.postDelayed(new Runnable() {
                public void run() {


                    showCopyCouponDialog();
                }
            }, 5000);
        }
    }


}
