/*
 * Wraps one preview page view and looks up its main image and loading spinner once, at
 * construction. Showing a bitmap and hiding the spinner are posted to the views' own queues
 * through PreviewBitmapSetter and PreviewLoadingClearer, so that view work runs on the UI thread.
 * Starting the spinner runs directly on the caller's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlinePreviewActivity;

public class PreviewImageHolder {
	final ThemeOnlinePreviewActivity activity;
	View view;
	ImageView image;
	ImageView loadingImage;
	
	public PreviewImageHolder(ThemeOnlinePreviewActivity activity, View view) {
		this.activity = activity;
		this.view = view;
		this.image = (ImageView)view.findViewById(ResourceIds.image);
		this.loadingImage = (ImageView)view.findViewById(ResourceIds.online_loadingimage);
	}
	public void showBitmap(Bitmap bitmap) {
		image.post(new PreviewBitmapSetter(this, bitmap));
	}
	public void showLoading() {
		// findViewById returns null when the layout has no spinner, and then both loading calls do
		// nothing.
		if (loadingImage != null) {
			loadingImage.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this.activity.getBaseContext(), AnimationIds.rotate);
			loadingImage.startAnimation(animation);
		}
	}
	public void hideLoading() {
		if(loadingImage != null) {
			loadingImage.post(new PreviewLoadingClearer(this));
		}
	}
}
