/*
 * Draws the cached wallpaper bitmap behind the workspace in the workspace's canvas coordinates,
 * and computes matching offsets for other callers. drawWallpaper chooses a path by orientation, by
 * whether the workspace has editable screens, and by the circular-scroll overscroll direction. On
 * each path, clampOffset turns workspace scroll into a horizontal wallpaper position. The static
 * lastScroll is shared between calls: a call with useInterpolation false records the target, and
 * later interpolated calls ease from it. srcRect, dstRect and paint are static and reused across
 * calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.FloatMath;

import com.qihoo360.ilauncher.screens.Workspace;

public class WallpaperRenderer {
    private static Paint paint = new Paint();
    private static Rect srcRect = new Rect();
    private static Rect dstRect = new Rect();
    /**
     * Integer.MIN_VALUE marks that no position is recorded; interpolateScroll then uses the new
     * value directly.
     */
    private static int lastScroll = Integer.MIN_VALUE;

    /**
     * @param scrollX     : the workspace current scrollX
     * @param scrollRange : the workspace scroll range
     * @param wallpaperW  : the wallpaper bitmap width
     * @return wallpaper offset
     */
    private static int clampOffset(final int scrollX, final int scrollRange, final int wallpaperW) {
        // Maps the scroll fraction onto the wallpaper width and clamps the result to
        // 0..wallpaperW; scrollX 1800, range 3600 and width 720 give 360.
        int wallpaperScroll = (int) FloatMath.floor((scrollX * 1.0f / scrollRange) * wallpaperW);
        if (wallpaperScroll < 0) {
            wallpaperScroll = 0;
        } else if (wallpaperScroll > wallpaperW) {
            wallpaperScroll = wallpaperW;
        }
        return wallpaperScroll;
    }

    /*
    * Moves from the last wallpaper scroll towards the new one by the given fraction.
    */
    private static int interpolateScroll(final int wallpaperScroll, final float scrollInterpolation) {
        int interpolatedWallpaperScroll;
        if (lastScroll != Integer.MIN_VALUE) {
            // Moves the given fraction of the way from lastScroll: last 100, target 300 and
            // fraction 0.25 give 150. lastScroll itself is not updated here.
            interpolatedWallpaperScroll = (int) ((wallpaperScroll - lastScroll) * scrollInterpolation) + lastScroll;
        } else {
            /*
             * The last wallpaperScroll is undefined, so we should not interpolate
             * from it
             */
            interpolatedWallpaperScroll = wallpaperScroll;
        }

        return interpolatedWallpaperScroll;
    }

    /**
     * Draw the wallpaper behind the workspace.
     *
     * @param cl                   Workspace
     * @param useInterpolation     draw with interpolated scroll, or only record the scroll position
     * @param canvas               canvas
     * @param scrollInterpolation  interpolation fraction
     */
    public static void drawWallpaper(final Workspace cl, final boolean useInterpolation, final Canvas canvas,
                                     final float scrollInterpolation) {
        // Nothing is drawn while the controller has no cached bitmap.
        if (!cl.getLauncher().wallpaperController.isBitmapEmpty()) {
            final Bitmap wallpaper = cl.getLauncher().wallpaperController.getBitmap();
            if (wallpaper.isRecycled()) {
                if (useInterpolation) {
                    // A recycled bitmap is replaced by solid black and another redraw is scheduled
                    // 200 ms later; the non-interpolating call only forgets lastScroll.
                    canvas.drawARGB(0xFF, 0x00, 0x00, 0x00);
                    cl.postInvalidateDelayed(200);
                } else {
                    lastScroll = Integer.MIN_VALUE;
                }
            } else {
                final int w = DisplayUtils.getScreenWidth(cl.getContext());
                final int offset;
                // Outside full screen the bitmap is drawn shifted up by the status bar height.
                if (!DisplayUtils.isFullScreen(cl.getLauncher())) {
                    int statusBarHeight = ResourceHelper.getStatusBarHeight(cl.getContext());
                    offset = -statusBarHeight;
                } else {
                    offset = 0;
                }
                if (!LauncherUtils.isPortrait(cl.getContext())) {//横向模式
                    final int scrollX = cl.getScrollX();
                    final int h = DisplayUtils.getScreenHeight(cl.getContext());
                    final int wallpaperW = wallpaper.getWidth();
                    // Takes a full-width band of the bitmap with the screen's aspect ratio,
                    // centred vertically, and stretches it over the visible area by offsetting dst
                    // with scrollX. A 1440x1280 bitmap on a 1280x720 screen gives band height 1440
                    // / 1280 * 720 = 810 and top 235.
                    int wallpaperH = (int) (((wallpaperW * 1.0f) / w) * h);
                    if (wallpaperH > wallpaper.getHeight()) {
                        wallpaperH = wallpaper.getHeight();
                    }
                    final int top = (wallpaper.getHeight() - wallpaperH) / 2;
                    srcRect.set(0, top, wallpaperW, top + wallpaperH);
                    dstRect.set(0 + scrollX, offset, w + scrollX, h + offset);
                    if (useInterpolation) {
                        canvas.drawBitmap(wallpaper, srcRect, dstRect, null);
                    } else {
                        lastScroll = Integer.MIN_VALUE;
                    }

                } else {
                    if (!cl.hasEditableScreens()) {
                        // The bitmap is centred on the screen by half its extra width. Its left
                        // edge sits at scrollX minus that margin, so it moves in step with the
                        // scroll; a 1440-wide bitmap on a 720 screen is drawn at scrollX - 360.
                        int wallpaperOffsetX = (wallpaper.getWidth() - w) / 2;
                        if (wallpaperOffsetX < 0) {
                            wallpaperOffsetX = 0;
                        }
                        final int scrollX = cl.getScrollX() - wallpaperOffsetX;
                        if (useInterpolation) {
                            canvas.drawBitmap(wallpaper, scrollX, offset, null);
                        } else {
                            lastScroll = Integer.MIN_VALUE;
                        }
                    } else {
                        // scrollRange is the scroll of the last screen. The view centre, scrollX +
                        // w/2, is mapped over scrollRange + w onto the part of the bitmap wider
                        // than the screen. With w 720, 5 screens and a 1440 bitmap, scrollX 1440
                        // gives floor(1800 / 3600 * 720) = 360.
                        final int scrollRange = w * (cl.getChildCount() - 1);
                        final int wallpaperScrollRange = wallpaper.getWidth() - w;

                        // compute the wallpaperScroll, based on the current scroll + wallpaper width / 2
                        int wallpaperScroll;
                        wallpaperScroll = clampOffset(cl.getScrollX() + (w / 2), scrollRange + w, wallpaperScrollRange);

                        if (useInterpolation) {
                            /**
                             * See the comments in interpolateScroll
                             */
                            wallpaperScroll = interpolateScroll(wallpaperScroll, scrollInterpolation);
                        } else {
                            // Non-interpolated calls record the exact target so the next
                            // interpolated frame eases from it.
                            lastScroll = wallpaperScroll;
                        }

                        // Drawing at this x puts the bitmap's wallpaperScroll column at the left
                        // edge of the visible area.
                        final int scrollX = cl.getScrollX() - wallpaperScroll;
                        if (!cl.isCircularScrollEnabled()) {
                            if (useInterpolation) {
                                canvas.drawBitmap(wallpaper, scrollX, offset, null);
                            }
                        } else {
                            // Directions 1 and -1 differ only in which image is drawn first and
                            // whether alpha or 1 - alpha fades the second copy.
                            if (cl.getOverScrollDirection() == 1) {
                                // Past either end: cross-fade between the wallpaper positions of the first and last screen.
                                Float alpha = null;
                                int firstScrollX = 0;
                                int secondScrollX = 0;

                                if (cl.getScrollX() > scrollRange) {
                                    // Past the last screen, the overshoot as a fraction of one
                                    // width is the fade, and the second position is computed as if
                                    // scrolling onto screen 0 from one width before it. With w
                                    // 720, scrollRange 2880 and scrollX 3240, alpha is 0.5 and the
                                    // wrapped scroll -360 maps to wallpaper scroll 0.
                                    alpha = ((cl.getScrollX() - scrollRange) * 1.0f / w);
                                    wallpaperScroll = cl.getScrollX() - scrollRange - w;
                                    wallpaperScroll = clampOffset(wallpaperScroll + (w / 2), w + scrollRange, wallpaperScrollRange);
                                    secondScrollX = cl.getScrollX() - wallpaperScroll;

                                    firstScrollX = scrollX;
                                } else if (cl.getScrollX() < 0) {
                                    // Before the first screen, alpha runs from 1 near scrollX 0
                                    // down to 0 at -w, and the wrapped position is computed as if
                                    // on the last screen; scrollX -360 with w 720 gives alpha 0.5.
                                    alpha = ((cl.getScrollX() + w) * 1.0f / w);
                                    wallpaperScroll = cl.getScrollX() + scrollRange + w;
                                    wallpaperScroll = clampOffset(wallpaperScroll + (w / 2), w + scrollRange, wallpaperScrollRange);
                                    firstScrollX = cl.getScrollX() - wallpaperScroll;

                                    secondScrollX = scrollX;
                                }
                                // alpha stays null while scrollX lies within 0..scrollRange, so
                                // only the normal image is drawn.
                                if (null == alpha) {
                                    if (useInterpolation) {
                                        canvas.drawBitmap(wallpaper, scrollX, offset, null);
                                    }
                                } else {
                                    if (useInterpolation) {
                                        canvas.drawBitmap(wallpaper, firstScrollX, offset, null);
                                        // The second copy is drawn over the first at alpha * 255,
                                        // producing the cross-fade.
                                        paint.setAlpha((int) (alpha * 255));
                                        canvas.drawBitmap(wallpaper, secondScrollX, offset, paint);
                                    }
                                }
                            } else if (cl.getOverScrollDirection() == -1) {
                                Float alpha = null;
                                int firstScrollX = 0;
                                int secondScrollX = 0;
                                if (cl.getScrollX() > scrollRange) {
                                    //Alpha is scroll past end run percent
                                    alpha = ((cl.getScrollX() - scrollRange) * 1.0f / w);
                                    wallpaperScroll = cl.getScrollX() - scrollRange - w;
                                    wallpaperScroll = clampOffset(wallpaperScroll + (w / 2), w + scrollRange, wallpaperScrollRange);
                                    firstScrollX = cl.getScrollX() - wallpaperScroll;

                                    secondScrollX = scrollX;
                                } else if (cl.getScrollX() < 0) {
                                    alpha = ((cl.getScrollX() + w) * 1.0f / w);
                                    wallpaperScroll = cl.getScrollX() + scrollRange + w;
                                    wallpaperScroll = clampOffset(wallpaperScroll + (w / 2), w + scrollRange, wallpaperScrollRange);
                                    secondScrollX = cl.getScrollX() - wallpaperScroll;

                                    firstScrollX = scrollX;
                                }
                                if (null == alpha) {
                                    if (useInterpolation) {
                                        canvas.drawBitmap(wallpaper, scrollX, offset, null);
                                    }
                                } else {
                                    if (useInterpolation) {
                                        canvas.drawBitmap(wallpaper, firstScrollX, offset, null);
                                        // Here the second copy uses 1 - alpha, so at the same
                                        // scroll the fade runs opposite to direction 1.
                                        paint.setAlpha((int) ((1.0f - alpha) * 255));
                                        canvas.drawBitmap(wallpaper, secondScrollX, offset, paint);
                                    }
                                }
                            } else {
                                // Any other overscroll direction draws the single image at
                                // scrollX.
                                if (useInterpolation) {
                                    canvas.drawBitmap(wallpaper, scrollX, offset, null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compute wallpaper offsets
     *
     * @param workspace           Workspace
     * @param screenIndex         screen index
     * @param desiredWallpaperDim desiredDimensions
     * @param offsets             result
     * @param fullscreenOffsets   use full screen offsets or not
     */
    public static void computeWallpaperOffsets(final Workspace workspace, final int screenIndex, int[] desiredWallpaperDim,
                                               final int[] offsets, final boolean fullscreenOffsets) {
        // Returns without effect when offsets is null; a null desiredWallpaperDim falls back to
        // WallpaperHelper.getDesiredDimensions.
        if (null == offsets) {
            return;
        }

        if (desiredWallpaperDim == null) {
            desiredWallpaperDim = WallpaperHelper.getDesiredDimensions(workspace.getContext());
        }

        final int offset;
        // offsets[1] is the status bar height only when non-fullscreen offsets are requested and
        // the launcher is not full screen; otherwise it is 0.
        if (!fullscreenOffsets && !DisplayUtils.isFullScreen(workspace.getLauncher())) {
            offset = ResourceHelper.getStatusBarHeight(workspace.getContext());
        } else {
            offset = 0;
        }

        final int screenWidth = DisplayUtils.getScreenWidth(workspace.getContext());
        // scrollRange holds the scroll position of screen screenIndex. It is mapped exactly as
        // drawWallpaper maps the current scroll before interpolation, so the offset matches what
        // is drawn for that screen.
        final int scrollRange = screenWidth * screenIndex;

        if (workspace.hasEditableScreens()) {
            // compute the xOffset, based on the current scroll + wallpaper width / 2
            final int scrollMaxRange = (workspace.getChildCount() - 1) * screenWidth;
            final int wallpaperScrollRange = desiredWallpaperDim[0] - screenWidth;
            int xOffset;
            // With screenWidth 720, 5 screens, desired width 1440 and screenIndex 0: floor(360 /
            // 3600 * 720) = 72.
            xOffset = clampOffset(scrollRange + (screenWidth / 2), scrollMaxRange + screenWidth, wallpaperScrollRange);

            offsets[0] = xOffset;
            offsets[1] = offset;
        } else {
            // Without editable screens the offset is half the extra width, floored at 0, the same
            // centring drawWallpaper uses.
            int xOffset = (desiredWallpaperDim[0] - screenWidth) / 2;
            if (xOffset < 0) xOffset = 0;
            offsets[0] = xOffset;
            offsets[1] = offset;
        }
    }
}
