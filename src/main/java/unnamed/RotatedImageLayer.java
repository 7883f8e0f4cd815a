/*
 * Picture layer whose bitmap, numbers and placement all come from resources named by adding
 * suffixes to this layer's name. loadBitmap reads the drawable name_cut_edge_bitmap; getKind,
 * getRevision and getSize read the integers name_rotate_degree, name_rotate_center_x and
 * name_rotate_center_y; and computeBounds places a rectangle from name_start_x, name_start_y,
 * name_width and name_height. Saved files go into the template directory as name_id.png.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

public class RotatedImageLayer extends AbstractPictureSource {
    public RotatedImageLayer(Context context, PictureTemplate parent, String name) {
        super(context, parent, name);
    }

    @Override
    public Bitmap loadBitmap() {
        return loadBitmap(name + "_cut_edge_bitmap");
    }

    @Override
    public int getKind() {
        return ResourceHelper.getIntegerByName(context, name + "_rotate_degree");
    }

    @Override
    public String getFilePath(long id) {
        // The directory string is joined directly, so it must end with a separator; for name leaf
        // and id 7 the file is leaf_7.png inside it.
        return PictureTemplateStore.getTemplateDir() + name + "_" + id + ".png";
    }

    @Override
    public boolean hasFile(long id) {
        String filePath = getFilePath(id);
        // Only a file that BitmapUtils.isValidImage accepts counts as present.
        return filePath != null && BitmapUtils.isValidImage(new File(filePath));
    }

    @Override
    public int getRevision() {
        return ResourceHelper.getIntegerByName(context, name + "_rotate_center_x");
    }

    @Override
    public int getSize() {
        return ResourceHelper.getIntegerByName(context, name + "_rotate_center_y");
    }

    private Bitmap loadBitmap(String textureName) {
        // The named drawable must be a BitmapDrawable, otherwise the cast throws.
        return ((BitmapDrawable) ResourceHelper.getDrawableByName(this.context, textureName)).getBitmap();
    }

    @Override
    public Rect computeBounds(int baseX, int baseY, float scaleX, float scaleY) {
        Rect computerAnchorBaseX = new Rect();
        // Each offset is multiplied by the caller's scale and the template's scale, then truncated
        // to int; with baseX 10, start_x 40, scaleX 0.5 and template scale 2, left is 50.
        computerAnchorBaseX.left = (int) (((float) baseX) + (((float) ResourceHelper.getIntegerByName(this.context, this.name + "_start_x")) * scaleX * this.template.getScaleX()));
        computerAnchorBaseX.top = (int) (((float) baseY) + (((float) ResourceHelper.getIntegerByName(this.context, this.name + "_start_y")) * scaleY * this.template.getScaleY()));
        // Right and bottom are built on the already truncated left and top, adding the scaled
        // width or height.
        computerAnchorBaseX.right = (int) (((float) computerAnchorBaseX.left) + (((float) ResourceHelper.getIntegerByName(this.context, this.name + "_width")) * scaleX * this.template.getScaleX()));
        computerAnchorBaseX.bottom = (int) (((float) computerAnchorBaseX.top) + (((float) ResourceHelper.getIntegerByName(this.context, this.name + "_height")) * scaleY * this.template.getScaleY()));
        return computerAnchorBaseX;
    }
}
