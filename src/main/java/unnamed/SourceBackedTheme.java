/*
 * Lazily fetches theme metadata and a manifest from the source that subclasses return from
 * recycleCache, caching each on first use.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;

public abstract class SourceBackedTheme extends ThemeItem2
{
  private ManifestBase sizeInfo = null;

  public SourceBackedTheme(Context context, String packageName) {
    super(context, packageName);
  }

  public ThemeMeta getMeta() {
    // The hasMeta flag caches even a null result, so the source is asked only once.
    if (!this.hasMeta) {
      this.hasMeta = true;
      this.meta = recycleCache().getThemeInfo();
    }
    return this.meta;
  }

  public int getVersion()
  {
    if (this.sizeInfo == null) {
      this.sizeInfo = recycleCache().getManifest();
    }
    return this.sizeInfo != null ? this.sizeInfo.getVersionCode().intValue() : 0;
  }

  public boolean needsDownload() {
    if (this.sizeInfo == null) {
      this.sizeInfo = recycleCache().getManifest();
    }
    // With no manifest, a download is assumed to be needed; a null manifest is not cached, so the
    // next call asks the source again.
    return this.sizeInfo != null ? ((ThemeManifest)this.sizeInfo).isRequireValidation() : true;
  }

  public abstract AbstractThemeSource recycleCache();

  public SourceBackedTheme(Parcel parcel)
  {
    super(parcel);
  }
}
