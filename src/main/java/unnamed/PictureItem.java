/*
 * Describes one picture slot of a downloaded template. SettingsParser fills its start position,
 * rotation and cut-edge image path from settings.xml, and the overridden source methods expose
 * these values. Its bitmap is decoded from the cut-edge file, and saved output files are named
 * from the picture name and a timestamp under the template store directory. Validity depends only
 * on the cut-edge file being present and readable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class PictureItem extends AbstractPictureSource {
    int mStartX = 0;
    int mStartY = 0;

    String mCutEdgeBitmapPath;
    int mRotateDegree = 0;
    int mRotateCenterX = 0;
    int mRotateCenterY = 0;

    public PictureItem(Context context, PictureTemplate g, String name) {
        super(context, g, name);
    }

    @Override
    public Bitmap loadBitmap() {
        return BitmapUtils.decodeFile(mCutEdgeBitmapPath, true);
    }

    @Override
    public String getFilePath(long timestamp) {
        // For name "picture1" and timestamp 42, the path is the template directory followed by
        // "picture1_42.png".
        return PictureTemplateStore.getTemplateDir() + this.name + "_" + timestamp + ".png";
    }

    @Override
    public boolean hasFile(long timestamp) {
        String path = this.getFilePath(timestamp);
        return path != null && BitmapUtils.isValidImage(new File(path));
    }

    /**
     * Exposes the parsed rotation degree through the kind accessor; getRevision and getSize
     * likewise return the rotation center x and y.
     */
    @Override
    public int getKind() {
        return mRotateDegree;
    }

    @Override
    public int getRevision() {
        return mRotateCenterX;
    }

    @Override
    public int getSize() {
        return mRotateCenterY;
    }

    public StringBuilder appendDescription(StringBuilder sb) {
        return sb.append(" picture name ").append(name).append(" mStartX ").append(mStartX).append(" mStartY ").append(mStartY).
                append(" mCutEdgeBitmapPath ").append(mCutEdgeBitmapPath).append(" mRotateDegree ").append(mRotateDegree).
                append(" mRotateCenterX ").append(mRotateCenterX).append(" mRotateCenterY ").append(mRotateCenterY);
    }

    @Override
    public boolean isValid() {
        boolean result = false;
        if(this.mCutEdgeBitmapPath != null){
            File f = new File(mCutEdgeBitmapPath);
            if(f.exists() && f.canRead()){
                result = true;
            }
        }
        return result;
    }
}
