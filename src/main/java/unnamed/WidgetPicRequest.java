/*
 * Icon request for a widget picture whose key forms both the download URL and the cache file name.
 */
package unnamed;

public class WidgetPicRequest extends WeatherItem{
	public String key;

	@Override
	public String getTitle(){
		return "http://pictures.example/widget/pic?key=" + key;
	}

	@Override
	public String getSubtitle(){
		return this.key + "_nodpi.png";
	}
}
