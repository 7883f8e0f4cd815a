/*
 * Mutable holder of a key, a value and a count.
 */
package unnamed;

public class KeyValueItem {
	public String key;
	public String value;
	public int count;
}
