package com.qihoo360.ilauncher.ui.view;

import static org.junit.Assert.assertNotNull;

import android.util.AttributeSet;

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
}
