/*
 * Shows a theme's preview images as swipeable screens and reports which screen the user was on
 * when leaving. onCreate sets the layout and fills the SlideView from the "theme" extra. The
 * container then opens at "select_index" and gets a click listener. Back presses and
 * finishFromActivity both end through finishWithResult, which returns the current screen as
 * "preview_index" with RESULT_OK.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.launcher.view.SlideView;

import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.ThemeItem2;
import unnamed.ThemePreviewClickListener;

public class ThemePreviewActivity extends Activity {

    private SlideView imageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.theme_preview);
        loadPreviews();
    }

    private void loadPreviews() {
        imageContainer = (SlideView)findViewById(ResourceIds.theme_preview_image_container);
        // Cleared before filling, so the container holds only the screens added below.
        imageContainer.removeAllViews();
        Intent intent = getIntent();
        ThemeItem2 item = intent.getParcelableExtra("theme");

        if (item != null) {
            Bitmap[] previews = null;
            // Any exception from loading leaves previews null, which is then handled the same way
            // as an empty result.
            try {
                item.setContext(this);
                previews = item.loadBitmaps(false);
            } catch (Exception e) {
                // ignore
            }

            if (previews == null || previews.length == 0) {
                // Returning here also skips setting the start screen and the click listener, so an
                // empty preview has no click handling.
                return;
            }
            for (int n = 0; n < previews.length; n++) {
                ImageView image = new ImageView(this);
                Bitmap preview = previews[n];
                // Null bitmaps are skipped without a placeholder, so later images move down. For
                // [a, null, c], c becomes screen 1, and select_index counts these screens, not
                // array slots.
                if (preview != null) {
                    image.setImageBitmap(preview);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageContainer.addView(image);
                }
            }
        }

        int selectIndex = intent.getIntExtra("select_index", 0);
        imageContainer.setCurrentScreen(selectIndex);
        imageContainer.setOnClickListener(new ThemePreviewClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageContainer is assigned at the start of loadPreviews, before any early return, so it
        // is set here once onCreate has run.
        imageContainer.release();
    }

    public static void finishFromActivity(ThemePreviewActivity activity) {
        activity.finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        int previewIndex = imageContainer.getCurrentScreen();
        intent.putExtra("preview_index", previewIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

}
