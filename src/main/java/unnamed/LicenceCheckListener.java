/*
 * Toggles the licence checkbox on the pay confirmation screen and enables or disables the pay
 * button to match. The checkbox state is kept as a Boolean in the view's tag, which must be set
 * before the first click, or the unboxing below throws.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;

public class LicenceCheckListener implements View.OnClickListener {
    final PayConfirmActivity activity;

    public LicenceCheckListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView licenceCheck = (ImageView) v;
        Drawable img = activity.getResources().getDrawable(
                R.drawable.user_license_check);
        boolean checked = (Boolean) licenceCheck.getTag();
        TextView mPayButton = (TextView) activity
                .findViewById(R.id.pay_confirm_pay);
        // The box was checked and is now unchecked. The icon is drawn at alpha 0x66 (about 40%),
        // the pay button is disabled, its shared background is dimmed to the same alpha, and its
        // text colors drop to alpha 0x80 (about half).
        if (checked) {
            img.setAlpha(0x66);
            licenceCheck.setImageDrawable(img);
            mPayButton.setEnabled(false);
            PayConfirmActivity.getPayButtonBackground(activity).setAlpha(0x66);
            mPayButton
                    .setBackgroundDrawable(PayConfirmActivity
                            .getPayButtonBackground(activity));
            mPayButton.setTextColor(PayConfirmActivity
                    .getPayButtonTextColors(activity).withAlpha(0x80));
        } else {
            // The box is now checked: icon, background and text return to full opacity and the pay
            // button is enabled.
            img.setAlpha(0xff);
            licenceCheck.setImageDrawable(img);
            mPayButton.setEnabled(true);
            PayConfirmActivity.getPayButtonBackground(activity).setAlpha(0xff);
            mPayButton
                    .setBackgroundDrawable(PayConfirmActivity
                            .getPayButtonBackground(activity));
            mPayButton.setTextColor(PayConfirmActivity
                    .getPayButtonTextColors(activity).withAlpha(0xff));

        }
        // Stores the flipped state, so the next click takes the other branch.
        licenceCheck.setTag(!checked);
    }

}
