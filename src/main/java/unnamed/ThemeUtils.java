/*
 * Helpers that read an image size from a URL path and build a price JSON string from a theme.
 */
package unnamed;

public class ThemeUtils {

	public static ImageSize parseImageSize(String str, int defWidth, int defHeight) {
		String regex = "/";
		if (str.contains("%2F")) {
			regex = "%2F";
		}
		ImageSize size = new ImageSize();
		int width =  defWidth;
		int height = defHeight;
		try {
			String[] strs = str.split(regex);
			// The second-to-last path segment holds WIDTHxHEIGHT, so ".../480x800/a.jpg" gives 480
			// by 800. Any parse failure keeps both defaults.
			String[] wh = strs[strs.length - 2].split("x");
			int parsedWidth = Integer.parseInt(wh[0]);
			height = Integer.parseInt(wh[1]);
			width = parsedWidth;
		} catch (Exception e) {
		}
		size.height = height;
		size.width = width;
		return size;
	}

	public static String buildPriceJson(ThemeDetail detail) {
		JsonBuilder json = new JsonBuilder();
		json.put("price", detail.price);
		json.put("discount", detail.discount);
		return json.toString();
	}
}
