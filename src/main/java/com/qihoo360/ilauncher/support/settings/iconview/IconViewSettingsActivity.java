/*
 * Hosts the icon appearance settings. It loads the saved icon size, text size, font and label
 * values, shows them as preference summaries and previews them in an IconViewContainer. Option
 * dialogs report back through onActivityResult, which rereads the saved values, updates the
 * summaries and restyles the preview. loadSettings records a snapshot of the values at creation;
 * onPause compares the current fields against it, and onDestroy flushes any change that comparison
 * found.
 */
package com.qihoo360.ilauncher.support.settings.iconview;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.preference.FontPreference;
import com.qihoo360.launcher.preference.BasePreferenceActivity;
import com.qihoo360.launcher.preference.Preference;

import unnamed.AnalyticsLogger;
import unnamed.DrawUtils;
import unnamed.FontSource;
import unnamed.IconRenderer;
import unnamed.IconViewIconSizeClickListener;
import unnamed.IconViewCloseListener;
import unnamed.IconViewTextSizeClickListener;
import unnamed.LauncherChangeTracker;

/**
 * IconvIew settings activity
 * 
 * 
 */
public class IconViewSettingsActivity extends BasePreferenceActivity {

    /**
     * Root container
     */
    private IconViewContainer iconContainer;

    /**
     * Icon size
     */
    private int iconSizeType = 0;

    /**
     * Icon custom size for large icon mode
     */
    private int customIconSize = -1;

    /**
     * Font name
     */
    private String fontName;

    /**
     * Font for icon text
     */
    private FontSource font;

    /**
     * Font size for icon text
     */
    private int textSize;

    /**
     * The text layout mode.
     * 
     */
    private int layoutMode;

    /**
     * Max line count of icon text
     */
    private int iconStyle;

    /**
     * Whether icon text size is preset small size
     */
    private boolean smallText;

    /**
     * Holds the snapshot taken in loadSettings, which onPause compares against the current fields.
     */
    private LauncherChangeTracker settingsStore;

    /**
     * Main content broadcast receiver
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences and layout must exist before setupViews, which looks up preferences by
        // key and views by id and fills them from the fields loadSettings set.
        addPreferencesFromResource(R.xml.settings_icon_view);
        setContentView(R.layout.settings_iconview);

        loadSettings();
        setupViews();
        setupExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiverSafely();
        // A change found by onPause brings the launcher forward to apply it.
        LauncherChangeTracker.flushPendingChange(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each field passed here must hold the latest value, which is why onActivityResult updates
        // the fields as well as the views.
        settingsStore.compareState(iconSizeType, customIconSize, fontName, textSize, layoutMode,
                iconStyle, font.getType(), font.getPath());
    }

    /**
     * Load settings
     */
    private void loadSettings() {
        String type = IconRenderer.getIconSizeType(this);
        // Any stored type other than "0" or "1", null included, becomes the large mode 2, and only
        // then is the custom size loaded; otherwise customIconSize keeps -1. For example "1" gives
        // type 1 and customIconSize -1.
        if ("0".equals(type)) {
            iconSizeType = 0;

        } else if ("1".equals(type)) {
            iconSizeType = 1;

        } else {
            iconSizeType = 2;
            customIconSize = IconRenderer.loadCustomIconSize(this);
        }

        smallText = IconRenderer.isTextSizeDefault(this);
        textSize = IconRenderer.getTextSize(this);
        layoutMode = IconRenderer.getTextColor(this);
        iconStyle = IconRenderer.getMaxTextLines(this);
        font = FontSource.fromPreferences(this);

        settingsStore = new LauncherChangeTracker();
        // The snapshot uses the same fields, in the same order, that onPause later passes to
        // compareState.
        settingsStore.recordState(iconSizeType, customIconSize, fontName, textSize, layoutMode,
                iconStyle, font.getType(), font.getPath());
    }

    /**
     * Setup views
     */
    private void setupViews() {
        setupTitle();
        setupIconSizePreference(true);
        setupTextSizePreference();
        setupContainer();
    }

    /**
     * Setup title layout
     */
    private void setupTitle() {
        TextView subTitle = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);
        subTitle.setText(R.string.settings_iconview_size_subtitle);

        View close = findViewById(R.id.custom_preference_activity_title_imageView1);
        close.setOnClickListener(new IconViewCloseListener(this));
    }

    /**
     * Setup container
     */
    private void setupContainer() {
        iconContainer = (IconViewContainer) findViewById(R.id.icon_container);
        // The icons must exist before onActivityResult restyles them, and they are created only
        // here.
        iconContainer.initIcons(iconSizeType);
        updateContainerSize();
    }

    /**
     * Update container size.
     */
    private void updateContainerSize() {
        // The container is sized three workspace cells wide and one cell high, one cell per icon.
        // Existing params are reused so their other settings are kept, and new ones are made only
        // when none are set.
        ViewGroup.LayoutParams lp = iconContainer.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.workspace_cell_width) * 3,
                    getResources().getDimensionPixelSize(R.dimen.workspace_cell_height));

        } else {
            lp.width = getResources().getDimensionPixelSize(R.dimen.workspace_cell_width) * 3;
            lp.height = getResources().getDimensionPixelSize(R.dimen.workspace_cell_height);
        }

        iconContainer.setLayoutParams(lp);
    }

    /**
     * Setup icon size preference
     */
    private void setupIconSizePreference(boolean addClickListener) {
        Preference iconSize = (Preference) findPreference("pref_key_icon_size");
        // Type 0 shows the small summary, 1 the default one and any other value the large one.
        if (iconSizeType == 0) {
            iconSize.setSummary(R.string.settings_icon_size_type_small);
        } else if (iconSizeType == 1) {
            iconSize.setSummary(R.string.settings_icon_size_type_default);
        } else {
            iconSize.setSummary(R.string.settings_icon_size_type_large);
        }
        // Refreshes after a result pass false, so the listener is set only once, from setupViews.
        if (addClickListener) {
            iconSize.setOnPreferenceClickListener(new IconViewIconSizeClickListener(this));
        }
    }

    /**
     * Setup text size preference
     */
    private void setupTextSizePreference() {
        Preference textSize = (Preference) findPreference("pref_key_text_size");
        // The summary is small when the default-size flag is set, big when textSize equals 16dp in
        // pixels, and default for any other size. If dpToPx returned 32, a stored 32 with the flag
        // unset would show big.
        textSize.setSummary(smallText ? R.string.settings_iconview_text_size_summary_small
                : (this.textSize == DrawUtils.dpToPx(this, 16.0F) ? R.string.settings_iconview_text_size_summary_big
                        : R.string.settings_iconview_text_size_summary_default));
        textSize.setOnPreferenceClickListener(new IconViewTextSizeClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // return immediately if canceled, or for requests that need no update
        if (resultCode == RESULT_CANCELED || requestCode == 1 || requestCode == 3) {
            return;
        }

        // Font result: the font is reread from preferences so the summary, the preference's own
        // display and the container all use the newly saved font.
        if (requestCode == 4) {
            FontPreference fontPreference = (FontPreference) findPreference("pref_key_text_font");

            font = FontSource.fromPreferences(this);
            fontPreference.setSummary(font.getLabel());
            fontPreference.refreshFont();
            iconContainer.setTypeface(font);

        } else if (requestCode == 5) {

            // Icon size result: the mode is reread, the summary refreshed without adding another
            // listener, and the icons re-rendered. customIconSize is reset to -1 unless the mode
            // is 2, in which case the saved custom size is loaded, so onPause compares a matching
            // pair.
            iconSizeType = IconRenderer.getIconSizeMode(this);
            setupIconSizePreference(false);
            iconContainer.setIconSize(iconSizeType);
            if (iconSizeType != 2) {
                customIconSize = -1;
            } else {
                customIconSize = IconRenderer.loadCustomIconSize(this);
            }

            AnalyticsLogger.recordIconSize(iconSizeType);

        } else if (requestCode == 6) {

            // Text size result: the new pixel size is applied to the labels, and the summary is
            // picked by the same rule as in setupTextSizePreference.
            textSize = IconRenderer.getTextSize(IconViewSettingsActivity.this);
            iconContainer.setTextSize(textSize);

            smallText = IconRenderer.isTextSizeDefault(this);
            Preference preference = (Preference) findPreference("pref_key_text_size");
            preference.setSummary(smallText ? R.string.settings_iconview_text_size_summary_small
                    : (this.textSize == DrawUtils.dpToPx(this, 16.0F) ? R.string.settings_iconview_text_size_summary_big
                            : R.string.settings_iconview_text_size_summary_default));

            AnalyticsLogger.recordIconSize(textSize);

        }
    }

    private void setupExtras() {
    }

    private void unregisterReceiverSafely() {
        // Nothing happens when no receiver is set; if unregistering throws, the exception is
        // dropped and the field keeps its value.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cell dimensions can change with the configuration, so the container is sized to three
        // cells again.
        updateContainerSize();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish so the slide animation applies to this activity's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
