/*
 * Request that decodes a successful response body into a captcha bitmap and passes it to a
 * CaptchaCallback, with the "sc" response header as the token. A failed request passes its code to
 * onErrorCode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

final class CaptchaTask
extends ApiRequest
{
    final CaptchaCallback callback;

	CaptchaTask(String method, UrlFactory urlFactory, ArrayList<String> respHeaders, CaptchaCallback callback)
	{
		super(method, urlFactory, respHeaders);
		this.callback = callback;
	}

	@Override
    protected void onSuccess(byte[] arr)
	{
        Bitmap bitmap;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length, options);

            String sc = getResponseHeaders().get("sc");
            callback.onCaptchaLoaded(bitmap, sc);
        }
        catch (Throwable t)
        {
            // Any throwable from decoding or the header lookup reports a null image and token,
            // which AuthForm uses to clear the shown captcha.
            callback.onCaptchaLoaded(null, null);
        }
	}

	@Override
    public void onFailure(int code)
	{
		callback.onErrorCode(code);
	}
}
