/*
 * Broadcast receiver that SwitcherResolver.register attaches for its own refresh action and, when
 * one exists, its system broadcast action. A refresh broadcast (the one onClick sends) stores the
 * intended state and restarts the handler's ten-second expiry. A system broadcast is passed to the
 * resolver's onBroadcast. After either, a redraw message goes to the resolver's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ResolverReceiver extends BroadcastReceiver {

    final SwitcherResolver resolver;

    ResolverReceiver(SwitcherResolver resolver) {
        super();
        this.resolver = resolver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (resolver.getRefreshAction() != null && resolver.getRefreshAction().equals(action)) {
                // intended state
                boolean intended = intent.getBooleanExtra("extra.intended_state", true);
                resolver.intendedState = intended;
                // Removing first leaves at most one pending expiry, so each new refresh broadcast
                // restarts the ten-second timer.
                resolver.handler.removeMessages(100);
                resolver.handler.sendEmptyMessageDelayed(100, 10 * 1000);
            } else {
                final String broadcastAction = resolver.getBroadcastAction();
                if (broadcastAction != null && broadcastAction.equals(action)) {
                    resolver.onBroadcast(context, intent);
                }
            }

            // Sent for every delivered action, matched or not; the redraw runs later on the
            // handler's thread.
            resolver.handler.sendEmptyMessage(101);

        } catch (Throwable t) {
            // Any throwable is logged and swallowed, so one failing resolver cannot crash the
            // receiver.
            Log.e("Launcher.SwitcherView", " unexpected error occurs", t);
        }

    }
}
