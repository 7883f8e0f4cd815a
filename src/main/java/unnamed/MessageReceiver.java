package unnamed;

import android.os.Message;

/**
 * Receives the messages a WeakHandler dispatches.
 */
public interface MessageReceiver {
    void onMessage(Message msg);
}
