/*
 * Receives BoolAnimator events: start, each frame's fraction with its previous value, end, and
 * cancel.
 */
package unnamed;

public interface BoolAnimatorListener {
	public void onStart();

	public void onUpdate(float percent, float previouse);

	public void onEnd();

	public void onCancel();
}
