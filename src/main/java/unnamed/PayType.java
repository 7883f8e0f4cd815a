/*
 * Pricing kind of a theme; the parser maps anything except "FREE" to CHARGE.
 */
package unnamed;

public enum PayType {
	FREE, CHARGE
}
