/*
 * Shows a widget whose layout and resources come from another package, named by a package name and
 * a resource prefix, and forwards launcher lifecycle events to it by reflection. A working
 * instance builds a context for that package and inflates prefix_widget from it. It then either
 * wraps the result in an IconView or adds it directly. A placeholder instance instead shows an
 * error layout and posts a reload message after 15 seconds. The label, spans and screen-event
 * flags come from resources named with the prefix. Reflected methods are looked up by name,
 * cached, and called with failures swallowed, so a plugin that lacks a hook does nothing.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;
import com.qihoo360.ilauncher.screens.CellLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.BitmapWrapperDrawable;
import unnamed.WidgetViewRefreshListener;
import unnamed.WidgetErrorHandler;
import unnamed.CellLayoutListener;
import unnamed.LauncherWidgetItem;
import unnamed.IconRenderer;
import unnamed.IconLabelCache;

public class PluginWidgetView extends WidgetView implements
        View.OnClickListener, CellLayoutListener {

	/**
	 * Context for packageName, or the launcher's own context when the package is the launcher
	 * itself. For a placeholder it stays null if creating it failed.
	 */
	private Context pluginContext;
	// 是否无效的控件
	private boolean placeholder = false;
	public String packageName;
	/**
	 * Joined with suffixes such as _widget, _label and _span_x to form resource names; for
	 * example, prefix clock gives layout clock_widget.
	 */
	protected String resourcePrefix;
	/**
	 * Root view inflated from the plugin. It is null for a placeholder, which is why each
	 * forwarder checks placeholder first.
	 */
	private View contentView;
	/**
	 * Reflected methods keyed by name only; see findMethod.
	 */
	private final Map<String, Method> methodCache = new HashMap<String, Method>();
	/**
	 * Receives the placeholder's delayed reload message. The constructor creates a
	 * WidgetErrorHandler when none is set, and setReloadHandler can replace it.
	 */
	private Handler reloadHandler = null;
	/**
	 * Wrapper icon, left null unless initViews chose to wrap the content.
	 */
	private IconView iconView = null;

	// cache value
	private Boolean handlesScreenInEvent = null;
	private Boolean handlesScreenOutEvent = null;

	public static Handler setReloadHandler(PluginWidgetView view,
			Handler handler) {
		view.reloadHandler = handler;
		return handler;
	}

	protected PluginWidgetView(Activity mainActivity, String packageName,
                               String resourcePrefix, boolean placeholder,
                               boolean scrollEnabled)
			throws PackageManager.NameNotFoundException {
		super(mainActivity, null, scrollEnabled);

		this.packageName = packageName;
		this.resourcePrefix = resourcePrefix;
		this.placeholder = placeholder;

		// For a working widget, NameNotFoundException from the context lookup reaches the caller.
		// A placeholder ignores any failure there and continues.
		if (!placeholder) {
			this.pluginContext = createPluginContext();
			initViews();
		} else {
			try {
				this.pluginContext = createPluginContext();
			} catch (Exception e) {
			}

			LayoutInflater inflater = (LayoutInflater) mainActivity
					.getSystemService("layout_inflater");
			View errorView = inflater.inflate(
                    R.layout.widgetview_error, null
            );
			addView(errorView);
			if (isReloadOnClick())
				errorView.setOnClickListener(new WidgetViewRefreshListener(
                        this));
			if (this.reloadHandler == null)
				this.reloadHandler = new WidgetErrorHandler(this);
			// Sends message 0 after 15000 ms, that is 15 seconds.
			this.reloadHandler.sendEmptyMessageDelayed(0, 15000L);
		}
	}

	/**
	 * Builds a placeholder with scrolling off. That constructor catches context failures itself,
	 * so the null return covers only the declared exception.
	 */
	public static PluginWidgetView createPluginWidget(
            Activity mainActivity, String packageName, String resourcePrefix) {
		try {
			PluginWidgetView view = new PluginWidgetView(mainActivity, packageName,
                    resourcePrefix, true, false);
			return view;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public PluginWidgetView(Activity mainActivity, String packageName,
                            String resourcePrefix, boolean scrollEnabled)
			throws PackageManager.NameNotFoundException {
		this(mainActivity, packageName, resourcePrefix, false, scrollEnabled);
	}

	/**
	 * A TextView layout, or any loaded 1x1 widget, is wrapped in an IconView; a loaded TextView's
	 * text and top drawable are mirrored into it. Anything else is added directly and centered.
	 */
	public void initViews() {
		// Inflation must come first, because initClickListener and isTextNameIcon both test
		// contentView.
		this.contentView = inflateLayout();
		boolean wrapInIcon = initClickListener();
		if (wrapInIcon) {
			this.iconView = ((IconView) ((LayoutInflater) this.mContext
					.getSystemService("layout_inflater")).inflate(
                    R.layout.toolwidget_settings_icon, this, false
            ));

			this.iconView.disableIconDraw();
			if (isTextNameIcon())
				syncIconWithText();
			setGravity(Gravity.CENTER_HORIZONTAL);
			// Taps on the icon go to defaultClickListener. Taps on this view go to onClick, which
			// replays them on the TextView, which is not added to the hierarchy when wrapped.
			this.iconView.setOnClickListener(this.defaultClickListener);
			setOnClickListener(this);
			addView(this.iconView);
			return;
		}
		setGravity(Gravity.CENTER);
		addView(this.contentView);
	}

	protected boolean isReloadOnClick() {
		return false;
	}

	public void showReloadDialog() {

	}

	public void setTextNameIconWidget(CharSequence text) {
		// Only TextView-backed, non-placeholder widgets have a label to set; other calls are
		// ignored.
		if (isTextNameIcon())
			this.iconView.setText(text);
	}

	public CharSequence getIconText() {
		if (isTextNameIcon())
			return this.iconView.getText();
		return "";
	}

	public String getPluginPackage() {
		return this.packageName;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		super.setOnLongClickListener(listener);
		// Also set on contentView so the inflated content gets the same listener; skipped for a
		// placeholder, where contentView is null.
		if (this.contentView != null) {
			this.contentView.setOnLongClickListener(listener);
		}
	}

	public boolean initClickListener() {
		// True for any TextView content, or for a non-placeholder whose prefix_span_x and
		// prefix_span_y are both 1, that is, a 1x1 widget.
		return (this.contentView instanceof TextView)
				|| ((!this.placeholder) && (getSpanX() == 1) && (getSpanY() == 1));
	}

	public boolean isTextNameIcon() {
		return (this.contentView instanceof TextView) && (!this.placeholder);
	}

	public View getIconView() {
		return this.iconView;
	}

	@Override
	public String getLabel() {
		// A placeholder has no plugin resources to read, so its label is empty.
		if (this.placeholder) {
			return "";
		}
		return getStringResource(this.resourcePrefix + "_label");
	}

	@Override
	public int getSpanX() {
		// A placeholder with item info uses the stored span. Otherwise prefix_span_x is read, and
		// any failure, such as a missing resource or a null plugin context, falls back to 1.
		if ((this.placeholder) && (getInfo() != null)) {
			return getInfo().spanX;
		}
		try {
			return getIntegerResource(this.resourcePrefix + "_span_x");
		} catch (Exception e) {
		}
		return 1;
	}

	@Override
	public int getSpanY() {
		// Same rule as getSpanX, using spanY and prefix_span_y.
		if ((this.placeholder) && (getInfo() != null)) {
			return getInfo().spanY;
		}
		try {
			return getIntegerResource(this.resourcePrefix + "_span_y");
		} catch (Exception e) {
		}
		return 1;
	}

	@Override
	public void onPause() {
		// Each lifecycle forwarder calls a public method with the same name on the content's
		// class. If that method is missing, findMethod returns null and nothing happens.
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(), "onPause"),
					this.contentView);
		}
	}

	@Override
	public void onResume() {
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(), "onResume"),
					this.contentView);
		}
	}

	@Override
	public void onAdded(boolean reverseOrder) {
		if (!this.placeholder) {
			// The lookup uses the primitive boolean type while the flag is passed boxed;
			// reflection unboxes it.
			invokeMethod(findMethod(this.contentView.getClass(), "onAdded",
					new Class[] { Boolean.TYPE }), this.contentView, new Object[] {
                    Boolean.valueOf(reverseOrder)
            });
		}
	}

	@Override
	public void onRemoved(boolean reverseOrder) {
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(), "onRemoved",
					new Class[] { Boolean.TYPE }), this.contentView, new Object[] {
                    Boolean.valueOf(reverseOrder)
            });
		}
	}

	@Override
	public void onDestroy() {
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(), "onDestroy"),
					this.contentView);
		}
	}

	@Override
	public void onScreenOn() {
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(), "onScreenOn"),
					this.contentView);
		}
	}

	@Override
	public void onScreenOff() {
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(), "onScreenOff"),
					this.contentView);
		}
	}

	@Override
	public void onCloseSystemDialogs() {
	}

	@Override
	public boolean canScreenOut() {
		boolean result = false;
		if (!this.placeholder) {
			// Read once from the prefix_handle_screen_out_event bool, defaulting to false, and
			// cached after that. A placeholder always answers false without reading.
			if (this.handlesScreenOutEvent == null) {
				this.handlesScreenOutEvent = Boolean
						.valueOf(getBooleanResource(this.resourcePrefix
								+ "_handle_screen_out_event", false));
			}
			result = handlesScreenOutEvent;
		}
		return result;
	}

	@Override
	public boolean canScreenIn() {
		boolean result = false;
		if (!this.placeholder) {
			if (this.handlesScreenInEvent == null) {
				this.handlesScreenInEvent = Boolean
						.valueOf(getBooleanResource(this.resourcePrefix
								+ "_handle_screen_in_event", false));
			}
			result = this.handlesScreenInEvent;
		}
		return result;
	}

    @Override
    public void onScreenOutDone() {
		if (!this.placeholder) {
			// The forwarded method is named onScreenOut, not onScreenOutDone.
			invokeMethod(findMethod(this.contentView.getClass(), "onScreenOut"),
					this.contentView);
		}
	}

	@Override
    public void onScreenInDone() {
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(), "onScreenIn"),
					this.contentView);
		}
	}

	@Override
	public boolean applyTheme(String themePkg) {
		// Returns true for any non-placeholder, even when the plugin has no applyTheme(String) or
		// the call fails.
		if (!this.placeholder) {
			invokeMethod(findMethod(this.contentView.getClass(),
					"applyTheme",
					new Class[] { String.class }), this.contentView, new Object[] { themePkg });

			return true;
		}
		return false;
	}

	private View inflateLayout() {
		// Uses the plugin's own inflater so the plugin's resources and classes resolve. No parent
		// is given; the caller attaches the result.
		int resId = this.pluginContext.getResources().getIdentifier(
				this.resourcePrefix + "_widget", "layout", this.packageName);
		this.contentView = ((LayoutInflater) this.pluginContext
				.getSystemService("layout_inflater")).inflate(resId, null);
		return this.contentView;
	}

	private String getStringResource(String name) {
		int resId = this.pluginContext.getResources().getIdentifier(
				name, "string", this.packageName);
		// A missing string resolves to id 0, and getString then throws, so getLabel fails instead
		// of returning a blank label.
		return this.pluginContext.getString(resId);
	}

	private int getIntegerResource(String name) {
		int resId = this.pluginContext.getResources().getIdentifier(
				name, "integer", this.packageName);
		// A missing integer throws the same way; getSpanX and getSpanY catch this and use 1.
		return this.pluginContext.getResources().getInteger(resId);
	}

	private boolean getBooleanResource(String name, boolean defaultValue) {
		boolean value = defaultValue;
		Resources resource = this.pluginContext.getResources();
		int resId = resource.getIdentifier(
				name, "bool", this.packageName);
		// Unlike the string and integer readers, a missing bool yields defaultValue instead of
		// throwing.
		if (resId != 0) {
			value = resource.getBoolean(resId);
		}
		return value;
	}

	/**
	 * The launcher's own package reuses its context. Other packages get a package context with
	 * CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY, so the plugin's classes can be
	 * loaded.
	 */
	private Context createPluginContext() throws PackageManager.NameNotFoundException {
		// Reuses the launcher's context when the plugin package is the launcher itself, so no
		// second context is created.
		if (this.mContext.getPackageName().equals(this.packageName)) {
			return this.mContext;
		}
		return this.mContext.createPackageContext(this.packageName,
				Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
	}

	private void initPlugin(Context context, Long itemId) {
		// Calls the plugin's init(Long, Context) with the item's database id and the context, in
		// that order.
		invokeMethod(findMethod(this.contentView.getClass(), "init",
				new Class[] { Long.class, Context.class }), this.contentView,
				new Object[] { itemId, context });
	}

	private Object invokeMethod(Method method, Object object, Object... args) {
		Object returnValue = null;
		if (method != null) {
			try {
				// Accessibility is switched on for the call and restored afterwards. Any
				// exception, including one thrown inside the plugin method, is dropped and null is
				// returned.
				boolean wasAccessible = method.isAccessible();
				method.setAccessible(true);
				Object result = method.invoke(object, args);
				method.setAccessible(wasAccessible);
				returnValue = result;
			} catch (Exception e) {
			}
		}
		return returnValue;
	}

	/**
	 * A cached entry wins whatever clazz or parameter types are passed. Failed lookups return
	 * null and are not cached, so they are retried each time.
	 */
	private Method findMethod(Class<?> clazz, String name,
			Class<?>... parameterTypes) {
		try {
			if (this.methodCache.containsKey(name))
				return this.methodCache.get(name);
			Method method = clazz.getMethod(name,
					parameterTypes);
			if (method != null) {
				this.methodCache.put(name, method);
				return method;
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public void init(LauncherWidgetItem info) {
		super.init(info);
		if (!this.placeholder) {
			// Placeholders skip plugin init because they have no content view to call.
			initPlugin(getContext(), Long.valueOf(info.getDbAccessor().getId()));
		}
	}

	@Override
	public void onClick(View view) {
		// The tap is replayed on the TextView so the plugin's own click handling runs. Its text
		// and top drawable, which that click may have changed, are then copied into the IconView.
		if (isTextNameIcon()) {
			view = this.contentView;
			view.performClick();
			syncIconWithText();
		}
	}

	@Override
	public boolean acceptByFolder() {
		// Folders and the dock accept exactly the widgets that initClickListener marks for icon
		// wrapping.
		return initClickListener();
	}

	@Override
	public boolean acceptByDockbar() {
		return initClickListener();
	}

	@Override
	public Drawable getIconDrawable() {
		if (this.iconView != null) {
			// Index 1 of getCompoundDrawables is the top drawable.
			return this.iconView.getCompoundDrawables()[1];
		}
		if (this.placeholder) {
			// A placeholder without an icon view shows the default icon from IconLabelCache.
			return new BitmapWrapperDrawable(
                    IconLabelCache.getInstance(mContext)
                            .getDefaultIcon()
            );
		}
		return null;
	}

	@Override
	public void handleClickMainVew(View view) {
		// Same replay as onClick, for clicks routed through the main view.
		if (isTextNameIcon()) {
			view = this.contentView;
			view.performClick();
			syncIconWithText();
		}
	}

	@Override
	public void onCellPlaced(CellLayout layout, int cellX, int cellY) {

	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (this.iconView != null) {
			// Image-only mode is turned on when the view becomes visible and is never turned off
			// here.
			if (visible) {
				this.iconView.setShowImageOnly(true);
			}
			this.iconView.onVisibilityChanged(visible);
			invalidate();
		}
	}

	@Override
	public boolean isIconChanged() {
		return isTextNameIcon();
	}

	private void syncIconWithText() {
		// The casts assume a TextView with a BitmapDrawable as its top drawable. Every caller
		// first checks isTextNameIcon, which also means iconView was created.
		TextView tv = (TextView)this.contentView;
		CharSequence text = tv.getText();

		Bitmap bitmap = IconRenderer.createIcon(
                (BitmapDrawable) tv.getCompoundDrawables()[1],
                this.mContext, false
        );
		this.iconView.setIcon(new BitmapWrapperDrawable(bitmap));
		this.iconView.setText(text);
	}

	@Override
	protected boolean shouldInterceptTouch() {
		// For a wrapped TextView the icon handles its own touches and delete badge, so
		// interception is off and the delete-image calls below go to the IconView. All other cases
		// use the base behaviour.
		if (!isTextNameIcon() || this.iconView == null) {
			return super.shouldInterceptTouch();
		}
		return false;
	}

	@Override
	public void showDeleteImage() {
		if (!isTextNameIcon() || this.iconView == null) {
			super.showDeleteImage();
		}
		else {
			this.iconView.showDeleteImage();
		}
	}

	@Override
	public void hideDeleteImage(boolean isClick) {
		if (!isTextNameIcon() || this.iconView == null) {
			super.hideDeleteImage(isClick);
		}
		else {
			this.iconView.hideDeleteImage();
			// Hiding the badge also registers this view again as its own click listener.
			super.setOnClickListener(this);
		}
	}

	@Override
	public boolean isClickedDeleteImage() {
		if (!isTextNameIcon() || this.iconView == null) {
			return super.isClickedDeleteImage();
		}
		return this.iconView.isClickedDeleteImage();
	}

}
