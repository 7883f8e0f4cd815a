/*
 * Holds one mutable boolean, dirty, which starts false and is shared by reference with whoever
 * holds the instance.
 */
package unnamed;

public class LoadFlags {
    public boolean dirty = false;
}
