/*
 * Contract for a session: read its token, restore it from a Bundle, clear named fields.
 */
package unnamed;

import android.os.Bundle;

public interface AccountSession {
    public String getToken();

    public void restore(Bundle bundle);

    public void clear(String... fields);
}
