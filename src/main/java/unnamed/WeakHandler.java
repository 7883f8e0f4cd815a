package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that hands each message to its receiver, holding the receiver weakly so a
 * pending message does not keep a finished activity alive. Messages arriving after the receiver
 * is gone are dropped.
 */
public class WeakHandler extends Handler {
    private final WeakReference<MessageReceiver> receiver;

    public WeakHandler(MessageReceiver receiver) {
        super(android.os.Looper.getMainLooper());
        this.receiver = new WeakReference<MessageReceiver>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver r = receiver.get();
        if (r != null) {
            r.onMessage(msg);
        }
    }
}
