/*
 * Marks a serializable item that can report its own size as an int.
 */
package unnamed;

import java.io.Serializable;

public interface SizedItem extends Serializable {

    public int getSize();
}
