/*
 * Handles two message codes for a support FragmentActivity on the looper of the thread that built
 * the handler. Code 1 completes a stop only if the activity is still marked stopped. Code 2
 * resumes its fragments and then runs their pending actions, and every other code goes to the base
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class FragmentActivityHandler extends Handler {

    final FragmentActivity activity;

    public FragmentActivityHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // finish stopping the activity if it is still stopped
            case 1:
                if (activity.mStopped)
                    activity.doReallyStop(false);
                break;
            // resume fragments and run pending transactions
            case 2:
                activity.mFragments.dispatchResume();
                activity.mFragments.execPendingActions();
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}
