/*
 * Routes each display update to whichever skin is active: a built-in layout whose root implements
 * SkinView, or a plugin view wrapped in ReflectiveSkinView. Each forwarder checks isReady and does
 * nothing until createSkinView succeeds. The widget id and the last city are kept so that creation
 * can replay them, which is why setInitialData should be called first. A locating flag, set by
 * showLocating and cleared by finishLocating, stops city updates from replacing the locating
 * display.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 定义切换皮肤的控制入口。
 */
public class SkinWidgetController {
	private Context context;
	private ReflectiveSkinView reflectSkin = null;
	private SkinView layoutSkin = null;
	private String skinId = null;
	private long widgetViewId = -1;
	private AreaInfo lastCity = null;
	private boolean viewReady = false;
	private boolean locating = false;

	public SkinWidgetController(Context context) {
		this.context = context;
	}

	void setInitialData(long viewId, AreaInfo lastCity) {
		this.widgetViewId = viewId;
		this.lastCity = lastCity;
	}

	/**
	 * 创建皮肤实例对象
	 * 
	 * @param skinId
	 *            皮肤插件的包名，为空时使用默认皮肤
	 * @return 皮肤的视图
	 * @throws WidgetException
	 *             如果皮肤创建失败
	 */
	synchronized View createSkinView(String skinId) throws WidgetException {
		View v = null;
		try {
			// A null or empty id becomes the default id, so null leads to the default_widget_skin
			// layout; only the gray default id picks default_widget_skin_gray.
			if (TextUtils.isEmpty(skinId)) {
				skinId = "clockweather_skin_id_default";
			}
			this.skinId = skinId;
			if (this.isDefaultSkin()) {
				LayoutInflater bundleInflater = LayoutInflater.from(context);

				String skinLayoutName = "clockweather_skin_id_default_gray"
						.equals(this.skinId) ? "default_widget_skin_gray"
						: "default_widget_skin";
				// Resolved by name in the host package; getIdentifier returns 0 when no such
				// layout exists.
				int layoutId = context.getResources().getIdentifier(
						skinLayoutName, "layout", context.getPackageName());
				layoutSkin = (SkinView) bundleInflater.inflate(layoutId, null);
				v = (View) layoutSkin;
				reflectSkin = null;
			} else { // 如果动态skin创建失败，需要给widget回传异常信息
				reflectSkin = new ReflectiveSkinView(context, skinId);
				v = reflectSkin.getView();
				layoutSkin = null;
			}
			// Must come before the replay calls below, since each of them does nothing while the
			// controller is not ready.
			viewReady = true;
			initViews();
			setWidgetViewId(widgetViewId);
			setLastCity(lastCity);
			// This call also stores the city, and while locating it shows the locating state
			// instead of the city.
			updateCity(lastCity);
		} catch (Exception e) {
			// After a failure the controller stays not ready, so every forwarder does nothing
			// until a later createSkinView succeeds, even though skinId already holds the new id.
			viewReady = false;
			throw e;
		}
		return v;

	}

	synchronized void setWidgetViewId(long viewId) {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.setWidgetViewId(viewId);
			} else {
				reflectSkin.setWidgetViewId(viewId);
			}
		}
	}

	synchronized void setLastCity(AreaInfo city) {
		// While locating, the stored city is not pushed, so the locating display stays visible.
		if (this.isReady() && !locating) {
			if (this.isDefaultSkin()) {
				layoutSkin.setLastCity(city);
			} else {
				reflectSkin.setLastCity(city);
			}
		}
	}

	public synchronized void onClick(View v) {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.onClick(v);
			} else {
				reflectSkin.dispatchClick(v);
			}
		}
	}

	synchronized void initViews() {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.initViews();
			} else {
				reflectSkin.initViews();
			}
		}
	}

	synchronized void updateTime(Time time) {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.updateTime(time);
			} else {
				reflectSkin.updateTime(time);
			}
		}
	}

	synchronized void updateDate() {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.updateDate();
			} else {
				reflectSkin.updateDate();
			}
		}
	}

	synchronized void updateWeather(WeatherData weather) {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.updateWeather(weather);
			} else {
				reflectSkin.updateWeather(weather);
			}
		}
	}

	synchronized void updateAirQuality(AirQuality airQuality) {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.updateAirQuality(airQuality);
			} else {
				reflectSkin.updateAirQuality(airQuality);
			}
		}
	}

	synchronized void updateCity(AreaInfo city) {
		// Stored even when no view exists yet, so the next createSkinView replays it.
		lastCity = city;
		if (this.isReady()) {
			if (this.locating) {
				showLocating();
			} else if (this.isDefaultSkin()) {
				layoutSkin.updateCity(city);
			} else {
				reflectSkin.updateCity(city);
			}
		}
	}

	synchronized void setNodataInfo(boolean hasnodata) {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.setNodataInfo(hasnodata);
			} else {
				reflectSkin.setNodataInfo(hasnodata);
			}
		}
	}

	synchronized void showDateError() {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.setDateError();
			} else {
				reflectSkin.showDateError();
			}
		}
	}

	synchronized void showNetworkUnavailable() {
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.setNetworkUnavailable();
			} else {
				reflectSkin.showNetworkUnavailable();
			}
		}
	}

	synchronized void showLocating() {
		// Set even before a view exists, and it stays set until finishLocating is called.
		locating = true;
		if (this.isReady()) {
			if (this.isDefaultSkin()) {
				layoutSkin.setLocating();
			} else {
				reflectSkin.setLocating();
			}
		}
	}

	public void finishLocating() {
		// Only clears the flag; the city shown changes at the next updateCity call.
		locating = false;
	}
	
	/**
	 * The gray variant also counts as default, so both ids route to layoutSkin.
	 */
	private boolean isDefaultSkin() {
		return "clockweather_skin_id_default".equals(skinId)
				|| "clockweather_skin_id_default_gray".equals(skinId);
	}

	public String getSkinId() {
		return this.skinId;
	}

	private boolean isReady() {
		return viewReady;
	}

	/**
	 * Not synchronized; returns false while no skin is ready.
	 */
	public boolean isBackPressed() {
		boolean back = false;
		if (this.isReady()) {
			back = isDefaultSkin() ? layoutSkin.isBackPressed()
					: reflectSkin.isBackPressed();
		}
		return back;
	}

	/**
	 * Null while a plugin skin is active.
	 */
	public SkinView getSkinView() {
		return layoutSkin;
	}
}
