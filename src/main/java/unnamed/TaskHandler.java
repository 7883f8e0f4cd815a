package unnamed;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
    final AccountTask owner;

    TaskHandler(AccountTask paramAccountTask) {
        owner = paramAccountTask;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                break;
            case 0:
                owner.onSuccess();
                break;
            case 1:
                ErrorInfo info = (ErrorInfo) paramMessage.obj;
                owner.onError(info.code, info.message);
                break;
            case 2:
                owner.onErrorCode(paramMessage.arg1);
                break;
        }
    }
}
