/*
 * Rebuilds AuthLayoutConfig from a Parcel for its CREATOR field. The untyped Parcelable.Creator
 * methods delegate to the typed readFromParcel and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthLayoutConfigCreator
implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel in)
    {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }
    
	public AuthLayoutConfig readFromParcel(Parcel in)
	{
        // Reads in exactly the order writeToParcel writes: ten login values, then eight register
        // values.
        AuthLayoutConfig config = new AuthLayoutConfig();
        config.layoutId = in.readInt();
        config.loginLayoutId = in.readInt();
        config.accountInputId = in.readInt();
        config.hintViewId = in.readInt();
        config.passwordInputId = in.readInt();
        config.errorViewId = in.readInt();
        config.captchaInputId = in.readInt();
        config.captchaHintViewId = in.readInt();
        config.captchaImageId = in.readInt();
        config.submitButtonId = in.readInt();

        config.registerAccountInputId = in.readInt();
        config.registerConfirmId = in.readInt();
        config.registerPasswordInputId = in.readInt();
        config.registerHintId = in.readInt();
        config.registerCodeInputId = in.readInt();
        config.registerTermsId = in.readInt();
        config.registerSubmitId = in.readInt();
        config.registerImageId = in.readInt();

        return config;
    }

    public AuthLayoutConfig[] createArray(int size)
    {
        return new AuthLayoutConfig[size];
    }
}
