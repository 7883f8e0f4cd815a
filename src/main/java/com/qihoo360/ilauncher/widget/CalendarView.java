/*
 * A 4x2 placeholder for the calendar widget that shows an image and offers a download dialog when
 * clicked, either as a view or through handleClick. AdWidgetView.launchWidget calls the static
 * prompt without any instance.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;

import unnamed.CalendarAdClickListener;
import unnamed.DismissClickListener;
import unnamed.WidgetFactory;
import unnamed.DialogUtils;

public class CalendarView extends AdWidgetView implements View.OnClickListener {
    public CalendarView(Activity activity) {
        super(activity, "net.renrira.launcher.widget.calendar");
        // The ImageView is added without any drawable set here.
        addView(new ImageView(activity));
        // The image sits at the bottom of the 4x2 cell.
        setGravity(Gravity.BOTTOM);
        // Registers itself as its own listener, so onClick and handleClick end in the same prompt.
        setOnClickListener(this);
    }

    public String getLabel() {
        return mContext.getString(R.string.ad_calendar_name);
    }

    public int getSpanX() {
        return 4;
    }

    public int getSpanY() {
        return 2;
    }

    public void onClick(View view) {
        promptCalendarDownload(mContext);
    }

    @Override
    public void handleClick() {
        promptCalendarDownload(mContext);
    }

    public static void promptCalendarDownload(Context context) {
        final String key = "net.renrira.launcher.widget.calendar";
        // The dialog appears only when getWidgetForPackage returns null for the key; otherwise the
        // call does nothing.
        if (WidgetFactory.getWidgetForPackage(context, key) == null) {
            // Confirming is handled by CalendarAdClickListener and the cancel button by
            // DismissClickListener.
            DialogUtils.showConfirmDialog(
                    context,
                    context.getString(R.string.ad_calendar_download_title),
                    context.getString(R.string.ad_calendar_download_msg),
                    context.getString(R.string.ad_calendar_download_btn),
                    new CalendarAdClickListener(context),
                    context.getString(R.string.cancel), new DismissClickListener()
            );
        }
    }
}
