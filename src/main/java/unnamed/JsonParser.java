/*
 * Decodes JSON into the given class and returns null if decoding throws; AccountTask reports null
 * as code -2.
 */
package unnamed;

public class JsonParser {

	public static <T> T parseJson(Class<T> clazz, String json) {
		Object result = null;
		try {
			result = new JsonDecoder().decode(json, clazz);
		} catch (Exception e) {
		}
		return (T) result;
	}

}
