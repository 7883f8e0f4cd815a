/*
 * Receives a loaded captcha image and its token, while failures arrive through the inherited
 * onErrorCode.
 */
package unnamed;

import android.graphics.Bitmap;

public interface CaptchaCallback
        extends ErrorCodeListener
{
    void onCaptchaLoaded(Bitmap captchaBitmap, String captchaToken);
}
