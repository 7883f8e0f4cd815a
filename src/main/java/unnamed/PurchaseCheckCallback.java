package unnamed;

import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.components.ThemeDetailDownloadButton;

/**
 * Purchase check of a charged theme's download button: when the signed-in user's purchased list
 * holds the theme, the button offers a plain download instead of the price.
 */
public class PurchaseCheckCallback implements CurrentThemeListener {
    final ThemeDetailDownloadButton button;
    final String themeName;

    public PurchaseCheckCallback(ThemeDetailDownloadButton button, String themeName) {
        this.button = button;
        this.themeName = themeName;
    }

    @Override
    public void onThemeResult(int resultCode, ParcelableStringList themeList) {
        if (resultCode == 1 && themeList != null
                && ThemeUtils2.isThemeInList(button.getContext(), themeName, themeList)) {
            TextView price = ThemeDetailDownloadButton.getPriceView(button);
            price.setVisibility(android.view.View.GONE);
            ThemeDetailDownloadButton.getDownloadButton(button).setText(R.string.theme_detail_btn_download);
        }
    }
}
