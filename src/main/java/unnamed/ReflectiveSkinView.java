/*
 * Wraps a skin view inflated from a plugin package and drives it only through reflection. The
 * constructor inflates the "widgetview" layout and registers each plugin method the wrapper will
 * call. Each public method then turns its arguments into plain types and invokes the registered
 * method by name: cities become strings, weather and air data become JSON text, and ids stay
 * boxed. Construction either yields a non-null view or throws WidgetException.
 */
package unnamed;

import android.content.Context;
import android.text.format.Time;
import android.view.View;

@SuppressWarnings({ "rawtypes", "unchecked" })
class ReflectiveSkinView extends PluginResourceHelper {
	private View view;

	ReflectiveSkinView(Context ctx, String skinId) throws WidgetException {
		// Set before inflating so the failure message at the end names the requested plugin
		// package.
		this.packageName = skinId;
		try {
			this.view = inflateLayout(ctx, "widgetview");
			if (view != null) {
				// 缓存插件视图中通过反射调用的方法
				Class c = view.getClass();
				cacheMethod(c, "onClick",
						new Class[] { View.class });
				cacheMethod(c, "initViewField",
						new Class[0]);
				cacheMethod(c, "adjustUI",
						new Class[] { boolean.class, boolean.class });
				cacheMethod(c, "updateTimeView",
						new Class[] { Time.class });
				cacheMethod(c, "updateDateView",
						new Class[0]);
				cacheMethod(c,
						"updateWeatherView",
						new Class[] { String.class });
				cacheMethod(c, "updateAirQuality",
						new Class[] { String.class });
				cacheMethod(c, "updateCityView",
						new Class[] { String.class });
				cacheMethod(c,
						"setNodataInfo",
						new Class[] { boolean.class });

				// The plugin methods are looked up with the types listed here: boxed Long for
				// setWidgetViewId, but primitive boolean for setNodataInfo.
				cacheMethod(c,
						"setWidgetViewId",
						new Class[] { Long.class });
				cacheMethod(c, "setLastCity",
						new Class[] { String.class });
				cacheMethod(c, "setLocating",
						new Class[0]);

				cacheMethod(c,
						"onBackPressed",
						new Class[0]);

				cacheMethod(c, "setDateError",
						new Class[0]);
				cacheMethod(c,
						"setNetworkUnavailable",
						new Class[0]);
				// Returning here skips the throw below, which is reached only when inflation gave
				// a null view.
				return;
			}
		} catch (Exception e) {
			// Any failure while inflating or registering is wrapped, so callers only ever see
			// WidgetException.
			throw new WidgetException(e);
		}
		throw new WidgetException(
				"can not find resource of package " + packageName);
	}

	public void setWidgetViewId(Long widgetViewId) {
		invokeCached(this.view,
				"setWidgetViewId",
				widgetViewId);
	}

	public void setLastCity(AreaInfo city) {
		// A city is passed as its toString form, and null is cast to String so it still goes
		// through as one typed argument.
		if (city != null) {
			invokeCached(this.view,
					"setLastCity",
					city.toString());
		} else {
			invokeCached(this.view,
					"setLastCity", (String) null);
		}
	}

	public void setLocating() {
		invokeCached(this.view,
				"setLocating");
	}

	public void dispatchClick(View v) {
		invokeCached(this.view, "onClick", v);
	}

	public void initViews() {
		invokeCached(this.view, "initViewField");
	}

	public void updateTime(Time time) {
		invokeCached(this.view, "updateTimeView",
				time);
	}

	public void updateDate() {
		invokeCached(this.view, "updateDateView");
	}

	public void updateWeather(WeatherData weather) {
		// Serialization and the call share one try, so a failing toJson skips the update and
		// nothing reaches the caller.
		try {
			if (weather != null) {
				invokeCached(this.view,
						"updateWeatherView",
						weather.toJson().toString());
			} else {
				invokeCached(this.view,
						"updateWeatherView",
						(String) null);
			}
		} catch (Exception e) {
		}
	}

	public void updateAirQuality(AirQuality airQuality) {
		try {
			if (airQuality != null) {
				invokeCached(this.view,
						"updateAirQuality",
						airQuality.toJson().toString());
			} else {
				invokeCached(this.view,
						"updateAirQuality",
						(String) null);
			}
		} catch (Exception e) {
		}
	}

	public void updateCity(AreaInfo currentCity) {
		if (currentCity != null) {
			invokeCached(this.view,
					"updateCityView",
					currentCity.toString());
		} else {
			invokeCached(this.view,
					"updateCityView",
					(String) null);
		}

	}

	public void setNodataInfo(boolean hasNodata) {
		invokeCached(this.view,
				"setNodataInfo",
				hasNodata);
	}

	public boolean isBackPressed() {
		Object ret = invokeCached(
				this.view,
				"onBackPressed");
		// A null result is read as false, and any other result is cast to Boolean.
		return ret != null ? (Boolean) ret : false;
	}

	public void showDateError() {
		invokeCached(this.view,
				"setDateError");
	}

	public void showNetworkUnavailable() {
		invokeCached(this.view,
				"setNetworkUnavailable");
	}

	// Never null once constructed, because the constructor throws when inflation returns null.
	public View getView() {
		return this.view;
	}
}
