/*
 * Mutable holder through which a matcher returns the matched index.
 */
package unnamed;

class CategoryResult {
    int value;
}
