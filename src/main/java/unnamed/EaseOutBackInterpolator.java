/*
 * Ease-out-back curve that passes its end value and settles back at 1; the overshoot strength can
 * be divided or set to zero.
 */
package unnamed;

/**
 * 可造成弹簧反弹效果的缓动
 * 
 */
public class EaseOutBackInterpolator extends BaseInterpolator {
	private float overshootTension = 1.3f;

	@Override
	public void setTensionDivisor(int tension) {
		// The divisor scales down the default 1.3: a divisor of 2 gives 0.65, and a value of zero
		// or less keeps 1.3.
		overshootTension = tension > 0 ? 1.3f / tension : 1.3f;
	}

	@Override
	public void disableOvershoot() {
		overshootTension = 0;
	}

	@Override
	public void setMode(int start) {

	}

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;		
		// With s as the tension, f(0)=0 and f(1)=1; s=0 reduces to the cubic (t-1)^3+1 with no
		// overshoot.
		return t * t * ((overshootTension + 1) * t + overshootTension) + 1.0f;
	}
}
