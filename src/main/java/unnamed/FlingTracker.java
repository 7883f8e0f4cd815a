package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * This class is used to track single finger fling gesture and handle fling event.
 */
public class FlingTracker {

  /**
   * The velocity threshold that will be treated as flinging.
   */
  private static final int THRESHOLD_FLING_VELOCITY = 200;

  private final FlingListener listener;
  private final int maxFlingVelocity;
  private VelocityTracker velocityTracker = null;

  public FlingTracker(ViewConfiguration viewConfig, FlingListener flingListener) {
    maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
    listener = flingListener;
  }

  public void onTouchEvent(MotionEvent ev) {
    // Obtained lazily; it is released only by reset(), which callers must invoke to recycle it.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }

    velocityTracker.addMovement(ev);

    // The own history restarts at each new gesture, before this down event is sampled.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      clearHistory();
    }

    this.addSample(ev);

    if (ev.getAction() == MotionEvent.ACTION_UP) {
      if (listener != null) {
        // Units of 1000 give pixels per second, clamped to the platform maximum.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        int velocityX = (int) velocityTracker.getXVelocity();
        int velocityY = (int) velocityTracker.getYVelocity();
        // With 16 or fewer samples, the own estimate replaces both axes when its x sign disagrees
        // with the platform's.
        if (this.isSampleCountLow()) {
          computeVelocity(1000, maxFlingVelocity);
          final int velocityX2 = getVelocityX();
          final int velocityY2 = getVelocityY();
          if ((velocityX < 0 && velocityX2 > 0) || (velocityX > 0 && velocityX2 < 0)) {
            // The velocity changed too much from previous result.
            velocityX = velocityX2;
            velocityY = velocityY2;
          }
        }
        // 1: positive x, 2: negative x, 4: positive y, 3: negative y, 0: no fling
        int direction = 0;
        // X is tested first, so vx=250, vy=-900 reports direction 1. Values of exactly ±200 count
        // as no fling.
        if (velocityX > THRESHOLD_FLING_VELOCITY) {
          direction = 1;
        } else {
          if (velocityX < -THRESHOLD_FLING_VELOCITY) {
            direction = 2;
          } else if (velocityY > THRESHOLD_FLING_VELOCITY) {
            direction = 4;
          } else {
            if (velocityY < -THRESHOLD_FLING_VELOCITY) {
              direction = 3;
            }
          }
        }
        listener.onFling(direction, velocityX, velocityY);
      }

      // Only the own history is cleared; the VelocityTracker is kept until reset().
      clearHistory();
    }
  }

  /**
   * Reset the tracker for a new flinging check.
   */
  public void reset() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
    clearHistory();
  }

  int index;
  int sampleCount;
  private static final int MAX_SAMPLE_SIZE = 20;

  /** involved positions over time */
  float[] xHistory = new float[MAX_SAMPLE_SIZE];

  /** involved positions over time */
  float[] yHistory = new float[MAX_SAMPLE_SIZE];

  /** involved time at the position */
  long[] timeHistory = new long[MAX_SAMPLE_SIZE];

  void clearHistory() {
    this.index = 0;
    this.sampleCount = 0;
  }

  void addSample(MotionEvent event) {
    this.sampleCount++;

    // This is a ring buffer of 20 slots: index keeps counting, so after 20 samples the oldest slot
    // is overwritten.
    final int windex = (this.index++) % MAX_SAMPLE_SIZE;
    this.xHistory[windex] = event.getX();
    this.yHistory[windex] = event.getY();
    this.timeHistory[windex] = event.getEventTime();
  }

  boolean isSampleCountLow() {
    // A count of 17 or more disables the sign check in onTouchEvent.
    return sampleCount <= 16;
  }

  /**
   * Traces back through time, calculate the velocity of the pointer at the movement action time
   * point.
   * 
   * @param units The units you would like the velocity in. A value of 1 provides pixels per
   *        millisecond, 1000 provides pixels per second, etc.
   * @param maxVelocity The maximum velocity to clamp to.
   */
  void computeVelocity(int units, float maxVelocity) {
    if (sampleCount > 1) {
      // traces back through time, calculate the velocity of the pointer.
      final int sampleIndex0 = (index + MAX_SAMPLE_SIZE - 1) % MAX_SAMPLE_SIZE;
      final long time0 = timeHistory[sampleIndex0];
      final float x0 = xHistory[sampleIndex0];
      final float y0 = yHistory[sampleIndex0];
      long time1 = time0;
      float x1 = x0;
      float y1 = y0;

      // Walks back at most 19 samples. The first sample older than 100 ms is still used as the
      // endpoint, so with samples at 0, 60 and 150 ms the span is 150 ms.
      for (int i = 1; i < sampleCount && i < MAX_SAMPLE_SIZE; ++i) {
        final int sampleIndex = (index + MAX_SAMPLE_SIZE - 1 - i) % MAX_SAMPLE_SIZE;
        time1 = timeHistory[sampleIndex];
        x1 = xHistory[sampleIndex];
        y1 = yHistory[sampleIndex];

        // Look back at most 100 ms.
        if (time0 - time1 > 100) {
          break;
        }
      }

      // Guards against dividing by zero or by a negative time span.
      if (time0 <= time1) {
        // No time elapsed, so no velocity can be computed.
        velocityX = 0;
        velocityY = 0;
        return;
      }

      // For example, 30 px over 20 ms with units 1000 gives 1500 px/s before clamping.
      velocityX = (x0 - x1) * units / (time0 - time1);
      // clamp to max velocity
      velocityX = (velocityX > maxVelocity) ? maxVelocity : velocityX;
      velocityX = (velocityX < -maxVelocity) ? -maxVelocity : velocityX;

      velocityY = (y0 - y1) * units / (time0 - time1);
      // clamp to max velocity
      velocityY = (velocityY > maxVelocity) ? maxVelocity : velocityY;
      velocityY = (velocityY < -maxVelocity) ? -maxVelocity : velocityY;
    } else {
      velocityX = 0f;
      velocityY = 0f;
    }
  }

  /** the velocity for X axis */
  float velocityX;

  /** the velocity for Y axis */
  float velocityY;

  /**
   * The cast truncates toward zero.
   */
  int getVelocityX() {
    return (int) velocityX;
  }

  int getVelocityY() {
    return (int) velocityY;
  }

}
