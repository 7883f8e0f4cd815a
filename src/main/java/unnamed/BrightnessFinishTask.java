package unnamed;

import com.qihoo360.ilauncher.widget.switcher.resolver.BrightnessResolverActivity;

import java.util.TimerTask;

/**
 * One-shot task that finishes the activity. cancel() keeps a repeating schedule from running it
 * again.
 */
public class BrightnessFinishTask extends TimerTask {
	final BrightnessResolverActivity activity;

	public BrightnessFinishTask(BrightnessResolverActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		cancel();
		activity.finish();
	}
}
