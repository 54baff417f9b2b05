/*
 * Handles a click on the ForceDialogManager's popup. When can_close is 0, it either replaces the
 * popup with a copy-content overlay after one second or starts the review request, and removes the
 * old popup in both cases. Any other can_close value opens the model's op_url with an ACTION_VIEW
 * intent instead. The new overlay is stored in popup.layout, so later removals act on it.
 */
package app.comment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.solbetor.R;

import app.common.BitmapMessageHandler;
import app.common.ImageFetchTask;
import app.common.ImageLoader;

public final class PopupClickListener implements View.OnClickListener {
    public final ForceDialogManager popup;

    public PopupClickListener(ForceDialogManager popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.model.getCan_close() == 0) {

            String bg = popup.model.getCopy_content_bg_img();
            // A non-empty copy background image selects the copy-content overlay; null or empty
            // falls through to the review request.
            if (bg != null && bg.length() > 0) {

                if (popup.layout != null) {
                    ViewGroup nowParent = (ViewGroup) popup.layout.getParent();
                    if (nowParent != null) {
                        nowParent.removeView(popup.layout);
                    }
                }

                // Handler() binds to the calling thread's Looper. Click callbacks run on the main
                // thread, so the runnable also runs there, one second later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        int width = popup.context.getResources().getDisplayMetrics().widthPixels;
                        int height = popup.context.getResources().getDisplayMetrics().heightPixels;

                        int dw = width;
                        // Sizing matches the coupon dialog: width is 75% of the shorter screen
                        // side and height a fixed ratio of it, so 810 wide gives 960 high.
                        dw = dw - (int) (dw * 0.25F);
                        if (width > height) {
                            dw = height - (int) (height * 0.25F);
                        }
                        int dih = (int) (dw * 1.185374149659864);
                        // The text area takes 52% of the height and the copy button 17%. With a
                        // height of 960 that is 499 and 163, leaving a 298 px placeholder on top.
                        int th = (int) (dih * 0.52F);
                        int ch = (int) (dih * 0.17F);
                        int left = (width - dw) / 2;


                        String weburl = "https://assets.example";
                        String url = weburl + popup.model.getCopy_content_bg_img();

                        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutparam.gravity = Gravity.CENTER;
                        LinearLayout mainLayout = new LinearLayout(popup.context);
                        mainLayout.setBackgroundColor(popup.context.getResources().getColor(R.color.comment_lay_bg));
                        mainLayout.setClickable(true);
                        mainLayout.setLayoutParams(layoutparam);

                        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(dw, dih);
                        subParams.gravity = Gravity.CENTER;
                        // leftMargin centres the dialog horizontally, since child gravity in a
                        // horizontal LinearLayout acts only vertically.
                        subParams.leftMargin = left;
                        LinearLayout subLayout = new LinearLayout(popup.context);
                        subLayout.setLayoutParams(subParams);
                        subLayout.setOrientation(LinearLayout.VERTICAL);

                        ImageLoader loader = ImageLoader.getInstance();
                        ImageLoader.ImageCallback target = new BitmapBackgroundSetter(popup, subLayout);
                        BitmapMessageHandler handler = new BitmapMessageHandler(target);
                        ImageFetchTask task = new ImageFetchTask(loader, url, handler);
                        task.start();

                        mainLayout.addView(subLayout);
                        Activity act = (Activity) popup.context;
                        // Replacing popup.layout makes later removals act on this overlay rather
                        // than on the old popup.
                        popup.layout = mainLayout;
                        act.addContentView(mainLayout, layoutparam);

                        // add placeholder
                        View placeholder = new View(popup.context);
                        ViewGroup.LayoutParams ivp = new ViewGroup.LayoutParams(dw, dih - th - ch);
                        placeholder.setLayoutParams(ivp);
                        subLayout.addView(placeholder);

                        // add comment
                        TextView txtComment = new TextView(popup.context);

                        // Paddings are raw pixels, not dp, so the text inset is the same pixel
                        // count on every screen density.
                        int lp = 60;
                        int tp = 30;
                        int rp = 60;
                        int bp = 0;

                        ivp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, th);
                        txtComment.setLayoutParams(ivp);
                        txtComment.setText(popup.model.getOne_comment());
                        txtComment.setTextColor(popup.context.getResources().getColor(R.color.fontgray));
                        txtComment.setPadding(lp, tp, rp, bp);

                        // The comment is capped at 20 ems wide and 10 lines, with an ellipsis at
                        // the end when cut.
                        txtComment.setMaxEms(20);
                        txtComment.setMaxLines(10);
                        txtComment.setEllipsize(TextUtils.TruncateAt.END);

                        subLayout.addView(txtComment);

                        // add copy btn;
                        View copyButton = new View(popup.context);
                        ivp = new ViewGroup.LayoutParams(dw, ch);
                        copyButton.setLayoutParams(ivp);
                        subLayout.addView(copyButton);
                        copyButton.setOnClickListener(new CommentCopyListener(popup));

                    }
                }, 1000);

            } else {
                popup.requestReview(popup.model.getAd_target_appid() > 0);
            }

            // Runs at once, before the delayed runnable replaces popup.layout, so it removes the
            // popup that was clicked. In the image branch that popup was already removed above,
            // and this does nothing.
            ViewGroup nowParent = (ViewGroup) popup.layout.getParent();
            if (nowParent != null) {
                nowParent.removeView(popup.layout);
            }
        } else {
            String op = popup.model.getOp_url();
            // A non-zero can_close opens op_url in whatever app handles ACTION_VIEW for it, and
            // the popup stays on screen.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(op));
            popup.context.startActivity(intent);
        }
    }
}
