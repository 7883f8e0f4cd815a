/*
 * Builds preview bitmaps and touch hits for a picture-widget template: subclasses supply the
 * template and source sizes, a frame thumbnail, scale factors and the list of picture items, and
 * this base class combines them. render caches the bitmap from renderBitmap. renderBitmap fits the
 * target area to a 480x450 reference box and draws each item's user picture, masked to the item's
 * shape, or a placeholder with a hint. It then draws the frame thumbnail over them. getItemAt
 * reuses the same density scaling to map a touch to an item. Item picture files are keyed by
 * widget id, and rendering also sets the loaded flag and the rectangle returned by getDrawRect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public abstract class PictureTemplate {
    protected final Context context;
    protected final String key;
    /**
     * Lookup of items by key. getItem and getItemMap call getItems() while this is null and then
     * read it, so getItems must fill it; otherwise getItem throws a NullPointerException and
     * getItemMap returns null.
     */
    protected HashMap<String, AbstractPictureSource> itemMap;
    /**
     * Result of the last renderBitmap call. render hands it back until reRender is true, and a
     * null result makes the next render try again.
     */
    private Bitmap cachedBitmap;
    /**
     * Set for each item drawn in renderBitmap, so after a render it tells whether the last item's
     * user picture was decoded; renders without content leave it unchanged.
     */
    private boolean loaded = false;
    /**
     * Frame rectangle of the last render that drew a thumbnail; null until then.
     */
    private RectF drawRect = null;

    public PictureTemplate(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public abstract int getTemplateWidth();

    public abstract int getTemplateHeight();

    public abstract int getSourceWidth();

    public abstract int getSourceHeight();

    public abstract Bitmap getThumbnail(boolean useLowQuality);

    protected abstract List<? extends AbstractPictureSource> getItems();

    /**
     * Null when getItems() returns null or an empty list.
     */
    public AbstractPictureSource getFirstItem() {
        List<? extends AbstractPictureSource> items = getItems();
        if (items == null || items.isEmpty()) {
            return null;
        }
        return (AbstractPictureSource) items.get(0);
    }

    public AbstractPictureSource getItem(String key) {
        if (this.itemMap == null) {
            getItems();
        }
        return this.itemMap.get(key);
    }

    public HashMap<String, AbstractPictureSource> getItemMap() {
        if (this.itemMap == null) {
            getItems();
        }
        return this.itemMap;
    }

    /**
     * Width and height both come from a low-quality thumbnail fetched on each call; they are 0
     * when there is none.
     */
    public int getWidth() {
        Bitmap thumbnail = getThumbnail(true);
        return thumbnail != null ? thumbnail.getWidth() : 0;
    }

    public int getHeight() {
        Bitmap thumbnail = getThumbnail(true);
        return thumbnail != null ? thumbnail.getHeight() : 0;
    }

    public abstract float getScaleX();

    public abstract float getScaleY();

    /**
     * Only built-in templates are listed here.
     */
    public static List<PictureTemplate> loadAll(Context context) {
        return BuiltinPictureTemplate.loadBuiltinTemplates(context);
    }

    /**
     * The cached bitmap is returned whatever size or flags are passed, unless reRender is true, so
     * a caller that changes the size must set reRender.
     */
    public Bitmap render(int width, int height, boolean includeContent, long widgetId, boolean reRender, boolean drawSizeLabel, boolean useLowQuality) {
        if (this.cachedBitmap == null || reRender) {
            this.cachedBitmap = renderBitmap(width, height, includeContent, widgetId, drawSizeLabel, useLowQuality);
        }
        return this.cachedBitmap;
    }

    private Bitmap renderBitmap(int screenWidth, int screenHeight, boolean needDrawContent, long widgetId, boolean drawSizeLabel, boolean useLowQuality) {
        // Density factor: 240 divided by the screen's dpi, for example 0.5 at 480 dpi and 1.0 at
        // 240 dpi; getItemAt uses the same factor for touch points.
        float widthScale = 240.0f / DisplayUtils.getDensityDpi(this.context);
        float targetScreenWidth = (float) screenWidth;
        float targetScreenHeight = (float) screenHeight;
        // Fit the target area to the 480x450 reference aspect ratio
        if (1.0666667f > (((float) screenWidth) * 1.0f) / ((float) screenHeight)) {
            // Narrower than 480:450, so the width is kept and the height shrunk: 720x1280 becomes
            // 720x675.
            targetScreenHeight = ((450.0f * targetScreenWidth) / 480.0f);
        } else {
            // Wider or equal, so the height is kept: 1000x600 becomes 640x600. A height of 0 makes
            // the ratio infinite or NaN, lands here too and yields a width of 0.
            targetScreenWidth = ((480.0f * targetScreenHeight) / 450.0f);
        }
        // Any non-positive side, such as from a zero or negative screen size, ends in a null
        // result.
        if (!(targetScreenWidth <= 0.0f || targetScreenHeight <= 0.0f)) {
            // Both ratios scale reference units to pixels at this density. Because the target
            // keeps the 480:450 shape they come out equal: 720x675 at factor 0.5 gives 0.75 and
            // 0.75.
            float widthRatio = (targetScreenWidth * widthScale) / 480.0f;
            float heightRatio = (targetScreenHeight * widthScale) / 450.0f;
            int bitmapWidth = (int) targetScreenWidth;
            // The height follows the template's own aspect against a 4:3 base: with target height
            // 675, a 4x3 template gives 675 and a 4x4 one gives 4*675*4/12 = 900. Drawing below is
            // still centred in the target area, not in this bitmap.
            int bitmapHeight = (int) ((((4.0f * targetScreenHeight) * ((float) getTemplateHeight())) / ((float) (getTemplateWidth() * 3))));
            // A bitmap needs sides of at least one pixel, so a size that rounds down to 0 is
            // clamped to 1.
            if (bitmapWidth <= 0) {
                bitmapWidth = 1;
            }
            if (bitmapHeight <= 0) {
                bitmapHeight = 1;
            }
            Bitmap bitmap = BitmapUtils.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Every draw on this canvas gets ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // With no items, only the optional size label is drawn and the otherwise empty bitmap
            // is returned.
            List<? extends AbstractPictureSource> items = getItems();
            if (items != null && !items.isEmpty()) {
                Bitmap thumbnail = getThumbnail(useLowQuality);
                // The draw rectangle is sized from the thumbnail, so without one the new bitmap is
                // freed and null returned.
                if (thumbnail == null) {
                    BitmapUtils.recycleBitmap(bitmap);
                    return null;
                }
                // The frame size is the thumbnail scaled by the ratio and the template's scale,
                // centred in the target. A 400x300 thumbnail at 0.75 and scale 1 gives 300x225 at
                // left 210, top 225 in a 720x675 target.
                float drawWidth = thumbnail.getWidth() * widthRatio * getScaleX();
                float drawHeight = thumbnail.getHeight() * heightRatio * getScaleY();
                float drawLeft = (targetScreenWidth - drawWidth) / 2.0f;
                float drawTop = (targetScreenHeight - drawHeight) / 2.0f;
                float drawRight = drawLeft + drawWidth;
                float drawBottom = drawTop + drawHeight;
                if (needDrawContent) {
                    for (AbstractPictureSource pictureSource : items) {
                        boolean shouldRotate;
                        // A non-zero getKind() is used as a rotation angle in degrees about the
                        // point (getRevision() * widthRatio, getSize() * heightRatio). The
                        // matching save and restore limit the rotation to this item.
                        if (pictureSource.getKind() != 0) {
                            shouldRotate = true;
                        } else {
                            shouldRotate = false;
                        }
                        if (shouldRotate) {
							canvas.save();
							canvas.rotate(pictureSource.getKind(),
									pictureSource.getRevision() * widthRatio,
									pictureSource.getSize() * heightRatio);
						}
                        // Each item's user picture lives in a file per widget id, and loaded
                        // records whether it was decoded.
                        String filePath = pictureSource.getFilePath(widgetId);
                        Bitmap itemBitmap = null;
                        if (new File(filePath).exists()) {
                            itemBitmap = loadUserSelectBitmap(pictureSource, widthRatio, heightRatio, widgetId);
                            if (itemBitmap == null) {
                                this.loaded = false;
                            } else {
                                this.loaded = true;
							}
						} else {
                            this.loaded = false;
                        }
                        // Placeholder path, taken when there is no file or decoding failed.
                        if (itemBitmap == null) {
                            Paint paint = new Paint();
                            // widthRatio / widthScale and heightRatio / widthScale equal
                            // targetScreenWidth / 480 and targetScreenHeight / 450, so these
                            // bounds use the target size without the density factor.
                            Rect rect = pictureSource.computeBounds((int) drawLeft,
									(int) drawTop, widthRatio / widthScale,
									heightRatio / widthScale);
							try {
								// The item's own bitmap is stretched over the whole frame
								// rectangle. Then the bounds are filled with translucent black in
								// SRC_IN mode, which replaces pixels already drawn there with that
								// colour scaled by their alpha and leaves transparent ones empty.
								// Any drawing failure is printed and skipped.
								paint.setColor(0x4f000000);
								canvas.drawBitmap(pictureSource.loadBitmap(), null, new RectF(drawLeft,
										drawTop, drawRight, drawBottom), null);
								paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
								canvas.drawRect(rect, paint);
							} catch (Throwable e) {
								e.printStackTrace();
							}
                            // The hint is drawn only for a real widget; previews such as the
                            // template list pass -1.
                            if (widgetId != -1) {
                            	// If the drawing above succeeded, the paint still carries SRC_IN,
                            	// so the text shows only over pixels already drawn.
                            	paint.setAntiAlias(true);
                            	paint.setColor(Color.WHITE);
                            	paint.setAlpha(255);
                            	// 14 dp, converted to pixels with the display metrics.
                            	paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, this.context.getResources().getDisplayMetrics()));
                                String hint = context.getResources().getString(com.qihoo360.ilauncher.R.string.picture_widget_click_choose_picture);
                                float textWidth = paint.measureText(hint);
                                // The first, or only, baseline sits on the rectangle's vertical
                                // centre, so the text hangs below it rather than being centred.
                                int startY = rect.centerY();
                                if (textWidth >= (float) rect.width()) {
                                    // Split the hint into lines of about two thirds of the item width
                                    float textHeight;
                                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                                    textHeight = fontMetrics.bottom - fontMetrics.top;
                                    int length = hint.length();
                                    // Rows is the ceiling of textWidth over two thirds of the
                                    // rectangle width, using integer division: a width of 150
                                    // gives 100, so 250 px of text needs 3 rows and exactly 200 px
                                    // needs 2.
                                    int rows = (int) ((textWidth / ((float) ((rect.width() * 2) / 3))) + (textWidth % ((float) ((rect.width() * 2) / 3)) > 0.0f ? 1.0f : 0.0f));
                                    // Characters per row, rounded up, so 12 characters over 3 rows
                                    // gives 4 each. The split goes by character count, not by
                                    // measured width or words.
                                    int rowLength = (length + rows - 1) / rows;
                                    int i = 0;
                                    // The second test stops early when the rounded-up row length
                                    // uses up the string first: 5 characters over 4 rows gives 2
                                    // per row and only 3 rows drawn.
                                    while (i < rows && i * rowLength < length) {
                                        // Each row holds the same number of characters, the last
                                        // row the rest, centred horizontally and placed one font
                                        // height below the previous row.
                                        canvas.drawText(hint.substring(i * rowLength, Math.min(length, (i + 1) * rowLength)), ((float) rect.centerX()) - (paint.measureText(hint.substring(i * rowLength, Math.min(length, (i + 1) * rowLength))) / 2.0f), ((float) startY) + (((float) i) * textHeight), paint);
                                        i++;
                                    }
                                } else {
                                    // The hint fits on one line, centred horizontally on the
                                    // rectangle.
                                    canvas.drawText(hint, ((float) rect.centerX()) - (paint.measureText(hint) / 2.0f), (float) startY, paint);
                                }
                            }
                        } else {
                            // A decoded user picture covers the whole frame rectangle and is freed
                            // right after drawing.
                            canvas.drawBitmap(itemBitmap, null, new RectF(drawLeft, drawTop, drawRight, drawBottom), null);
                            BitmapUtils.recycleBitmap(itemBitmap);
                        }
                        if (shouldRotate) {
                            canvas.restore();
                        }
                    }
                }
                // The frame thumbnail goes on top of every item, and its rectangle is kept for
                // getDrawRect. This method frees each thumbnail it gets from getThumbnail.
                canvas.drawBitmap(thumbnail, null, this.drawRect = new RectF(drawLeft, drawTop, drawRight, drawBottom), null);
                BitmapUtils.recycleBitmap(thumbnail);
            }
            // Drawn last, so the label sits above the frame.
            if (drawSizeLabel) {
                drawSizeLabel(canvas);
            }
            return bitmap;
        }
        return null;
    }

    public RectF getDrawRect() {
        return this.drawRect;
    }

    /**
     * First tries a full ARGB_8888 decode. On any Throwable, including OutOfMemoryError, it logs,
     * calls LauncherUtils.runGc() and retries in RGB_565, which takes 2 bytes per pixel instead of
     * 4. The retry catches only Exception, so an Error there propagates; other failures give null.
     */
    private Bitmap loadUserSelectBitmap(AbstractPictureSource pictureSource, float widthRatio, float heightRatio, long widgetId) {
        Bitmap bitmap;
        try {
            // The ratios carry the template scale, as the draw size in renderBitmap does.
            bitmap = decodeItemBitmap(pictureSource, widthRatio * getScaleX(), heightRatio * getScaleY(), widgetId, false);
        } catch (Throwable e) {
            Log.e("Launcher.Template", " getUserSelectBitmap got a error try low quality ", e);
            LauncherUtils.runGc();
            try {
                bitmap = decodeItemBitmap(pictureSource, widthRatio * getScaleX(), heightRatio * getScaleY(), widgetId, true);
            } catch (Exception lowQualityError) {
                Log.e("Launcher.Template", " getUserSelectBitmap got a error finally ", e);
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Returns null when the source, its path or its file is missing. Otherwise it draws the item's
     * shape bitmap, scaled by the ratios, into a new bitmap and then paints the decoded user
     * picture over it.
     */
    private Bitmap decodeItemBitmap(AbstractPictureSource pictureSource, float widthRatio, float heightRatio, long widgetId, boolean useLowQuality) {
        Bitmap bitmap = null;
        if (pictureSource != null) {
            String filePath = pictureSource.getFilePath(widgetId);
            if (filePath != null) {
                if (new File(filePath).exists()) {
                    Bitmap shapeBitmap = pictureSource.loadBitmap();
                    // Sides are truncated to int. A 10 px shape at ratio 0.05 gives 0, so
                    // Bitmap.createBitmap throws, the low-quality retry fails the same way, and
                    // loadUserSelectBitmap returns null.
                    bitmap = Bitmap.createBitmap((int) (((float) shapeBitmap.getWidth()) * widthRatio), (int) (((float) shapeBitmap.getHeight()) * heightRatio), useLowQuality ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.drawBitmap(shapeBitmap, null, new RectF(0.0f, 0.0f, ((float) shapeBitmap.getWidth()) * widthRatio, ((float) shapeBitmap.getHeight()) * heightRatio), null);
                    // A failed decode or an already recycled result returns null.
                    Bitmap originalBitmap = BitmapUtils.decodeFile(filePath, false);
                    if (originalBitmap == null || originalBitmap.isRecycled()) {
                        return null;
                    }
                    // Paint the user's picture only inside the item's shape
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(originalBitmap, null, new RectF(0.0f, 0.0f, ((float) shapeBitmap.getWidth()) * widthRatio, ((float) shapeBitmap.getHeight()) * heightRatio), paint);
                    BitmapUtils.recycleBitmap(originalBitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * Draws the width-by-height label, such as 4x3, at 30 px. It is right-aligned to the canvas
     * edge with its baseline one font height from the top, so it sits just inside the top-right
     * corner.
     */
    private void drawSizeLabel(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(-15027145);
        paint.setTextSize(30.0f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        String sizeLabel = getTemplateWidth() + "x" + getTemplateHeight();
        canvas.drawText(sizeLabel, ((float) canvas.getWidth()) - paint.measureText(sizeLabel), fontMetrics.bottom - fontMetrics.top, paint);
    }

    /**
     * Reflects the last item of the last render that drew content.
     */
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Hit-tests in template units. The pointer is scaled by the density factor, and the bounds use
     * the raw screen size over 480 and 450 rather than the fitted target of renderBitmap. Items
     * are tried in list order and the first whose bounds contain the point wins; the result is
     * null if none match or there are no items.
     */
    public AbstractPictureSource getItemAt(int screenWidth, int screenHeight, int pointerX, int pointerY, int drawX, int drawY) {
        List<? extends AbstractPictureSource> items = getItems();
        if (items == null || items.isEmpty()) {
            return null;
        }
        float widthScale = 240.0f / DisplayUtils.getDensityDpi(this.context);
        float widthRatio = (((float) screenWidth) * widthScale) / 480.0f;
        float heightRatio = (((float) screenHeight) * widthScale) / 450.0f;
        // At 480 dpi, factor 0.5, a touch at (300, 200) becomes (150, 100).
        int localPointerX = (int) (((float) pointerX) * widthScale);
        int localPointerY = (int) (((float) pointerY) * widthScale);
        for (int i = 0; i < items.size(); i++) {
            AbstractPictureSource pictureSource = (AbstractPictureSource) items.get(i);
            if (pictureSource.computeBounds(drawX, drawY, widthRatio, heightRatio).contains(localPointerX, localPointerY)) {
                return pictureSource;
            }
        }
        return null;
    }

    /**
     * True only when the first item's picture file exists for this widget.
     */
    public boolean hasFirstImage(long widgetId) {
        List<? extends AbstractPictureSource> items = getItems();
        return (items == null || items.isEmpty()) ? false : hasItemImage((AbstractPictureSource) items.get(0), widgetId);
    }

    public boolean hasItemImage(AbstractPictureSource pictureSource, long widgetId) {
        if (pictureSource == null) {
            return false;
        }
        String filePath = pictureSource.getFilePath(widgetId);
        if (filePath == null) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * Deletes every item's picture file for this widget, so later renders fall back to
     * placeholders.
     */
    public void refreshItems(long widgetId) {
        List<? extends AbstractPictureSource> items = getItems();
        if (items != null && !items.isEmpty()) {
            for (AbstractPictureSource pictureSource : items) {
                pictureSource.deleteFile(widgetId);
            }
        }
    }

    /**
     * In this class a refresh is just the file deletion above.
     */
    public void refresh(long widgetId) {
        refreshItems(widgetId);
    }

    @Override
    public String toString() {
        return "template " + getKey();
    }

    /**
     * Defaults: every template is enabled and none is customizable.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isCustomizable() {
        return false;
    }
}
