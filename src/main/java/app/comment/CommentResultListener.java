/*
 * Handles the parsed reply to a comment request for CommentDialog: when the map has code 0 and its
 * content is an object, the content is turned into a CommentModel, stored on the dialog, and the
 * dialog is scheduled to show. Any other payload type goes to the wrapped listener as a failure
 * with a string resource, and request failures are only printed.
 */
package app.comment;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.mz.hmmodel.CommentModel;
import com.mz.solbetor.R;
import com.mz.hmsdkinterface.SOLBETORApiListenner;

public final class CommentResultListener implements SOLBETORApiListenner {
    public final CommentDialog host;
    public final SOLBETORApiListenner listener;

    public CommentResultListener(CommentDialog host, EmptyListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public void HMApiFailCallback(Object error) {
        System.out.println("error...");
    }

    public void HMApiSuccCallback(Object objSucc) {
        System.out.println("ok...");

        if (objSucc.getClass().equals(LinkedTreeMap.class)) {
            LinkedTreeMap res = (LinkedTreeMap)objSucc;
            // The toString and Double.valueOf steps accept code as either a number or a string; a
            // missing code throws NullPointerException.
            Double code = Double.valueOf(res.get("code").toString());
            if (code == 0) {
                if (res.get("content") instanceof LinkedTreeMap) {
                    LinkedTreeMap rst = (LinkedTreeMap) res.get("content");
                    if (rst != null) {
                        // Writing the map out and parsing it again turns Gson's loose tree into a
                        // typed CommentModel.
                        String json = new Gson().toJson(rst);
                        CommentModel model = new Gson().fromJson(json, CommentModel.class);
                        if (model != null) {
                            CommentDialog.setModel(this.host, model);

                            this.host.scheduleShow();
                        }

                    }
                }
            }
        } else {
            listener.HMApiFailCallback(CommentDialog.getContext(this.host).getString(R.string.toast_send_vcode_error));
        }
    }
}
