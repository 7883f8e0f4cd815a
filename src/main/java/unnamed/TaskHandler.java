/*
 * Dispatches AccountTask results posted from the worker thread. what 0 calls onSuccess, 1 unpacks
 * an ErrorInfo into onError, 2 passes arg1 to onErrorCode, and any other value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
    final AccountTask owner;

    TaskHandler(AccountTask task) {
        owner = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 0:
                owner.onSuccess();
                break;
            case 1:
                ErrorInfo info = (ErrorInfo) msg.obj;
                owner.onError(info.code, info.message);
                break;
            case 2:
                owner.onErrorCode(msg.arg1);
                break;
        }
    }
}
