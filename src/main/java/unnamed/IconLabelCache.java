/*
 * Caches a rendered icon bitmap and a normalized label for each app component, keyed by
 * ComponentName, and shares one instance built from the application context. On a cache miss,
 * getOrCreateEntry reads the label from the ResolveInfo, has IconLoader fill the shared
 * IconResult, and renders the drawable through IconRenderer.createIcon. The entries map is the
 * lock for all entry access, for pendingRecycle and for iconResult. clearCache only moves entries
 * to pendingRecycle; their bitmaps are recycled by a later recyclePendingBitmaps call. The
 * remaining getters lazily create shared bitmaps, paints and drawables and keep them until
 * cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cache of application icons and labels; also renders the icons it caches.
 */
public class IconLabelCache {
	/**
	 * Guarded by synchronizing on this map itself, which also guards pendingRecycle and
	 * iconResult; 50 is only the initial capacity.
	 */
	private final HashMap<ComponentName, IconLabelEntry> entries = new HashMap<ComponentName, IconLabelEntry>(50);
	/**
	 * Entries dropped by clearCache wait here until recyclePendingBitmaps recycles their bitmaps,
	 * so clearing never recycles a bitmap at once.
	 */
	private final ArrayList<IconLabelEntry> pendingRecycle = new ArrayList<IconLabelEntry>();

	private final PackageManager packageManager;
	private final Context context;
	private Bitmap defaultActivityIcon;
	private Bitmap themedIcon;
	private Bitmap addMoreIcon;
	private Bitmap tabCloseIcon;
	private Theme iconTheme;
	private Paint labelPaint;
	private Paint alphaPaint;
	private Drawable pressedBackground;
	private Drawable transparentDrawable;
	private final IconLoader iconLoader;
	/**
	 * One result object reused by every lookup; it is only filled and read inside the entries
	 * lock, so concurrent misses cannot overwrite each other's drawable.
	 */
	private final IconResult iconResult = new IconResult();
	private final IconLayers drawableProvider;

	private static IconLabelCache instance = null;

	/**
	 * Gets the singleton instance of the icon cache. Note that the context is
	 * used only for initialization and future retrievals don't depend on the
	 * given context.
	 * 
	 * @param context
	 *            the current context, used for initialization
	 * @return the singleton instance of the class
	 */
	public static synchronized IconLabelCache getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so the singleton does not
			// hold on to an Activity.
			instance = new IconLabelCache(context.getApplicationContext());
		}
		return instance;
	}

	private IconLabelCache(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();

		drawableProvider = new IconLayers(context, this);
		iconLoader = new IconLoader(context, packageManager, this);
	}

	public void removeEntry(ComponentName componentName) {
		synchronized (entries) {
			entries.remove(componentName);
		}
	}

	public void clearCache(boolean updateBackgroundOnly) {
		synchronized (entries) {
			// Entry bitmaps are not recycled here, only queued; callers must later call
			// recyclePendingBitmaps.
			pendingRecycle.addAll(entries.values());
			entries.clear();
			if (updateBackgroundOnly) {
				// The default activity icon is dropped only when the flag is true, so
				// isDefaultIcon stops matching bitmaps handed out before that.
				defaultActivityIcon = null;
			}
			// Reset so the next getThemedIcon re-renders the folder icon with the current theme.
			themedIcon = null;
			// Unlike the entry bitmaps, the add-more bitmap is recycled immediately.
			if (addMoreIcon != null && !addMoreIcon.isRecycled()) {
				addMoreIcon.recycle();
				addMoreIcon = null;
			}
			// Theme layers are reset and then reloaded through clearDrawables, so later renders
			// use the current background.
			drawableProvider.reset();
			clearDrawables();
		}
	}

	public void clearDrawables() {
		this.drawableProvider.loadBackground();
	}

	public void recyclePendingBitmaps() {
		synchronized (entries) {
			// Recycles the bitmap of each entry queued by earlier clearCache calls, then empties
			// the queue so no bitmap is recycled twice.
			for (IconLabelEntry e : pendingRecycle) {
				BitmapUtils.recycleBitmap(e.icon.getBitmap());
			}
			pendingRecycle.clear();
		}
	}

	public StateListDrawable createButtonBackground() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// StateListDrawable picks the first state set that matches, so the pressed-and-enabled
		// state must come before the empty set, which matches every state.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
				getPressedBackground());
		stateListDrawable.addState(new int[] {}, getTransparentDrawable());
		return stateListDrawable;
	}

	public Bitmap getAddMoreIcon() {
		if (addMoreIcon == null) {
			// Rendered with isTheme false, so no theme background, mask or foreground is applied.
			addMoreIcon = IconRenderer.createIcon(LauncherUtils.getDrawable(context, R.drawable.default_add_more), context, false);
		}
		return addMoreIcon;
	}

	public Drawable getBackgroundDrawable() {
		return this.drawableProvider.getBackground();
	}

	public Drawable getMaskDrawable() {
		return this.drawableProvider.getMask();
	}

	public Drawable getForegroundDrawable() {
		return this.drawableProvider.getForeground();
	}

	public Bitmap getPlaceholderBitmap() {
		return this.drawableProvider.getShadow();
	}

	public void setIconTheme(Theme theme) {
		iconTheme = theme;
	}

	public Theme getIconTheme() {
		return iconTheme;
	}

	public Bitmap getThemedIcon() {
		if (themedIcon == null) {
			// Cached until clearCache, so a theme change set with setIconTheme takes effect only
			// after clearing.
			themedIcon = IconRenderer.createIcon(FolderIcons.getFolderIcon(iconTheme, context, true), context, false);
		}
		return themedIcon;
	}

	public Bitmap getTabCloseIcon() {
		if (tabCloseIcon == null) {
			tabCloseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tabclose);
		}
		return tabCloseIcon;
	}

	public Paint getLabelPaint() {
		if (labelPaint == null) {
			labelPaint = new Paint();
		}
		return labelPaint;
	}

	public Paint getAlphaPaint() {
		if (alphaPaint == null) {
			alphaPaint = new Paint();
			// Alpha 150 of 255, about 59 percent opaque.
			alphaPaint.setAlpha(150);
		}
		return alphaPaint;
	}

	/**
	 * Fill in "info" with the icon and label for "resolveInfo".
	 * 
	 * @param info dest
	 * @param resolveInfo source
	 */
	public void applyIcon(ItemAccessor info, ResolveInfo resolveInfo) {
		synchronized (entries) {
			// The key is the component of the item's intent, so items with the same component
			// share one entry, label and icon drawable.
			ComponentName componentName = info.getIntent().getComponent();
			IconLabelEntry entry = getOrCreateEntry(componentName, resolveInfo);
			info.setTitle(entry.label);
			info.setTarget(entry.icon);
		}
	}

	public BitmapWrapperDrawable getIconForIntent(Intent intent) {
		synchronized (entries) {
			// Unresolvable intents or intents without an explicit component get a new wrapper
			// around the default icon and create no cache entry.
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
			ComponentName componentName = intent.getComponent();
			if (resolveInfo == null || componentName == null) {
				return new BitmapWrapperDrawable(getDefaultIcon());
			}
			IconLabelEntry entry = getOrCreateEntry(componentName, resolveInfo);
			return entry.icon;
		}
	}

	public BitmapWrapperDrawable getIconFor(ComponentName componentName, ResolveInfo resolveInfo) {
		synchronized (entries) {
			// Unlike getIconForIntent, missing input yields null rather than the default icon.
			if (resolveInfo == null || componentName == null) {
				return null;
			}

			IconLabelEntry entry = getOrCreateEntry(componentName, resolveInfo);
			return entry.icon;
		}
	}

	public String getLabelFor(ComponentName componentName, ResolveInfo resolveInfo) {
		synchronized (entries) {
			if (resolveInfo == null || componentName == null) {
				return null;
			}

			IconLabelEntry entry = getOrCreateEntry(componentName, resolveInfo);
			return entry.label;
		}
	}

	public boolean isDefaultIcon(Bitmap bitmap) {
		// Identity comparison; it matches only the exact bitmap cached by getDefaultIcon.
		return getDefaultIcon() == bitmap;
	}

	public Bitmap getDefaultIcon() {
		if (defaultActivityIcon == null) {
			defaultActivityIcon = IconRenderer.createIcon(packageManager.getDefaultActivityIcon(), context, false);
		}
		return defaultActivityIcon;
	}

	private final Drawable getPressedBackground() {
		if (pressedBackground == null) {
			pressedBackground = context.getResources().getDrawable(R.drawable.pressed_application_background);
		}
		return pressedBackground;
	}

	private final Drawable getTransparentDrawable() {
		if (transparentDrawable == null) {
			transparentDrawable = context.getResources().getDrawable(R.drawable.transparent);
		}
		return transparentDrawable;
	}

	/**
	 * Must be called with the entries lock held, since it reads and fills both the map and the
	 * shared iconResult.
	 */
	private final IconLabelEntry getOrCreateEntry(ComponentName componentName, ResolveInfo resolveInfo) {
		IconLabelEntry entry = entries.get(componentName);
		if (entry == null) {
			entry = new IconLabelEntry();
			// The entry is put into the map before its fields are filled; all callers hold the
			// lock, so no other thread sees it half built.
			entries.put(componentName, entry);

			entry.label = resolveInfo.loadLabel(packageManager).toString();
			if (entry.label == null) {
				// Falls back to the activity class name.
				entry.label = resolveInfo.activityInfo.name;
			}
			entry.label = StringUtils.normalizeLabel(entry.label);
			// loadIcon fills the shared result; both values are copied out and the drawable
			// cleared so the result keeps no reference to it.
			iconLoader.loadIcon(componentName, resolveInfo, iconResult);
			final Drawable drawable = this.iconResult.drawable;
			final boolean needsBackground = this.iconResult.needsBackground;
			this.iconResult.clearDrawable();
			// needsBackground is passed as isTheme, so theme layers are applied only to icons the
			// loader flagged.
			final Bitmap bitmap = IconRenderer.createIcon(drawable, context, needsBackground);
			entry.icon = new BitmapWrapperDrawable(bitmap);
		}
		return entry;
	}
}
