/*
 * An Activity for clock-weather skins that calls finish right away in onCreate. A click on
 * online_download starts the online themes screen with request code 11. If that screen returns
 * theme_applied as true, this activity returns the current skin id, its add-item positions and the
 * caller's add_item_type as an OK result. onDestroy releases any held skins and unregisters the
 * receiver if one was set.
 */
package net.renrira.launcher.widget.clockweather.theme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.OnlineThemes;

import java.util.Iterator;
import java.util.List;

import unnamed.SkinInfo;
import unnamed.ThemeConstants;

public class ClockweatherSkinOverview extends Activity implements OnClickListener {
    /**
     * Unregistered in onDestroy only when non-null.
     */
    BroadcastReceiver receiver;

    /**
     * Holds SkinInfo items, and each non-null item is released in onDestroy.
     */
    private List skins;

    /**
     * Returned unchanged under add_item_position.
     */
    private int[] addItemPositions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseSkins();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 matches the request code used in openOnlineThemes, and any other result leaves this
        // activity open.
        if (requestCode == 11 && data != null
                && data.getBooleanExtra("theme_applied", false)) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The skin id comes from a static field on SkinInfo, not from this activity.
        intent.putExtra("skin_id", SkinInfo.currentSkinId);
        intent.putExtra("add_item_position", this.addItemPositions);
        intent.putExtra("add_item_type",
                getIntent().getIntExtra("add_item_type", -1));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void openOnlineThemes() {
        Intent intent = new Intent(this, OnlineThemes.class);
        intent.putExtra("EXTRA_DEFAULT_URL_KEY", ThemeConstants.DEFAULT_URL);
        startActivityForResult(intent, 11);
    }

    private void releaseSkins() {
        if (this.skins != null) {
            for (Iterator iterator = this.skins.iterator(); iterator.hasNext();) {
                SkinInfo skin = (SkinInfo) iterator.next();
                if (skin != null) {
                    skin.release();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only this view id is handled, and all other clicks do nothing.
        case R.id.online_download:
            openOnlineThemes();
            break;
        }
    }

}
