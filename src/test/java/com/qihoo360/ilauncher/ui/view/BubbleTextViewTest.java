package com.qihoo360.ilauncher.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bubble text view draws the background its layout gives it. */
@RunWith(RobolectricTestRunner.class)
public class BubbleTextViewTest {

    @Test
    public void keepsTheLayoutBackground() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/default_indicator").build();
        BubbleTextView view = new BubbleTextView(RuntimeEnvironment.getApplication(), attrs);
        assertNotNull(view.getBackgroundDrawable());
    }

    @Test
    public void aBackgroundSetInPlaceOfTheShownOneIsSizedToTheViewAndRedrawnOnItsChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BubbleTextView view = new BubbleTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/default_indicator").build());
        activity.setContentView(view, new ViewGroup.LayoutParams(60, 40));
        shadowOf(Looper.getMainLooper()).idle();
        Canvas frame = new Canvas(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        view.draw(frame);
        ColorDrawable highlight = new ColorDrawable(0xff00ff00);
        view.setBackgroundDrawable(highlight);
        view.draw(frame);
        assertEquals(new Rect(0, 0, 60, 40), highlight.getBounds());
        assertSame(view, highlight.getCallback());
    }
}
