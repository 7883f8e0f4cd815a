/*
 * A checked exception offering the standard message and cause constructors of Exception.
 */
package unnamed;

public class WidgetException extends Exception {

	public WidgetException() {
		super();
	}

	public WidgetException(String detailMessage) {
		super(detailMessage);
	}

	public WidgetException(Throwable throwable) {
		super(throwable);
	}

}
