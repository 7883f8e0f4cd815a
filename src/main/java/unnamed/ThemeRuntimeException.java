/*
 * Unchecked theme error that carries only a message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

final class ThemeRuntimeException extends AndroidRuntimeException {

    public ThemeRuntimeException(String message) {
        super(message);
    }
}
