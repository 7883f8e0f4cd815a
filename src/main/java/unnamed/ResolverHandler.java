/*
 * Handler a SwitcherResolver builds for itself; message 101 redraws the resolver, and message 100,
 * which ResolverReceiver posts ten seconds after a refresh broadcast, expires a pending intended
 * "on" state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ResolverHandler extends Handler {

    final SwitcherResolver resolver;

    ResolverHandler(SwitcherResolver resolver) {
        super();
        this.resolver = resolver;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive once the resolver's context is reported finishing are dropped
        // without touching its state.
        if (LauncherUtils.isActivityFinishing(resolver.context)) {
            // no need to handle more
        } else {
            switch (msg.what) {
                case 100:
                    // isChecked returns true only when intendedState is TRUE, so this turns a
                    // pending true into false and leaves false or null unchanged.
                    if (resolver.isChecked() && resolver.intendedState != null) {
                        resolver.intendedState = !resolver.intendedState;
                    }
                    break;
                case 101:
                    resolver.refresh();
                    break;
            }
        }
    }
}
