/*
 * Pairs a bitmap with a rotation in degrees and derives the matrix and on-screen size for drawing
 * it rotated. The display size swaps width and height for odd multiples of 90.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {
    private int rotation;
    private Bitmap bitmap;

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }


    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Moves the bitmap's centre to the origin, rotates it, then moves it to the centre of the
     * rotated bounds. Example: 200x100 at 90 degrees ends up centred at (50,100) in a 100x200 box.
     */
    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isSidewaysRotation() {
        // Integer division truncates, so 90 and 270 count as sideways while 180 and 45 do not.
        return (rotation / 90) % 2 != 0;
    }

    public int getDisplayHeight() {
        return isSidewaysRotation() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getDisplayWidth() {
        return isSidewaysRotation() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
