/*
 * Checked exception that carries a DateInfo as its reason, with no message or cause.
 */
package unnamed;

/**
 * weather data exception class
 */
public class WeatherDataException extends Exception {
	private static final long serialVersionUID = 8308140376473626752L;
	final DateInfo reason;
    public WeatherDataException(DateInfo reason){
    	super();
    	this.reason = reason;
    }
    
}
