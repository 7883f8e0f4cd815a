/*
 * Represents a theme stored at themePath and read through a DirectoryThemeSource created in
 * reload. It is valid while the path exists and usable when ZipValidator accepts it; load deletes
 * it, broadcasts theme_zip_removed with the package name and then notifies the listener. getConfig
 * lazily reads a price and discount into a TouchPoint from the extra_ file next to the theme in
 * customDir.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ZipTheme extends SourceBackedTheme
{
  public static final Parcelable.Creator<ZipTheme> CREATOR = new ZipThemeCreator();
  DirectoryThemeSource themeLoader;
  private final String themePath;

  public ZipTheme(Context context, String packageName, String themePath)
  {
    super(context, packageName);

    // Must be set before reload, which builds the loader from this path.
    this.themePath = themePath;

    reload(context);
  }
  @Override
  public boolean isValid() {
    return new File(this.themePath).exists();
  }

  @Override
  public void load(Integer requestCode, ItemLoadCallback listener) {
    // The order is delete, then broadcast, then listener, so receivers see the files already gone.
    FileCopier.delete(new File(this.themePath));
    Intent intent = new Intent();
    intent.setAction("theme_zip_removed");
    intent.putExtra("package_name", getName());
    this.context.sendBroadcast(intent);
    if (listener != null)
      listener.onItemLoaded(this);
  }

  @Override
  public void refresh()
  {
    try {
      // Copies the directory named by getMeta().iconUrl into this theme's current-theme directory;
      // any Throwable is logged and swallowed.
      FileCopier.copyDir(new File(getMeta().iconUrl), new File(ThemePaths.dataDir + "/files/current-theme/" + this.themeName));
    }
    catch (Throwable ex) {
      Log.e("Launcher.Theme", "Failed to unzip the theme apk.", ex);
    }
  }

  @Override
  public Bitmap createPreview()
  {
    return this.themeLoader.loadCover(this.screenWidth, this.previewWidth);
  }

  @Override
  public AbstractThemeSource recycleCache()
  {
    return this.themeLoader;
  }

  /**
   * Rebuilds the path as customDir plus the theme name; themeLoader stays unset until reload runs.
   */
  public ZipTheme(Parcel parcel) {
    super(parcel);
    this.themePath = (ThemePaths.customDir + this.themeName);
  }

  public void reload(Context context)
  {
    if (this.context == null) {
      this.context = context;
    }
    initScreenMetrics(context);
    this.themeLoader = new DirectoryThemeSource(this.context, this.themePath);
  }
  @Override
public boolean isUsable() {
    return ZipValidator.isValidZip(this.themePath);
  }

  /**
   * Caches the result after the first success, and a failure leaves null so the next call retries.
   * Both keys must exist, since getString throws on a missing key; e.g.
   * {"price":"12.5","discount":""} gives posX 12.5 and posY 0, and a non-numeric value throws and
   * is caught.
   */
  public TouchPoint getConfig()
  {
	  // price and discount are read from the "extra_" file stored next to the theme
	  if (this.loader == null)
	      try {
	        String str = FileCopier.readString(new File(ThemePaths.customDir + "extra_" + this.themeName));
	        JSONObject object = new JSONObject(str);
	        String strPrice = object.getString("price");
	        String strDiscount = object.getString("discount");

	        this.loader = new TouchPoint();
	        this.loader.posX = ((strPrice == null) || ("".equals(strPrice.trim())) ? 0.0F : Float.valueOf(strPrice).floatValue());
	        this.loader.posY = ((strDiscount == null) || ("".equals(strDiscount.trim())) ? 0.0F : Float.valueOf(strDiscount).floatValue());
	      } catch (Exception e) {
	        this.loader = null;
	      }
	  return this.loader;
  }

  @Override
  protected List<String> getPreviewPaths()
  {
    return this.themeLoader.getPreviewPaths();
  }

  @Override
  protected Bitmap loadBitmap(String entryPath, boolean needsScale)
  {
    // needsScale asks for baseWidth by previewHeight, otherwise -1 is passed for both sizes.
    return needsScale ? this.themeLoader.loadScaledBitmap(entryPath, this.baseWidth, this.previewHeight) : this.themeLoader.loadScaledBitmap(entryPath, -1, -1);
  }
}
