/*
 * A Runnable that turns the detail button into its downloaded state, hiding the price and showing
 * the download button with the download label, the free-download background and white text.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.components.ThemeDetailDownloadButton;

/**
 * Show download button.
 *
 */
class ShowDownloadedTask implements Runnable {
    final DownloadResultListener parent;

    ShowDownloadedTask(DownloadResultListener downloadResultListener) {
        this.parent = downloadResultListener;
    }

    @Override
    public void run() {
        // The price view is hidden first so that only the download button remains visible.
        ThemeDetailDownloadButton.getPriceView(parent.parent.button).setVisibility(View.GONE);
        ThemeDetailDownloadButton.getDownloadButton(parent.parent.button).setVisibility(View.VISIBLE);
        ThemeDetailDownloadButton.getDownloadButton(parent.parent.button).setText(R.string.theme_detail_btn_download);
        ThemeDetailDownloadButton.getDownloadButton(parent.parent.button).setBackgroundResource(R.drawable.theme_detail_free_download_btn);
        ThemeDetailDownloadButton.getDownloadButton(parent.parent.button).setTextColor(Color.WHITE);
    }
}
