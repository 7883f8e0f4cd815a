/*
 * Presents one theme subject as a title text view and a description text view, both found after
 * inflation, and serves as a LayoutItem so ThemeRow can size and place it. setTitle and
 * setDescribtion skip setText when the text is unchanged. setTimer builds a countdown sentence
 * from a resource format string, with the day count enlarged and coloured by spans. The LayoutItem
 * methods pass straight through to the view's own measure, layout and padding getters.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qihoo360.launcher.view.LinearLayout;

import unnamed.ColorResources;
import unnamed.LayoutItem;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;

public class ThemeSubjectOverviewDescribtion extends LinearLayout implements LayoutItem {

    /**
     * Last title set; it starts empty, so the first non-empty title is always applied.
     */
    private String title = "";
    private TextView titleView;
    private TextView describtionView;

    private String timerFormat;
    private int timerStart;

    public ThemeSubjectOverviewDescribtion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeSubjectOverviewDescribtion(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // The setters and setOnClickListener use these views, so they must not run before
        // inflation finishes.
        titleView = (TextView) findViewById(ResourceIds.title);
        describtionView = (TextView) findViewById(ResourceIds.describtion);
    }

    public void setTitle(String title) {
        // Compared with the cached string rather than with the text view's current text.
        if (!this.title.equals(title)) {
            this.title = title;
            titleView.setText(title);
        }
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setDescribtion(String string) {
        // Compared with the text currently shown, so unchanged text is not set again.
        if (!string.equals(describtionView.getText().toString())) {
            describtionView.setText(string);
        }
    }

    public void setTimer(long time) {
        String d = formatDays(time);

        // The format string and the position of its first % are looked up once and reused.
        if (timerFormat == null) {
            timerFormat = getResources().getString(
                    ResourceIds2.theme_subject_free_limit_describtion);
            timerStart = timerFormat.indexOf("%");
        }

        String string = String.format(timerFormat, d);
        SpannableString ss = new SpannableString(string);
        // The spans assume the day text starts where % stood; with % at position 4 and d = "12",
        // characters 4 to 6 become 1.5 times larger and take the timer colour, which holds while
        // the format has no earlier placeholder.
        ss.setSpan(new RelativeSizeSpan(1.5f), timerStart, timerStart + d.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(
            ColorResources.theme_subject_free_limit_timer_color)), timerStart,
                timerStart + d.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only plain text is compared, so the same day count does not reset the text even though a
        // new SpannableString was built.
        if (!ss.toString().equals(describtionView.getText().toString())) {
            describtionView.setText(ss);
        }
    }

    // Remaining days, counting a started day as a whole one
    private String formatDays(long time) {
        if (time <= 0) {
            return String.valueOf(0);
        }

        // Milliseconds to whole days, where 86,400,000 ms per day fits in an int; one hour
        // (3,600,000 ms) gives 0 + 1 = "1", 90,000,000 ms gives 1 + 1 = "2", and zero or less
        // gives "0".
        int d = (int) (time / (1000 * 60 * 60 * 24));
        d += 1;

        return String.valueOf(d);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Both text views get the same listener, so a tap anywhere on the block reports to it.
        titleView.setOnClickListener(l);
        describtionView.setOnClickListener(l);
    }

    @Override
    public void measureItem(int childWidthSpec, int childHeightSpec) {
        measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public int measuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int measuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void layoutItem(int childLeft, int childTop, int childRight, int childBottom) {
        layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    public int leftPadding() {
        return getPaddingLeft();
    }

    @Override
    public int rightPadding() {
        return getPaddingRight();
    }

    @Override
    public int topPadding() {
        return getPaddingTop();
    }

    @Override
    public int bottomPadding() {
        return getPaddingBottom();
    }

}
