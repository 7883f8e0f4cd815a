package com.qihoo360.launcher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BaseAlertDialog;
import unnamed.DialogUtils;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertDialogTest {

    @Test
    public void alertControllerShowsTitleMessageAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = {0};
        BaseAlertDialog dialog = DialogUtils.showTwoButtonDialog(activity, "Title", "Message",
                "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        clicked[0] = which;
                    }
                }, "Cancel", null);
        assertEquals("Title", ((TextView) dialog.findViewById(ViewIds.alertTitle)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(ViewIds.message)).getText().toString());
        Button positive = (Button) dialog.findViewById(ViewIds.button2);
        // showTwoButtonDialog hands its second button to the neutral slot
        Button second = (Button) dialog.findViewById(ViewIds.button3);
        assertEquals("OK", positive.getText().toString());
        assertEquals("Cancel", second.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(ViewIds.button1).getVisibility());
        positive.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void noDialogIsShownForAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        assertNull(DialogUtils.showPositiveDialog(activity, "Title", "Message", "OK", null));
    }
}
