package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content of the store's sub tabs: an empty view, since the pages live in the view pager.
 */
public class ActivityTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    public ActivityTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
