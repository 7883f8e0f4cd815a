/*
 * Represents a picture template unpacked under the download directory, one subdirectory per
 * template, whose dimensions and pictures come from that directory's settings.xml. The loaders
 * create an instance, hand it to a SettingsParser through setTemplate, and let the SAX parse write
 * the span, icon and scale fields and frontPath into it, with the pictures list added at end of
 * document. Until a parse succeeds these fields keep their zero or null defaults, which makes
 * isEnabled false. Loaded templates reach callers either as a return value or through
 * TemplateCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DownloadedTemplate extends PictureTemplate {

    /**
     * Template directories sit directly under this path, and the loaders treat each readable
     * subdirectory name as a template key.
     */
    public static final String DOWNLOAD_DIR = StoragePaths.getDirectoryPath("pictureWidget/") + "/download/";

    public static final String TEMP_DIR = DOWNLOAD_DIR + "temp/";

    File templateDir;

    /**
     * Filled by SettingsParser at end of document; stays null when settings.xml is missing or the
     * parse fails.
     */
    List<PictureItem> pictures;

    /**
     * Absolute path of the image whose base name ends in "front", decoded as the thumbnail.
     */
    String frontPath;
    int mSpanX = 0;
    int mSpanY = 0;
    int mIconX = 0;
    int mIconY = 0;
    /**
     * Scale values are percentages, divided by 100 in getScaleX and getScaleY.
     */
    int mScaleX = 0;
    int mScaleY = 0;

    public DownloadedTemplate(Context context, String key, File dir) {
        super(context, key);
        this.templateDir = dir;
    }

    @Override
    public int getTemplateWidth() {
        return mSpanX;
    }

    @Override
    public int getTemplateHeight() {
        return mSpanY;
    }

    @Override
    protected List<? extends AbstractPictureSource> getItems() {
        return this.pictures;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("DownloadTemplate name ").append(this.key).append(" mSpanX ").append(mSpanX).append(" mSpanY ").append(mSpanY);
        if(this.pictures != null){
            for(PictureItem g : this.pictures){
                g.appendDescription(sb);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean isCustomizable() {
        return true;
    }


    /**
     * Scans every entry in the download directory and returns a template for the readable
     * subdirectory named templateDirName, or null when none matches. A matched template is
     * returned even when settings.xml is unreadable or parsing throws; it then keeps zero spans
     * and null pictures.
     */
    public static DownloadedTemplate loadTemplate(Context context, String templateDirName){
        DownloadedTemplate result = null;
        File dir = new File(DOWNLOAD_DIR);
        if(!dir.exists() || !dir.canRead()){
            return result;
        }

        File[] dirs = dir.listFiles();
        if(dirs == null || dirs.length == 0 ){
            return result;
        }

        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = null;
        try {
            parser = factory.newSAXParser();
        } catch (Exception e) {
            return result;
        }

        SettingsParser handler = new SettingsParser(context);
        for(int i=0, length = dirs.length; i<length; i++){
            if(dirs[i].isDirectory() && dirs[i].canRead() &&
                    dirs[i].getName().equals(templateDirName)){
                result = new DownloadedTemplate(context, dirs[i].getName(), dirs[i]);
                try{
                    File setting = new File(dirs[i].getPath() + "/settings.xml");
                    if(setting == null || !setting.canRead()){
                        return result;
                    }
                    FileInputStream is = new FileInputStream(setting);
                    handler.setTemplate(result);
                    parser.parse(is, handler);
                }catch(Exception e){
                    Log.e("Launcher.DownloadTemplate", " parse template path " + dirs[i] + " error", e);
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Parses each readable subdirectory and reports each successful parse through callback with
     * index i and total length. Both count every directory entry, including skipped files, so
     * indices can have gaps. With a null callback the templates are parsed but not reported. A
     * parse failure is logged and that directory is skipped.
     */
    public static void loadAllTemplates(Context context, TemplateCallback callback){
        File dir = new File(DOWNLOAD_DIR);
        if(!dir.exists() || !dir.canRead()){
            return;
        }

        File[] dirs = dir.listFiles();
        if(dirs == null || dirs.length == 0 ){
            return;
        }

        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = null;
        try {
            parser = factory.newSAXParser();
        } catch (Exception e) {
            return;
        }

        // One handler is reused across directories; calling setTemplate before each parse resets
        // its picture list, so pictures do not carry over between templates.
        SettingsParser handler = new SettingsParser(context);
        DownloadedTemplate template = null;
        for(int i=0, length = dirs.length; i<length; i++){
            if(dirs[i].isDirectory() && dirs[i].canRead()){
                template = new DownloadedTemplate(context, dirs[i].getName(), dirs[i]);
                try{
                    File setting = new File(dirs[i].getPath() + "/settings.xml");
                    if(setting == null || !setting.canRead()){
                        continue;
                    }
                    FileInputStream is = new FileInputStream(setting);
                    handler.setTemplate(template);
                    parser.parse(is, handler);
                    if(callback == null)
                        continue;
                }catch(Exception e){
                    Log.e("Launcher.DownloadTemplate", " parse template path " + dirs[i] + " error", e);
                    continue;
                }
                callback.onTemplateLoaded(template, i, length);
            }
        }

    }


    /**
     * Resolves templateDirName directly under the download directory instead of scanning, and
     * reports a successful parse as index 0 of 1. Nothing is reported when the directory or
     * settings.xml is unreadable or when parsing fails.
     */
    public static void loadTemplateWithCallback(final Context context, String templateDirName, final TemplateCallback callback){
        File dir = new File(DOWNLOAD_DIR, templateDirName);
        if(!dir.exists() || !dir.canRead()){
            return;
        }

        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = null;
        try {
            parser = factory.newSAXParser();
        } catch (Exception e) {
            return;
        }

        SettingsParser handler = new SettingsParser(context);
        DownloadedTemplate template = new DownloadedTemplate(context, templateDirName, dir);
        try{
            File setting = new File(dir.getPath() + "/settings.xml");
            if(setting == null || !setting.canRead()){
                return;
            }
            FileInputStream is = new FileInputStream(setting);
            handler.setTemplate(template);
            parser.parse(is, handler);
            if(callback == null)
                return;
        }catch(Exception e){
            Log.e("Launcher.DownloadTemplate", " parse template path " + dir + " error", e);
            return;
        }
        callback.onTemplateLoaded(template, 0, 1);

    }

    @Override
    public Bitmap getThumbnail(boolean useLowQuality) {
        return BitmapUtils.decodeFile(this.frontPath, useLowQuality);
    }

    @Override
    public float getScaleX() {
        return mScaleX / 100.0f;
    }

    @Override
    public float getScaleY() {
        return mScaleY / 100.0f;
    }

    /**
     * Enabled only when at least one picture was parsed and every picture's cut-edge image exists
     * and is readable.
     */
    @Override
    public boolean isEnabled() {
        boolean result = true;
        if(pictures == null || pictures.isEmpty()){
            result = false;
        }else{
            for(PictureItem g : pictures){
                if(!g.isValid()){
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public int getSourceWidth() {
        return mIconX;
    }

    @Override
    public int getSourceHeight() {
        return mIconY;
    }
}
