package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * The rows of one scrollable widget's list: requery reloads them from the widget's provider,
 * cleanup lets go of them when the list goes away.
 */
public abstract class Callback extends BaseAdapter {

    public abstract void requery();

    public abstract void cleanup(Context context);
}
