package unnamed;

import android.content.Context;

class TaskRunnable implements Runnable {
    final AccountTask task;
    final Context context;
    final AccountInfo request;

    TaskRunnable(AccountTask paramAccountTask,
                 Context paramContext, AccountInfo paramAccountInfo) {
        task = paramAccountTask;
        context = paramContext;
        request = paramAccountInfo;
    }

    @Override
    public void run() {
        task.doLogin(context, request);
    }
}
