/*
 * Draws a launcher icon cell: a BubbleTextView whose top compound drawable is the app icon, with
 * an optional shadow, reflection, notification badge, corner drawable and delete mark. Bits in
 * stateFlags switch these extras on and off, and onDraw places them using icon bounds that
 * computeIconBounds caches for one frame. When the image pool is enabled and the view's outer size
 * matches the pool, getDrawingCache renders into a bitmap borrowed from BitmapPool instead of the
 * platform cache. The invalidate overrides mark that bitmap for repainting. Touch handling drives
 * the press animation and records whether a touch ended on the delete mark, which click handlers
 * read through isClickedDeleteImage.
 */
package com.qihoo360.ilauncher.apps.components;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.ui.view.BubbleTextView;

import unnamed.BitmapPool;
import unnamed.BitmapListener;
import unnamed.BitmapUtils;
import unnamed.BitmapWrapperDrawable;
import unnamed.DeviceCapability;
import unnamed.DeviceUtils;
import unnamed.DrawPaints;
import unnamed.DrawUtils;
import unnamed.FlashController;
import unnamed.FolderAnimationHost;
import unnamed.IconBoundsAdapter;
import unnamed.IconLabelCache;
import unnamed.IconPressAnimation;
import unnamed.IconRenderer;
import unnamed.LauncherUtils;
import unnamed.NotificationCounter;
import unnamed.PooledBitmap;
import unnamed.ViewUtils;

public class IconView extends BubbleTextView implements BitmapListener {
    /**
     * Shared by every icon and loaded the first time any icon shows its delete mark.
     */
    private static Bitmap deleteBitmap;
    /**
     * Shared by all icons. It is 0 until first computed, then 2 when DeviceCapability reports a
     * level above 1, and 1 otherwise. Shadows and reflections work only in mode 2.
     */
    private static int drawingCacheMode = 0;

    /**
     * A single canvas reused for every pooled cache repaint; its target bitmap is swapped in
     * before each draw.
     */
    private static Canvas cacheCanvas = new Canvas();
    /** 是否打开图片池 **/
    private boolean imagePoolEnabled = true;
    private boolean touchEnabled = true;
    private boolean drawIconEnabled = true;
    private IconLabelCache iconProvider;
    /**
     * False when the icon is the shared default icon, which suppresses the shadow under it.
     */
    private boolean iconNeedsRedraw = true;

    private Bitmap shadowBitmap;
    protected Bitmap reflectionBitmap;
    private FlashController overlay;
    /**
     * The icon rectangle in view coordinates, scroll included. It is valid while stateFlags bit
     * 0x800 is set.
     */
    public int iconTop;
    public int iconLeft;
    public int iconBottom;
    public int iconRight;
    /** 标志位 **/
    private int stateFlags = 0;
    /**
     * Cleared on cancel and when a release animation is skipped. While it is true, a release does
     * not play the release animation.
     */
    private boolean pendingAnimationReset = false;
    private boolean pressAnimationEnabled = true;
    private int notificationCount;
    private int iconSize;
    private int badgeOffset;
    /**
     * The pooled bitmap currently serving as this view's drawing cache, paired with the pool entry
     * it came from. Both are always cleared together.
     */
    private Bitmap cachedDrawingCache;
    private PooledBitmap drawingCacheEntry;
    private Drawable extraDrawable;
    private int extraDrawableGravity;
    protected Rect tempBounds;
    private Drawable badgeDrawable;
    private Paint badgePaint;
    /**
     * Set by every invalidate call; tells getDrawingCache to repaint the pooled bitmap before
     * returning it.
     */
    private boolean drawingCacheDirty = false;

    public IconView(Context context) {
        super(context);
        initIcon(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcon(context);
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIcon(context);
    }

    public final void setImagePoolFeature(boolean enabled) {
        this.imagePoolEnabled = enabled;
    }

    public final void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        destroyDrawingCache();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        drawingCacheDirty = true;
    }

    @Override
    public void invalidate(Rect dirty) {
        super.invalidate(dirty);
        drawingCacheDirty = true;
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        super.invalidate(l, t, r, b);
        drawingCacheDirty = true;
    }

    /**
     * Runs from every constructor. iconSize (24dp) is the badge's minimum side, and badgeOffset
     * (1.34dp) shifts the delete mark inward.
     */
    private final void initIcon(Context context) {
        iconSize = DrawUtils.dpToPx(context, 24.0F);
        badgeOffset = DrawUtils.dpToPx(context, 1.34F);
        iconProvider = IconLabelCache.getInstance(context);

        // Computed once per process; icons created later reuse the shared mode.
        if (drawingCacheMode == 0)
            drawingCacheMode = DeviceCapability.getLevel(context) > 1 ? 2 : 1;

        /** 若需要阴影，则初始化阴影用的位图 **/
        if (drawingCacheMode == 2) {
            shadowBitmap = iconProvider.getPlaceholderBitmap();
        }

        // The overlay draws the flash animation and gets icon bounds through iconCallback. Field
        // initialisers run before initIcon is called, so iconCallback is already set here.
        overlay = new FlashController(getContext(), iconProvider, this, iconCallback);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, IconRenderer.getTextSize(mContext));
        setTextColor(IconRenderer.getTextColor(mContext));

        if (DeviceUtils.isLayerTypeSupported() && DeviceUtils.needsSoftwareLayer()) {
            LauncherUtils.useSoftwareLayer(this);
        }

        applyMaxLines(IconRenderer.getMaxTextLines(mContext));
    }

    protected void applyMaxLines(int maxLines) {
        setMaxLines(maxLines);
        // With a limit of one, the TextView also switches to single-line mode, which stops
        // wrapping instead of only capping the line count.
        if (maxLines == 1)
            setSingleLine(true);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);

        // The text shadow appears only with the default text colour: radius 3, offset 1px down on
        // low-density screens and 2px otherwise. Any custom colour removes the shadow.
        if (IconRenderer.isUsingDefaultTextColor())
            setShadowLayer(3.0F, 0.0F, ViewUtils.isLowDensity() ? 1.0F : 2.0F, Color.BLACK);
        else
            setShadowLayer(0.0F, 0.0F, 0.0F, 0);
    }

    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        super.setDrawingCacheEnabled(enabled);
    }

    @Override
    public void onAttached(PooledBitmap entry) {
    }

    @Override
    public void onDetached(PooledBitmap entry) {
        // The pool has taken back the entry this view was using. Dropping both references makes
        // the next getDrawingCache borrow a fresh entry instead of reusing this one.
        if (this.drawingCacheEntry == entry) {
            this.cachedDrawingCache = null;
            this.drawingCacheEntry = null;
        }
    }

    /**
     * Measured size plus margins. getOuterWidth and getOuterHeight are compared with the pool's
     * bitmap size to decide whether pooling applies.
     */
    private int getOuterWidth() {
        int width = getMeasuredWidth();
        if ((getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            width = width + ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
            width = width + ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin;
        }
        return width;
    }

    private int getOuterHeight() {
        int height = getMeasuredHeight();
        if ((getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            height = height + ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
            height = height + ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        return height;
    }

    @Override
    public void buildDrawingCache(boolean autoScale) {
        // When the pooled path applies, the platform cache is not built, because getDrawingCache
        // paints the pooled bitmap itself.
        if ((!this.imagePoolEnabled) || (!BitmapPool.matchesSize(getOuterWidth(), getOuterHeight()))) {
            super.buildDrawingCache(autoScale);
        }
    }

    @Override
    public void destroyDrawingCache() {
        // Hands the entry back to the pool before clearing the references. The platform cache is
        // destroyed in either case.
        if (this.drawingCacheEntry != null) {
            BitmapPool.removeFromList(this.drawingCacheEntry);
            this.cachedDrawingCache = null;
            this.drawingCacheEntry = null;
        }
        super.destroyDrawingCache();
    }

    /**
     * Also drops the pooled bitmap, so the next getDrawingCache obtains a fresh one and repaints
     * it.
     */
    public void refresh() {
        invalidate();
        destroyDrawingCache();
        drawingCacheDirty = true;
    }

    @Override
    public Bitmap getDrawingCache(boolean autoScale) {
        Bitmap cache;
        // Takes one of three paths: the platform cache when pooling is off or the size does not
        // match, a pooled repaint when the cache is missing or dirty, and otherwise the existing
        // pooled bitmap.
        if ((!this.imagePoolEnabled) || (!BitmapPool.matchesSize(getOuterWidth(), getOuterHeight()))) {
            cache = super.getDrawingCache(autoScale);
        } else if ((this.cachedDrawingCache == null) || (drawingCacheDirty)) {
            if (this.cachedDrawingCache == null) {
                this.drawingCacheEntry = BitmapPool.obtain(this);
                // An empty pool falls back to the platform cache for this call. cachedDrawingCache
                // stays null, so the next call tries the pool again.
                if (this.drawingCacheEntry == null) {
                    cache = super.getDrawingCache(autoScale);

                    return cache;
                }
                // Moving the entry to the front marks it as recently used in the pool's list.
                BitmapPool.moveToFront(this.drawingCacheEntry);
            }
            this.cachedDrawingCache = this.drawingCacheEntry.bitmap;
            // Cleared to transparent before redrawing so no earlier frame shows through.
            this.cachedDrawingCache.eraseColor(0);
            drawingCacheDirty = false;
            cacheCanvas.setBitmap(this.cachedDrawingCache);
            // Translating by minus the scroll offset draws the visible area at the bitmap origin.
            // The reverse translate restores the shared canvas for the next view.
            cacheCanvas.translate(-this.mScrollX, -this.mScrollY);
            draw(cacheCanvas);
            cacheCanvas.translate(this.mScrollX, this.mScrollY);
            return this.cachedDrawingCache;
        } else {
            cache = this.cachedDrawingCache;
        }
        return cache;
    }

    public final void setIcon(Bitmap icon) {
        setIcon(new BitmapWrapperDrawable(icon));
    }

    public final void setIcon(Drawable drawable) {
        // Compares by identity with the shared default icon bitmap; only that exact bitmap turns
        // the shadow off.
        if ((drawable instanceof BitmapWrapperDrawable)
                && (((BitmapWrapperDrawable) drawable).getBitmap() == IconLabelCache.getInstance(mContext).getDefaultIcon())) {
            iconNeedsRedraw = false;
        } else {
            iconNeedsRedraw = true;
        }
        // The old reflection was built from the previous icon, so it is recycled here and rebuilt
        // lazily on the next draw.
        recycleReflection();
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /** 回收倒影位图并取消对它的引用 **/
    private void recycleReflection() {
        if (reflectionBitmap != null)
            BitmapUtils.recycleBitmap(reflectionBitmap);
        reflectionBitmap = null;
    }

    public void updateReflectionMode() {
        // Uses the same lazy mode setup as initIcon, so after initIcon this call only refreshes
        // the shadow bitmap.
        if (drawingCacheMode == 0)
            drawingCacheMode = DeviceCapability.getLevel(mContext) > 1 ? 2 : 1;

        if (drawingCacheMode == 2)
            shadowBitmap = iconProvider.getPlaceholderBitmap();
    }

    public final void setNotificationCount(int count) {
        setAppIconNotificationCount(count);
        invalidate();
    }

    /**
     * Unlike setNotificationCount, this does not invalidate. A positive count loads the badge
     * background and paint once and sets bit 0x1. Zero or a negative count frees them and clears
     * the bit.
     */
    public final void setAppIconNotificationCount(int count) {
        notificationCount = count;
        if (count > 0) {

            if (badgeDrawable == null)
                badgeDrawable = getResources().getDrawable(R.drawable.notification_text_bg);

            if (badgePaint == null) {
                badgePaint = new Paint();
                badgePaint.setTextSize(getResources().getDimensionPixelSize(
                        R.dimen.workspace_notification_text_size));
                badgePaint.setColor(Color.WHITE);
                badgePaint.setAntiAlias(true);
                badgePaint.setFakeBoldText(true);
                badgePaint.setTextAlign(Paint.Align.CENTER);
            }
            stateFlags |= 0x1;
        }
        else {
            badgeDrawable = null;
            badgePaint = null;
            stateFlags &= (0xFFFFFFFF ^ 0x1);
        }
    }

    public final void updateBadgeFromIntent(IconLabelCache iconProvider, Intent intent) {

        // Missed-call intents take precedence over MMS intents. Any other intent, or a null one,
        // clears the badge.
        if ((intent != null) && (NotificationCounter.isMissedCallIntent(iconProvider, intent)))
            setAppIconNotificationCount(NotificationCounter.getMissedCallCount());
        else if ((intent != null) && (NotificationCounter.isMmsIntent(iconProvider, intent)))
            setAppIconNotificationCount(NotificationCounter.getMmsCount());
        else
            setAppIconNotificationCount(0);

    }

    /**
     * Gravity takes the values handled by layoutDrawable. Bit 0x4 makes onDraw paint the drawable.
     */
    protected final void setExtraDrawable(Drawable drawable, int gravity) {
        extraDrawable = drawable;
        extraDrawableGravity = gravity;
        stateFlags |= 0x4;
        invalidate();
    }

    protected final void clearExtraDrawable() {
        // Invalidates only when the bit was set, so repeated calls cost nothing.
        if ((stateFlags & 0x4) != 0) {
            stateFlags &= (0xFFFFFFFF ^ 0x4);
            extraDrawable = null;
            invalidate();
        }
    }

    public final void showDeleteImage() {
        // Has no effect when the mark is already shown. The close bitmap is fetched once and
        // shared by all icons.
        if ((stateFlags & 0x2) == 0) {
            if (deleteBitmap == null)
                deleteBitmap = IconLabelCache.getInstance(getContext()).getTabCloseIcon();
            stateFlags |= 0x2;
            invalidate();
        }
    }

    public final void hideDeleteImage() {
        if ((stateFlags & 0x2) != 0) {
            stateFlags &= (0xFFFFFFFF ^ 0x2);
            invalidate();
        }
    }

    /** True for icons that draw themselves as the target of a drag; plain icons are not. */
    public boolean isDragging() {
        return false;
    }

    public boolean isShowDeleteImage() {
        return (stateFlags & 0x2) != 0;
    }

    public void setShowImageOnly(boolean imageOnly) {
        if (imageOnly)
            stateFlags |= 0x8;
        else
            stateFlags &= (0xFFFFFFFF ^ 0x8);
    }

    public void setShowImageReflection(boolean showReflection) {
        // Has no effect outside mode 2, so reflections never appear on lower-level devices.
        // refresh forces the pooled cache to repaint with or without the reflection.
        if (drawingCacheMode == 2) {
            if (showReflection)
                stateFlags |= 0x10;
            else {
                stateFlags &= (0xFFFFFFFF ^ 0x10);
                recycleReflection();
            }
            refresh();
        }
    }

    public void disableIconDraw() {
        drawIconEnabled = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The shadow is centred horizontally on the icon and drawn one pixel below its top. It is
        // skipped for the default icon.
        if (drawIconEnabled && iconNeedsRedraw && shadowBitmap != null) {
            computeIconBounds();
            canvas.drawBitmap(shadowBitmap,
                    (this.iconLeft + this.iconRight - shadowBitmap.getWidth()) / 2.0F, this.iconTop + 1,
                    DrawPaints.overlayPaint);
        }

        // While the overlay animates, the drawForeground hook replaces the label, reflection and
        // decorations.
        if (overlay.isAnimating()) {
            overlay.draw(canvas);
        }

        // Image-only mode draws just the icon drawable and skips super.onDraw, so no label is
        // drawn.
        if ((stateFlags & 0x8) != 0) {
            computeIconBounds();
            drawIconDrawable(canvas);
        }

        if ((stateFlags & 0x8) == 0 && !overlay.isAnimating()) {
            if ((stateFlags & 0x10) == 16) {
                computeIconBounds();
                drawReflection(canvas);
            }
            super.onDraw(canvas);
            drawAfterIcon(canvas);
            // Mask 0x7 covers the extra drawable, the badge and the delete mark. Bounds are
            // computed only when one of them is shown, and they are drawn in this order so the
            // delete mark lies on top.
            if ((stateFlags & 0x7) != 0) {
                computeIconBounds();

                if ((stateFlags & 0x4) == 4) {
                    drawExtraDrawable(canvas);
                }

                if ((stateFlags & 0x1) == 1) {
                    drawNotificationBadge(canvas);
                }

                if ((stateFlags & 0x2) == 2) {
                    drawDeleteImage(canvas);
                }
            }
        } else {
            drawForeground(canvas);
        }

        // Clearing the bounds-computed bit makes the next frame recompute the bounds, picking up
        // changes in size, scroll or drawable.
        stateFlags &= (0xFFFFFFFF ^ 0x800);

    }

    protected void drawForeground(Canvas canvas) {
    }

    protected void drawAfterIcon(Canvas canvas) {
    }

    /**
     * Centres the top drawable between the compound paddings. Example: width 100, paddings 10 and
     * 10, a drawable 48 wide and no scroll give iconLeft (100-10-10-48)/2+10 = 26 and iconRight
     * 74. The result is cached only once the view has a width, so a call made before layout is
     * retried.
     */
    public final void computeIconBounds() {
        if ((stateFlags & 0x800) == 0) {
            Drawable[] drawables = getCompoundDrawables();

            if (drawables[1] != null) {
                int width = drawables[1].getIntrinsicWidth();
                int height = drawables[1].getIntrinsicHeight();

                this.iconTop = (this.mScrollY + this.mPaddingTop);
                this.iconLeft = ((getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight() - width) / 2 + getCompoundPaddingLeft() + this.mScrollX);
                this.iconBottom = (this.iconTop + height);
                this.iconRight = (this.iconLeft + width);
                if (getWidth() != 0)
                    stateFlags |= 0x800;
            }
        }
    }

    private final void drawExtraDrawable(Canvas canvas) {
        if (extraDrawable != null) {
            if (tempBounds == null) {
                tempBounds = new Rect();
            }
            // The drawable's own bounds are saved and restored after drawing, so other users of
            // the same drawable keep their bounds.
            tempBounds.set(extraDrawable.getBounds());

            layoutDrawable(extraDrawable, extraDrawableGravity);
            extraDrawable.draw(canvas);
            extraDrawable.setBounds(tempBounds);
        }
    }

    /**
     * Gravity 0 and 2 align the drawable to the icon's top-left or top-right corner. Gravity 1 and
     * 3 centre it on that corner, pulled inward when there is less room than half its size.
     * Example for 1: a 20x20 drawable with iconLeft 30, iconTop 4 and no scroll gives fraction =
     * min(10/20, 4/20) = 0.2, bounds at (26, 0).
     */
    private void layoutDrawable(Drawable drawable, int gravity) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int left = this.iconLeft;
        int right = this.iconRight;
        int top = this.iconTop;
        int boundsTop;

        if (this.tempBounds == null)
            this.tempBounds = new Rect();
        if (gravity == 0) {
            drawable.setBounds(left, top, width + left, top + height);
        }
        if (gravity == 2) {
            drawable.setBounds(right - width, top, right, top + height);
        }
        if (gravity == 1) {
            float halfWidth = width / 2.0F;
            float halfHeight = height / 2.0F;
            float fraction = Math.min(Math.min(halfWidth, this.iconLeft - this.mScrollX) / width, Math.min(halfHeight,
                    this.iconTop - this.mScrollY) / height);
            int boundsLeft = (int) (this.iconLeft - width * fraction);
            boundsTop = (int) (this.iconTop - height * fraction);
            drawable.setBounds(boundsLeft, boundsTop, boundsLeft + width, boundsTop + height);
        }
        // Mirrors gravity 1 for the top-right corner, limited by the room between iconRight and
        // the visible right edge.
        if (gravity == 3) {
            float halfWidth = width / 2.0F;
            float halfHeight = height / 2.0F;
            float fraction = Math.min(Math.min(halfWidth, this.mScrollX + getWidth() - this.iconRight) / width,
                    Math.min(halfHeight, this.iconTop - this.mScrollY) / height);
            int boundsLeft = (int) (this.iconRight - width * (1.0F - fraction));
            boundsTop = (int) (this.iconTop - height * fraction);
            drawable.setBounds(boundsLeft, boundsTop, boundsLeft + width, boundsTop + height);
        }
    }

    /**
     * The badge is at least iconSize square and grows with the text. It is centred on the icon's
     * top-right corner and pulled inward when room is short. Example: iconSize 48 and text bounds
     * top -20, bottom 0, width 12 give fontHeight 48, padding (48-20)/2 = 14 and badgeWidth
     * max(48, 12+28) = 48. With iconRight 74, view width 100 and iconTop 10, toDraw = min(24/48,
     * 10/48) ≈ 0.21, so the badge spans x about 36..84 and y 0..48.
     */
    private final void drawNotificationBadge(Canvas canvas) {
        if (notificationCount != 0) {
            String countText = String.valueOf(notificationCount);
            if (tempBounds == null) {
                tempBounds = new Rect();
            }
            badgePaint.getTextBounds(countText, 0, countText.length(), tempBounds);
            int fontAscent = tempBounds.top;
            int fontHeight = Math.max(iconSize, tempBounds.bottom - tempBounds.top);
            float fontXOffsets = (fontHeight - tempBounds.bottom + tempBounds.top) / 2.0F;
            int badgeWidth = (int) Math.max(iconSize, tempBounds.right - tempBounds.left + fontXOffsets * 2.0F);

            float xFactor = badgeWidth / 2.0F;
            float yFactor = fontHeight / 2.0F;

            float toDraw = Math.min(Math.min(xFactor, mScrollX + getWidth() - iconRight) / badgeWidth,
                    Math.min(yFactor, iconTop - mScrollY) / fontHeight);

            int xOffset = (int) (iconRight - badgeWidth * (1.0F - toDraw));
            int yOffset = (int) (iconTop - fontHeight * toDraw);

            tempBounds.set(badgeDrawable.getBounds());
            badgeDrawable.setBounds(xOffset, yOffset, xOffset + badgeWidth, yOffset + fontHeight);
            badgeDrawable.draw(canvas);
            badgeDrawable.setBounds(tempBounds);
            // The text's top lands at yOffset plus the padding. Subtracting the ascent (the
            // negative bounds top) converts that to a baseline, and the extra pixel lifts the text
            // slightly.
            canvas.drawText(countText, xOffset + badgeWidth / 2,
                    (fontXOffsets + yOffset) - fontAscent - 1.0F, badgePaint);
        }
    }

    private final void drawDeleteImage(Canvas canvas) {
        // Centres the delete mark on the icon's top-left corner, shifted inward by badgeOffset,
        // then clamps it so it never starts left of or above the visible area.
        int left = this.iconLeft - deleteBitmap.getWidth() / 2 + badgeOffset;
        int top = this.iconTop - deleteBitmap.getHeight() / 2 + badgeOffset;
        if (left < this.mScrollX)
            left = this.mScrollX;
        if (top < this.mScrollY)
            top = this.mScrollY;
        canvas.drawBitmap(deleteBitmap, left, top, DrawPaints.imagePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        boolean result;

        // With touch disabled, events go straight to the TextView, with no animation and no
        // delete-mark tracking.
        if (!touchEnabled)
            result = super.onTouchEvent(motionEvent);
        else {

            // Masking with ACTION_MASK drops the pointer index and leaves the action code.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (LauncherApplication.debugEnabled) {
                        animatePress(true);
                    }

                    // A press that starts while the delete mark is shown is tracked with 0x200,
                    // and any earlier click result in 0x100 is cleared.
                    if ((stateFlags & 0x2) == 2) {
                        stateFlags |= 0x200;
                        stateFlags &= (0xFFFFFFFF ^ 0x100);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (LauncherApplication.debugEnabled) {
                        animatePress(false);
                    }

                    // A release counts as a delete-mark click only if tracking survived. The hit
                    // box is the mark's size anchored at the view's origin (0,0).
                    if ((stateFlags & 0x2) == 2 && (stateFlags & 0x200) != 0) {
                        int x = (int) motionEvent.getX();
                        int y = (int) motionEvent.getY();

                        if (tempBounds == null)
                            tempBounds = new Rect();

                        tempBounds.set(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());

                        if (tempBounds.contains(x, y)) {
                            stateFlags |= 0x100;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pendingAnimationReset = false;
                    clearAnimation();
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger cancels delete-mark tracking, so a multi-touch gesture never
                    // reports a delete click.
                    if ((stateFlags & 0x2) == 2) {
                        stateFlags &= (0xFFFFFFFF ^ 0x200);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                default:
                    break;
            }
            result = super.onTouchEvent(motionEvent);
        }

        return result;
    }

    private void animatePress(boolean pressed) {
        if (pressAnimationEnabled) {
            // A press always restarts the pressed animation and sets 0x400. A release plays the
            // reverse only if a press animation was started and no reset is pending; otherwise it
            // just clears the pending flag.
            if ((pressed) || (((stateFlags & 0x400) != 0) && (!pendingAnimationReset))) {
                if (pressed) {
                    stateFlags |= 0x400;
                } else {
                    stateFlags &= (0xFFFFFFFF ^ 0x400);
                }
                clearAnimation();
                startAnimation(IconPressAnimation
                        .forPressed(pressed));
            } else {
                pendingAnimationReset = false;
            }
        }
    }

    public final boolean isClickedDeleteImage() {
        // True from the tracked release until performClick finishes, so click listeners can query
        // it during the click.
        return (stateFlags & 0x100) == 256;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Cleared after the listeners have run, so a later plain click does not report the delete
        // mark.
        stateFlags &= (0xFFFFFFFF ^ 0x100);
        return handled;
    }

    public void setIconPressAnimationEnabled(boolean enabled) {
        pressAnimationEnabled = enabled;
    }

    public void onVisibilityChanged(boolean visible) {
        overlay.setVisible(visible);
    }

    /**
     * Feeds the overlay this view's icon bounds. It is a field initialiser, so it exists before
     * initIcon builds the overlay.
     */
    private final FolderAnimationHost iconCallback = new IconBoundsAdapter(this);

    protected void drawIconDrawable(Canvas canvas) {
        Drawable drawable = getCompoundDrawables()[1];
        if (drawable != null) {
            canvas.save();
            // Translating to the icon's corner draws the drawable at its own bounds relative to
            // the icon, without changing those bounds.
            canvas.translate(this.iconLeft, this.iconTop);
            drawable.draw(canvas);
            canvas.translate(-this.iconLeft, -this.iconTop);
            canvas.restore();
        }
    }

    protected void drawReflection(Canvas canvas) {
        // Rebuilds the reflection from the icon bitmap when it is missing or recycled, and only
        // for bitmap-backed icons. Either way it is drawn directly below the icon, starting at
        // iconBottom.
        if ((this.reflectionBitmap == null) || (this.reflectionBitmap.isRecycled())) {
            Drawable drawable = getCompoundDrawables()[1];
            if ((drawable != null) && ((drawable instanceof BitmapWrapperDrawable))) {
                this.reflectionBitmap = BitmapUtils.createReflection(
                        ((BitmapWrapperDrawable) drawable).getBitmap(), 0.4F);
                canvas.drawBitmap(this.reflectionBitmap, this.iconLeft, this.iconBottom,
                        DrawPaints.imagePaint);
            }
        } else {
            canvas.drawBitmap(this.reflectionBitmap, this.iconLeft, this.iconBottom,
                    DrawPaints.imagePaint);
        }
    }

    protected void stopOverlayAnimation() {
        overlay.stopAnimation();
    }

    public boolean isCustomIcon() {
        return false;
    }
}
