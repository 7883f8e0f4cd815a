/*
 * Holds the settings for one bitmap decode: a CancelState that starts as ALLOW, the BitmapFactory
 * options to decode with, and a boolean flag.
 */
package unnamed;

import android.graphics.BitmapFactory;

/**
 * 解码状态类
 *
 */
class DecodeState {
    public CancelState state = CancelState.ALLOW;
    public BitmapFactory.Options options;
    public boolean flag;
    public String toString() {
	// The "?" branch is reached only when state is null, because a non-null value is always one of
	// the two constants.
	return "thread state = "
	     + ((state == CancelState.CANCEL) ? "Cancel" : 
	         ((state == CancelState.ALLOW) ? "Allow" : "?"))
	     + ", options = " + options;
    }
}
