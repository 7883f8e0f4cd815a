/*
 * Runnable posted by PreviewImageHolder.hideLoading that stops the spinner animation and removes
 * the loading image from the layout.
 */
package unnamed;

import android.view.View;

class PreviewLoadingClearer implements Runnable {
	final PreviewImageHolder holder;
	PreviewLoadingClearer(PreviewImageHolder holder) {
		this.holder = holder;
	}
	@Override
	public void run() {
		holder.loadingImage.clearAnimation();
		holder.loadingImage.setVisibility(View.GONE);
	}
}
