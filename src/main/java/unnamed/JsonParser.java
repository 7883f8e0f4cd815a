package unnamed;

public class JsonParser {

	public static <T> T parseJson(Class<T> paramClass, String paramString) {
		Object localObject = null;
		try {
			localObject = new JsonDecoder().decode(paramString, paramClass);
		} catch (Exception localException) {
		}
		return (T) localObject;
	}

}
