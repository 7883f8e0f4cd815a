/*
 * Carries a numeric update error code and an optional detail message; the update tasks map the
 * code to a string resource.
 */
package unnamed;

/**
 * Contains weather information update exceptions
 */
public class WeatherException extends Exception {
	private static final long serialVersionUID = 1L;

	private String detailMessage;
	private int errorCode = 0;

	public WeatherException(int errorCode){
		this.errorCode = errorCode;
	}
	
	public WeatherException(int errorCode, String detailMessage){
		this.errorCode = errorCode;
		this.detailMessage = detailMessage;
	}

	/**
	 * Returns only the detail message, so the one-argument constructor leaves this null.
	 */
	@Override
	public String getMessage() {
		return detailMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
