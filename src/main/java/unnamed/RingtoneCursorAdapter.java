/*
 * Cursor adapter for ringtone list rows. On top of the standard column-to-view binding, it keeps
 * each title on one ellipsized line and, when checking is on, disables rows whose ringtone URI the
 * activity reports as not accessible.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.RingtoneListActivity;

public class RingtoneCursorAdapter extends SimpleCursorAdapter {

    final RingtoneListActivity activity;

    /**
     * When false, bindView skips the URI check and leaves the row's enabled state as it is.
     */
    private final boolean enableCheck;

    @SuppressWarnings("deprecation")
    public RingtoneCursorAdapter(RingtoneListActivity activity, Context context, int layout,
            Cursor c, String[] from, int[] to, boolean enableCheck) {
        super(context, layout, c, from, to);
        this.activity = activity;
        this.enableCheck = enableCheck;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /*
     * 根据Uri检查手机是否允许使用此项铃声
     * 
     * @param view 控件 : View
     * 
     * @param context 上下文 : Context
     * 
     * @param cursor 系统游标 : Cursor
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        TextView ringtoneTextView = (TextView) view.findViewById(android.R.id.text1);

        // Long titles are cut to one line, with an ellipsis at the end.
        ringtoneTextView.setSingleLine();
        ringtoneTextView.setEllipsize(TextUtils.TruncateAt.END);

        if (enableCheck) {
            Uri uri = Uri.parse(cursor.getString(2));
            uri = ContentUris.withAppendedId(uri, cursor.getLong(0));

            boolean isAccess = RingtoneListActivity.accessIsUriAccessible(activity, uri);
            // Both branches set the enabled state, so a recycled row never keeps a state from an
            // earlier ringtone.
            if (!isAccess) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
        }
    }
}
