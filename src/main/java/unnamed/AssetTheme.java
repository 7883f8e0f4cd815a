/*
 * Represents a theme kept as a folder under ThemePaths.overallDir, whose metadata comes from
 * info.json files and whose previews come from its preview subfolder. The constructor fixes the
 * folder and calls reload, which keeps the first context and measures the screen before getMeta,
 * createPreview and loadBitmap use those sizes. installDefaultTheme separately wipes
 * ThemePaths.defaultThemeDir, the parent of overallDir, and extracts the bundled theme.zip asset
 * into it. Parcel support goes through AssetThemeCreator, which rebuilds the folder path from the
 * parcelled theme name.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetTheme extends ThemeItem2
{
  public static final Parcelable.Creator<AssetTheme> CREATOR = new AssetThemeCreator();
  private final String themeDir;

  public AssetTheme(Context context, String themeFolder)
  {
    super(context, themeFolder);
    this.themeDir = (ThemePaths.overallDir + "/" + themeFolder);

    reload(context);
  }
  /**
   * Builds the metadata once and caches it through hasMeta. The info.json.<code> file for
   * DeviceInfo.getLanguageCode wins, and plain info.json is read only when that file is missing or
   * fails to parse; parse errors are swallowed, and a null packageName falls back to the default
   * theme name string.
   */
  @Override
  public ThemeMeta getMeta()
  {
    if (!this.hasMeta)
    {
      this.hasMeta = true;

      this.meta = new ThemeMeta();

      this.meta.iconUrl = null;
      this.meta.timestamp = 0L;

      boolean readNewFormat = false;

      // a device-specific info file takes precedence over the generic one
      File jsonFile = new File(this.themeDir, "info.json." + DeviceInfo.getLanguageCode(this.context));

      if (jsonFile.exists()) {
        try
        {
          String jsonText = FileCopier.readString(jsonFile);
          parseInfoJson(this.meta, jsonText);
          // Set only after a full parse, so a present but broken suffixed file still lets the
          // generic file be tried.
          readNewFormat = true;
        }
        catch (Exception ex) {
        }
      }
      if (!readNewFormat) {
        jsonFile = new File(this.themeDir, "info.json");

        if (jsonFile.exists()) {
          try
          {
            String jsonText = FileCopier.readString(jsonFile);
            parseInfoJson(this.meta, jsonText);
          }
          catch (Exception e) {
          }
        }
      }
      if (this.meta.packageName == null)
        this.meta.packageName = this.context.getString(R.string.theme_name_default);
    }
    return this.meta;
  }
  public boolean isValid()
  {
    return true;
  }

  public void load(Integer requestCode, ItemLoadCallback listener)
  {
  }

  public void refresh()
  {
  }

  /**
   * Prefers overview.jpg and falls back to preview.jpg in the preview folder; any exception is
   * logged and null is returned.
   */
  public Bitmap createPreview()
  {
    Bitmap previewImg = null;
    try
    {
      String previewDir = getPreviewDir();

      if (previewDir != null)
      {
        File file = new File(previewDir, "overview.jpg");

        if (!file.exists())
        {
          file = new File(previewDir, "preview.jpg");
        }
        previewImg = BitmapDecoder.decodeScaled(file, this.screenWidth, this.previewWidth, true);
      }
    }
    catch (Exception ex) {
      Log.e("Launcher.Theme", "Get overview image failed.", ex);
    }
    return previewImg;
  }

  /**
   * Lists only preview.jpg, whether or not that file exists.
   */
  public List<String> getPreviewPaths()
  {
    List pathList = new ArrayList();

    String previewDir = getPreviewDir();

    pathList.add(new File(previewDir, "preview.jpg").getPath());
    return pathList;
  }

  /**
   * assetName is used as a file path; with scale it is decoded against baseWidth and
   * previewHeight, otherwise at its own size.
   */
  public Bitmap loadBitmap(String assetName, boolean scale)
  {
    return scale ? BitmapDecoder.decodeScaled(new File(assetName), this.baseWidth, this.previewHeight, true) : BitmapDecoder.decodeFile(assetName, true);
  }
  public int getVersion()
  {
    return 2147483647;
  }

  private String getPreviewDir() {
    File previewDir = new File(this.themeDir, "preview");
    return previewDir.getPath();
  }
  /**
   * Synchronized on the class so two installs cannot interleave the delete and the extraction. A
   * failed delete is only logged and extraction still runs, and the asset stream is closed even
   * when extraction throws.
   */
  public static synchronized void installDefaultTheme(Context context) {
    ThemeUtils2.createThemeDirectories(context);
    try
    {
      FileCopier.delete(new File(ThemePaths.defaultThemeDir));
    }
    catch (Exception ex) {
      Log.e("Launcher.Theme", "Clean default theme failed.", ex);
    }
    try
    {
      AssetManager assetManager = context.getAssets();
      InputStream input = null;
      try
      {
        input = assetManager.open("theme.zip");
        ZipUtils2.extractZip(input, ThemePaths.defaultThemeDir);
      }
      finally {
        StreamUtils.closeQuietly(input);
      }
    }
    catch (Exception e)
    {
      Log.e("Launcher.Theme", "Extract default theme failed.", e);
    }
  }

  /**
   * Reads the keys in order and throws JSONException at the first missing one, so fields assigned
   * before it stay set in meta and getMeta then treats the read as failed.
   */
  protected void parseInfoJson(ThemeMeta meta, String text) throws JSONException {
    JSONObject info = new JSONObject(text);

    meta.packageName = info.getString("name");
    meta.title = info.getString("author");
    meta.author = info.getString("size");
    meta.description = info.getString("version");
  }

  /**
   * Keeps the first context ever set; later calls only remeasure the screen with it.
   */
  public void reload(Context context) {
    if (this.context == null) {
      this.context = context;
    }
    initScreenMetrics(this.context);
  }
  @Override
public boolean isUsable() {
    return true;
  }

  @Override
  public String getName() {
      return "";
  }

  @Override
  public boolean needsDownload() {
    return false;
  }

  public TouchPoint getConfig() {
    return this.loader;
  }

  /**
   * Rebuilds the folder path from the parcelled theme name; reload is not called here.
   */
  public AssetTheme(Parcel parcel) {
    super(parcel);
    this.themeDir = (ThemePaths.overallDir + "/" + this.themeName);
  }
}
