package com.qihoo360.launcher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogActivityTest {

    /** Set up as the icon settings dialogs set themselves up: title, content, two buttons. */
    public static class SizeDialog extends DialogActivity {
        int clicked = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("Icon size");
            TextView content = new TextView(this);
            content.setText("Large");
            setCustomContent(content);
            setButton(0, "OK");
            setButton(1, "Cancel");
        }

        @Override
        protected void onButtonClicked(int button) {
            clicked = button;
            finish();
        }
    }

    @Test
    public void dialogActivityShowsTitleContentAndButtons() {
        SizeDialog dialog = Robolectric.buildActivity(SizeDialog.class).setup().get();
        assertEquals("Icon size", ((TextView) dialog.findViewById(ViewIds.alertTitle)).getText().toString());
        LinearLayout content = (LinearLayout) dialog.findViewById(ViewIds.contentPanel);
        assertEquals(1, content.getChildCount());
        assertEquals("Large", ((TextView) content.getChildAt(0)).getText().toString());

        Button ok = (Button) dialog.findViewById(ViewIds.button_positive);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("Cancel", ((Button) dialog.findViewById(ViewIds.button_negative)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(ViewIds.button_neutral).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.view_divider1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(ViewIds.view_divider2).getVisibility());

        dialog.findViewById(ViewIds.button_negative).performClick();
        assertEquals(1, dialog.clicked);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aStyledTitleIsShown() {
        SizeDialog dialog = Robolectric.buildActivity(SizeDialog.class).setup().get();
        dialog.setTitle(Html.fromHtml("<b>Icon size</b>"));
        assertEquals("Icon size", ((TextView) dialog.findViewById(ViewIds.alertTitle)).getText().toString());
    }
}
