/*
 * Two public strings with no behaviour of their own.
 */
package unnamed;

public class StringPair {
	public String first;
	public String second;
}
