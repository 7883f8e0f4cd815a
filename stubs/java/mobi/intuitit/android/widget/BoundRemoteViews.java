package mobi.intuitit.android.widget;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scrollable-widget library's item views (no registry serves that library): a
 * widget sends one in its intent, naming its package, the row layout and which cursor column
 * goes into which view (through which setter taking a CharSequence, e.g. "setText"). The
 * launcher fills it from the widget's content provider, a(Cursor, Context), then asks for the
 * row count, b(), picks a row, a(int), and builds, a(Context, ViewGroup), or rebinds, a(View),
 * the row's view; a() drops the rows.
 */
public class BoundRemoteViews implements Parcelable {

    private final String packageName;
    private final int layoutId;
    private final List<int[]> bindings = new ArrayList<int[]>(); // {viewId, cursor column}
    private final List<String> setters = new ArrayList<String>();

    private final List<String[]> rows = new ArrayList<String[]>();
    private int position;

    public BoundRemoteViews(String packageName, int layoutId) {
        this.packageName = packageName;
        this.layoutId = layoutId;
    }

    /** Puts the value of the cursor column into the view through its CharSequence setter. */
    public void setBoundCharSequence(int viewId, String methodName, int cursorIndex) {
        bindings.add(new int[] {viewId, cursorIndex});
        setters.add(methodName);
    }

    /** Drops the rows read so far. */
    public void a() {
        rows.clear();
    }

    /** The number of rows. */
    public int b() {
        return rows.size();
    }

    /** Makes the row at this position the one views are bound to. */
    public void a(int position) {
        this.position = position;
    }

    /** Reads every row of the cursor. */
    public void a(Cursor cursor, Context context) {
        rows.clear();
        if (cursor == null) {
            return;
        }
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String[] row = new String[bindings.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getString(bindings.get(i)[1]);
            }
            rows.add(row);
        }
    }

    /** Inflates the row layout from the widget's package and binds the current row. */
    public View a(Context context, ViewGroup parent) {
        Context packageContext = context;
        if (!context.getPackageName().equals(packageName)) {
            try {
                packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (Exception e) {
                packageContext = context;
            }
        }
        View view = LayoutInflater.from(packageContext).inflate(layoutId, parent, false);
        a(view);
        return view;
    }

    /** Binds the current row into the view. */
    public void a(View view) {
        if (position < 0 || position >= rows.size()) {
            return;
        }
        String[] row = rows.get(position);
        for (int i = 0; i < row.length; i++) {
            View target = view.findViewById(bindings.get(i)[0]);
            if (target == null) {
                continue;
            }
            try {
                Method setter = target.getClass().getMethod(setters.get(i), CharSequence.class);
                setter.invoke(target, row[i]);
            } catch (Exception e) {
                throw new IllegalStateException("cannot bind " + setters.get(i), e);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeInt(layoutId);
        out.writeInt(bindings.size());
        for (int i = 0; i < bindings.size(); i++) {
            out.writeInt(bindings.get(i)[0]);
            out.writeInt(bindings.get(i)[1]);
            out.writeString(setters.get(i));
        }
    }

    public static final Parcelable.Creator<BoundRemoteViews> CREATOR = new Parcelable.Creator<BoundRemoteViews>() {
        @Override
        public BoundRemoteViews createFromParcel(Parcel in) {
            BoundRemoteViews views = new BoundRemoteViews(in.readString(), in.readInt());
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int viewId = in.readInt();
                int column = in.readInt();
                views.setBoundCharSequence(viewId, in.readString(), column);
            }
            return views;
        }

        @Override
        public BoundRemoteViews[] newArray(int size) {
            return new BoundRemoteViews[size];
        }
    };
}
