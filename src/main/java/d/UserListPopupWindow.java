/*
 * Shows saved login accounts in a full-width, focusable popup list built without XML layouts. The
 * adapter reads one list for the popup's whole life, so removing entries from that same list
 * inside the remove listener is what lets notifyDataSetChanged shrink the rows. Item taps go
 * straight to the caller's listener. Delete taps open a DeleteaccountDialog whose confirm action
 * dismisses the popup, passes the row position and the list to the remove listener, then refreshes
 * the adapter.
 */
package d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mz.hmmodel.LoginUserInfo;
import com.mz.hmsdkinterface.RemoveUserinfoListner;
import com.mz.hmview.DeleteaccountDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of saved accounts, a row per account name. Tapping a row goes to the item listener;
 * a row's delete control (hidden when isForgotPwd) asks first, then hands the position and the list
 * to the remove listener.
 */
public final class UserListPopupWindow<T> extends PopupWindow {
    /**
     * Read each time a row is built, so changing it after construction only affects rows built
     * later.
     */
    public boolean isForgotPwd;

    public UserListPopupWindow(final Context context, final List<T> list, AdapterView.OnItemClickListener itemClickListener,
                               final RemoveUserinfoListner removeListener) {
        super(context);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; in that
        // case the caller holds no reference to the list shown.
        final List<T> items = list != null ? list : new ArrayList<T>();
        ListView listView = new ListView(context);
        listView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return items.size();
            }

            public Object getItem(int position) {
                return items.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(final int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(context);
                TextView name = new TextView(context);
                // Each item is cast to LoginUserInfo, so whatever the type parameter, the list
                // must hold LoginUserInfo entries or building a row throws ClassCastException.
                name.setText(((LoginUserInfo) items.get(position)).getName());
                name.setPadding(20, 20, 20, 20);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (!isForgotPwd) {
                    TextView delete = new TextView(context);
                    delete.setText("删除");
                    delete.setPadding(20, 20, 20, 20);
                    delete.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            DeleteaccountDialog dialog = new DeleteaccountDialog(context);
                            // The position captured here is the row's index when the row was
                            // built; after confirming, the popup closes, so rows are rebuilt from
                            // the shortened list the next time it is shown.
                            dialog.listener = () -> {
                                dismiss();
                                removeListener.removeuserinfosuccess(position, (List<LoginUserInfo>) items);
                                notifyDataSetChanged();
                            };
                            dialog.show();
                        }
                    });
                    row.addView(delete);
                }
                return row;
            }
        });
        listView.setOnItemClickListener(itemClickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus, including the back key, while it is open.
        setFocusable(true);
    }
}
