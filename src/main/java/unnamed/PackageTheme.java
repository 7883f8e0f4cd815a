/*
 * Represents a theme shipped as an installed package, reading previews, cover and bitmaps through
 * an ApkThemePackage built in reload. A theme is valid while its package is installed and usable
 * when ApkSignatureChecker finds the expected signature. load uninstalls the package, using the
 * result-reporting variant when a request code is given.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

public class PackageTheme extends SourceBackedTheme
{
  public static final Parcelable.Creator<SourceBackedTheme> CREATOR = new PackageThemeCreator();
  ApkThemePackage themeLoader;

  public PackageTheme(Context context, String packageName)
    throws PackageManager.NameNotFoundException
  {
    super(context, packageName);
    reload(context);
  }

  public boolean isValid()
  {
    return ApkInstaller.isPackageInstalled(this.context, getName());
  }

  /**
   * The listener is not used; requestCode chooses between a plain uninstall and one that reports
   * its result.
   */
  public void load(Integer requestCode, ItemLoadCallback listener)
  {
    if (requestCode != null)
      AppUninstaller.uninstallForResult(this.context, getName(), requestCode.intValue());
    else
      AppUninstaller.uninstall(this.context, getName());
  }

  public void refresh()
  {
    try
    {
      // Extracts the assets folder of the archive at getMeta().iconUrl into this theme's
      // current-theme directory; any Throwable is logged and swallowed.
      ZipUtils2.extractEntries(getMeta().iconUrl, "assets", ThemePaths.dataDir + "/files/current-theme/" + this.themeName, true, "assets/attachment");
    }
    catch (Throwable ex) {
      Log.e("Launcher.Theme", "Failed to unzip the theme apk.", ex);
    }
  }

  public Bitmap createPreview() {
    return this.themeLoader.loadCoverBitmap(this.screenWidth, this.previewWidth);
  }

  public AbstractThemeSource recycleCache() {
    return this.themeLoader;
  }

  /**
   * themeLoader is not created here, so reload must run before createPreview, getPreviewPaths or
   * loadBitmap.
   */
  public PackageTheme(Parcel parcel) {
    super(parcel);
  }

  /**
   * Keeps the first context, remeasures with the passed one and builds a fresh loader; a
   * NameNotFoundException from here reaches the constructor's caller.
   */
  public void reload(Context context)
    throws PackageManager.NameNotFoundException
  {
    if (this.context == null) {
      this.context = context;
    }
    initScreenMetrics(context);
    this.themeLoader = new ApkThemePackage(this.context, this.themeName);
  }

  public boolean isUsable()
  {
    return ApkSignatureChecker.isPackageSignedBy(this.context, this.themeName);
  }

  public TouchPoint getConfig() {
    return this.loader;
  }

  public List<String> getPreviewPaths()
  {
    return this.themeLoader.listPreviewPaths();
  }

  public Bitmap loadBitmap(String assetPath, boolean needsScale)
  {
    // needsScale asks for baseWidth by previewHeight, otherwise -1 is passed for both sizes.
    return needsScale ? this.themeLoader.loadAssetBitmap(assetPath, this.baseWidth, this.previewHeight) : this.themeLoader.loadAssetBitmap(assetPath, -1, -1);
  }
}
