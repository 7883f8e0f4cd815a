package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

/**
 * Shows or hides the new online theme tip view.
 */
public class OnlineTipListener implements BoolResultCallback {
    /**
     * Online theme adapter and tip view.
     */
    final AbsSubTabActivity.TabsAdapter adapter;
    final View tipView;

    /**
     * Construct.
     *
     * @param adapter Tabs fragment adapter
     * @param tip Tip view
     */
    public OnlineTipListener(AbsSubTabActivity.TabsAdapter adapter, View tip) {
        this.adapter = adapter;
        this.tipView = tip;
    }

    @Override
    public void onResult(int code, String key, boolean status) {
        if ("key_online_theme_new_tip".equals(key)) {
            tipView.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }
}
