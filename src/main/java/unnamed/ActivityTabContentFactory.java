package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab of a sub-tab activity an empty content view; the pages themselves live in the
 * pager.
 */
public class ActivityTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    public ActivityTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }

}
