/*
 * Carries the task, context and account data onto the thread started by execute and runs doLogin
 * there.
 */
package unnamed;

import android.content.Context;

class TaskRunnable implements Runnable {
    final AccountTask task;
    final Context context;
    final AccountInfo request;

    TaskRunnable(AccountTask task,
                 Context context, AccountInfo request) {
        this.task = task;
        this.context = context;
        this.request = request;
    }

    @Override
    public void run() {
        task.doLogin(context, request);
    }
}
