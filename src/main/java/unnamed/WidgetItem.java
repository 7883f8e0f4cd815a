/*
 * Describes a built-in launcher widget: the view class to create by reflection, its name and icon
 * resources, its cell size, and a click count that decides whether a "new" tip is shown. needsTip
 * and bindView share the displayed flag and a per-type preference, so once the item is bound with
 * enough clicks, its tip stays off. buildItems adds one preview item chosen by type id, then skin
 * items from the base class when isAvailable holds. A static block tries to load the integrated
 * clock-weather view class, and several checks depend on whether it loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.screenedit.SubPanelChildIconView;
import com.qihoo360.ilauncher.widget.WidgetView;
import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class WidgetItem extends WidgetSource {
	@Deprecated
	public static Class<? extends WidgetView> integrateClockWeatherClass;

	/**
	 * Compared with requiredClicks (3). For example, the features widget (2) never shows a tip,
	 * and the screen-lock widget (3) does until it is bound.
	 */
	private int clickCount = 0;

	private boolean displayed = false;

	private final int iconRes;

	private final int nameRes;

	private final int requiredClicks = 3;

	private final int spanX;

	private final int spanY;

	private final boolean resizable;

	private final Class<? extends WidgetView> widgetClass;

	static {
		try {
			integrateClockWeatherClass = (Class<? extends WidgetView>) Class
					.forName("net.renrira.launcher.widget.clockweather.IntegrateClockWeatherView");
		} catch (Exception e) {
		}
	}

	public WidgetItem(Context context, Class<? extends WidgetView> widgetClass, int widgetType, int nameRes, int iconRes,
			int spanX, int spanY, int clickCount) {
		this(context, widgetClass, widgetType, nameRes, iconRes, spanX, spanY, false, clickCount);
	}

	public boolean isResizable() {
		return resizable;
	}

	public WidgetItem(Context context, Class<? extends WidgetView> widgetClass, int widgetType, int nameRes, int iconRes,
			int spanX, int spanY, boolean resizable, int clickCount) {
		// The application context is kept so the item does not hold on to an Activity.
		super(context.getApplicationContext(), widgetType);
		this.widgetClass = widgetClass;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
		this.spanX = spanX;
		this.spanY = spanY;
		this.resizable = resizable;
		this.clickCount = clickCount;
	}

	/**
	 * The preference is read only while displayed is false. Once it is found true, later calls
	 * skip the preference read.
	 */
	public boolean needsTip(Context context) {
		if (clickCount >= requiredClicks && displayed == false) {
			displayed = PrefsUtils.getBoolean(context, "IS_DISPLAYED_WIDGET_ID_" + widgetType, false);
			if (!displayed) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void bindView(Context context, View view) {
		// Marks the tip as seen in memory and in preferences under IS_DISPLAYED_WIDGET_ID_ plus
		// the type, then hides it on the icon view.
		if (clickCount >= requiredClicks && displayed == false) {
			displayed = true;
			PrefsUtils.putBoolean(context, "IS_DISPLAYED_WIDGET_ID_" + widgetType, true);
			if (view instanceof SubPanelChildIconView) {
				((SubPanelChildIconView) view).setShowTips(false);
			}
		}
	}

	@Override
	public String getName() {
		return context.getString(nameRes);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(iconRes);
	}

	@Override
	public int getCellWidth() {
		return spanX;
	}

	@Override
	public int getCellHeight() {
		return spanY;
	}

	public int getTypeId() {
		return widgetType;
	}

	@Override
	public String getKey() {
		return "com.qihoo360.ilauncher";
	}

	@Override
	public WidgetView createView(Activity activity) {
		WidgetView instance;
		try {
			// The view class must have a public constructor that takes an Activity. Otherwise the
			// failure is logged and null is returned, so callers must handle null.
			Constructor<? extends WidgetView> constructor = widgetClass.getConstructor(new Class[] { Activity.class });
			instance = (WidgetView) constructor.newInstance(new Object[] { activity });
		} catch (Exception e) {
			Log.e("Launcher.Widget", "Create widget failed.", e);
			instance = null;
		}
		return instance;
	}

	@Override
	public boolean supportsWidgetClass(Class<? extends WidgetView> widgetClass) {
		// True when the stored class is the given class or one of its supertypes.
		return this.widgetClass.isAssignableFrom(widgetClass);
	}

	public boolean isAvailable() {
		// The integrated-class availability check runs first so that a null class is never passed
		// to supportsWidgetClass.
		return (supportsWidgetClass(TaskManagerView.class)) || ((isIntegrateClockWeatherAvailable()) && (supportsWidgetClass(getIntegrateClockWeatherClass())));
	}

	Class<? extends WidgetView> getWidgetClass() {
		return widgetClass;
	}

	@Deprecated
	public static boolean isIntegrateClockWeatherAvailable() {
		return integrateClockWeatherClass != null;
	}

	@Deprecated
	public static Class<? extends WidgetView> getIntegrateClockWeatherClass() {
		return integrateClockWeatherClass;
	}

	@Override
	public boolean isSameKind(WidgetSource other) {
		if (!(other instanceof WidgetItem)) {
			return false;
		}
		WidgetItem otherWidget = (WidgetItem) other;
		return (otherWidget.widgetType == this.widgetType);
	}

	@Override
	public List<? extends WidgetSourceItem> buildItems(Context context, List<ApplicationInfo> skinAppInfoList) {
		List items = new ArrayList();
		Resources res = context.getResources();
		// At most one preview item is added, chosen by matching the type id against resource
		// integers. Clock-weather is considered only when the integrated class loaded.
		if (widgetType == res.getInteger(R.integer.widget_view_type_switcher)) {
			items.add(new ResourceWidgetItem(context, this, null, R.string.switcher_name, R.drawable.switcher_preview));
		} else if (widgetType == res.getInteger(R.integer.widget_view_type_taskmanager)) {
			items.add(new ResourceWidgetItem(context, this, null, R.string.taskmanager_name,
					R.drawable.taskmanager_preview));
		} else if ((isIntegrateClockWeatherAvailable())
				&& (widgetType == res.getInteger(R.integer.widget_view_type_clockweather))) {
			items.add(new ResourceWidgetItem(context, this, null, R.string.clockweather_integrate_name,
					R.drawable.clockweather_preview));
		} else if (widgetType == res.getInteger(R.integer.widget_view_type_picturewidget)) {
			items.add(new ResourceWidgetItem(context, this, null, R.string.picture_widget,
					R.drawable.picture_widget_icon_default));
		}
		// Skin items are appended after the preview item, so the preview stays first.
		if (isAvailable()) {
			items.addAll(super.loadItems(context, skinAppInfoList));
		}
		return items;
	}

	@Override
	protected boolean matchesSkin(ApplicationInfo skinApp, String packageName) {
		try {
			Bundle metaData = skinApp.metaData;
			if (metaData != null) {
				// A skin matches when its "builtinWidget" metadata equals this type id. getInt
				// returns 0 when the key is missing.
				int skinWidgetType = metaData.getInt("builtinWidget");
				if (skinWidgetType == widgetType) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
