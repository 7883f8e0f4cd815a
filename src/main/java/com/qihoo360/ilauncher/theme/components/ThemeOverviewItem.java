/*
 * Renders one theme cell in an overview grid: a fading image, a title, an optional price, an
 * in-use marker, a loading overlay and an outdated icon. Child views are looked up after
 * inflation; until then the setters that touch them do nothing. setType chooses which of the price
 * and the in-use marker show, and setPrice styles the price to match that type, so a type change
 * marks the price for redraw even when the string is the same. bindData accepts a ThemeDetail or a
 * ThemeItem2, fills title, price, image and the outdated icon, and hides the cell for any other
 * data. The LayoutItem methods pass measuring and layout to the view and report the image's
 * padding.
 */
package com.qihoo360.ilauncher.theme.components;

import com.qihoo360.ilauncher.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import unnamed.ThemeItem2;
import unnamed.ThemeDetail;
import unnamed.ThemeUpdateManager;
import unnamed.LayoutItem;
import unnamed.ThemeUtils2;
import unnamed.ViewIds;

public class ThemeOverviewItem extends RelativeLayout implements LayoutItem {

    private FadeImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private View inUseIcon;

    /**
     * True once onFinishInflate has found the child views; the setters check it before touching
     * them.
     */
    private boolean ready;
    /**
     * Set by a type change so that the next setPrice restyles even an unchanged price string.
     */
    private boolean priceDirty;
    /**
     * Starts true, so the first setLoading(true) does nothing and the first setLoading(false)
     * hides the overlay.
     */
    private boolean loading = true;
    private View loadingView;

    /**
     * Fetched lazily from the application context the first time a ThemeItem2 is bound.
     */
    private ThemeUpdateManager manager = null;

    public ThemeOverviewItem(Context context) {
        super(context);
    }

    public ThemeOverviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeOverviewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (FadeImageView) findViewById(ViewIds.image);
        titleView = (TextView) findViewById(ViewIds.title);
        priceView = (TextView) findViewById(ViewIds.price);
        this.inUseIcon = findViewById(ViewIds.inUsingIcon);
        loadingView = findViewById(ViewIds.loading);

        ready = true;
        // Applies any type set before inflation, since setType skips the view update until then.
        applyTypeVisibility();
    }

    // 1 plain, 2 in use, 3 free, 4 limited-time free, 5 charged
    private int type = 1;

    public void setType(int type) {
        // An unchanged type returns early, so priceDirty only turns true on a real change.
        if (this.type != type) {
            priceDirty = true;
            this.type = type;
            if (ready) {
                applyTypeVisibility();
            }
        }
    }

    private void applyTypeVisibility() {
        switch (type) {
            case 1:
                setViewVisibility(inUseIcon, GONE);
                setViewVisibility(priceView, GONE);
                break;

            case 2:
                setViewVisibility(inUseIcon, VISIBLE);
                setViewVisibility(priceView, GONE);
                break;

            case 3:
                setViewVisibility(inUseIcon, GONE);
                setViewVisibility(priceView, VISIBLE);
                // Free gets fixed text here; types 4 and 5 get their text from setPrice.
                priceView.setText(R.string.theme_overview_item_text_free);
                break;

            case 4:
                setViewVisibility(inUseIcon, GONE);
                setViewVisibility(priceView, VISIBLE);
                break;

            case 5:
                setViewVisibility(inUseIcon, GONE);
                setViewVisibility(priceView, VISIBLE);
                break;

        }
    }

    private String titleText = "";

    public void setTitle(String title) {
        // Before inflation the title is dropped rather than stored, so it has to be set again
        // afterwards.
        if (ready && !titleText.equals(title)) {
            titleView.setText(title);
            titleText = title;
        }
    }

    private String priceText = "";

    public void setPrice(String price) {
        // Runs when the string differs or the type has changed. Formatted text is set only for
        // types 4 and 5; for types 1 to 3 only the colour changes.
        if (ready && (!priceText.equals(price) || priceDirty)) {
            priceDirty = false;
            priceText = price;

            String text = getResources().getString(
                    R.string.theme_overview_item_price, price);

            switch (type) {
                case 1:
                case 2:
                case 3:
                    priceView.setTextColor(getResources().getColor(
                            R.color.theme_overview_price_color_free));
                    break;
                case 4:
                    // Limited-time free: the whole formatted price is struck through.
                    SpannableString S = new SpannableString(text);
                    StrikethroughSpan ss = new StrikethroughSpan();
                    S.setSpan(ss, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceView.setText(S);
                    priceView.setTextColor(getResources().getColor(
                            R.color.theme_overview_price_color_free_limit));
                    break;
                case 5:
                    priceView.setText(text);
                    priceView.setTextColor(getResources().getColor(
                            R.color.theme_overview_price_color_not_free));
                    break;

            }
        }
    }

    public void setImage(Bitmap bitmap) {
        if (ready) {
            imageView.setImage(bitmap);
        }
    }

    public void setImageD(Drawable drawable) {
        if (ready) {
            imageView.setImageD(drawable);
        }
    }

    private void setViewVisibility(View v, int visibility) {
        // Skips setVisibility when the value is already the same.
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    public void reset() {
        // Restores the placeholder colour and hides the whole cell. The loading flag and the
        // overlay are left as they are.
        if (ready) {
            setImageD(getResources().getDrawable(R.color.theme_item_loading_bg_color));
        }
        setViewVisibility(this, GONE);
    }

    /**
     * Data that is neither an ThemeDetail nor a ThemeItem2 hides the cell and sets no title or
     * image.
     */
    public void bindData(Bitmap bitmap, Object data) {
        String title = "";

        if (data instanceof ThemeDetail) {
            ThemeDetail theme = (ThemeDetail) data;
            title = theme.name;
            // setPrice styles the price by the current type, so setType has to run before bindData
            // for the price style to match.
            setPrice(theme.price);
            setIconVisible(ThemeUtils2
                    .isThemeOutdated(getContext(), theme.code, Integer
                            .parseInt(theme.versionCode)));
        } else if (data instanceof ThemeItem2) {
            ThemeItem2 info = (ThemeItem2) data;

            // The title comes from the meta package name, with null replaced by an empty string.
            title = info.getMeta().packageName;
            if (title == null) {
                title = "";
            }
            if (manager == null){
                manager = ThemeUpdateManager.getInstance(getContext().getApplicationContext());
            }

            Map<String, ThemeDetail> map = manager.getThemeMap();
            if (map != null) {
                String packageName = info.getName();
                // A "zip_" prefix is dropped for the map lookup; for example "zip_abc" uses the
                // key "abc". The version check still receives the full name.
                String mapKey = packageName.startsWith("zip_") ? packageName
                        .substring("zip_".length()) : packageName;
                ThemeDetail theme = map.get(mapKey);
                if (theme != null) {
                    setIconVisible(ThemeUtils2
                            .isThemeOutdated(getContext(), info.getName(),
                                    Integer.parseInt(theme.versionCode)));
                } else {
                    setIconVisible(false);
                }
            }else{
                setIconVisible(false);
            }
        } else {
            setIconVisible(false);
            setViewVisibility(this, GONE);
            return;
        }

        // A null bitmap shows the loading overlay and the placeholder colour; a real bitmap hides
        // the overlay and sets the image.
        if (bitmap == null) {
            setLoading(true);
        } else {
            setLoading(false);
            setImage(bitmap);
        }

        setTitle(title);
        setViewVisibility(this, VISIBLE);
    }

    private void setIconVisible(Boolean visible) {
        // The outdated icon is optional in the layout; if it is absent, nothing happens.
        View v = findViewById(ViewIds.icon);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setLoading(boolean isloading) {
        if (loading != isloading) {
            loading = isloading;
            loadingView.setVisibility(isloading ? View.VISIBLE : View.GONE);
            if (isloading) {
                this.setImageD(getResources().getDrawable(R.color.theme_item_loading_bg_color));
            }
        }
    }

    @Override
    public void measureItem(int widthSpec, int heightSpec) {
        measure(widthSpec, heightSpec);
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
    public void layoutItem(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int leftPadding() {
        // Paddings are taken from the image view, not from this container.
        return imageView.getPaddingLeft();
    }

    @Override
    public int rightPadding() {
        return imageView.getPaddingRight();
    }

    @Override
    public int topPadding() {
        return imageView.getPaddingTop();
    }

    @Override
    public int bottomPadding() {
        return imageView.getPaddingBottom();
    }
}
