/*
 * On click, opens PayLicenceActivity and passes, in the pay_licence_url extra, a file URL for the
 * licence agreement page bundled in the app's assets. The intent is built from the application
 * context and started from the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;
import com.qihoo360.ilauncher.payment.PayLicenceActivity;

public class LicenceLinkListener implements View.OnClickListener {
    final PayConfirmActivity activity;

    public LicenceLinkListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getApplicationContext(),
                PayLicenceActivity.class);
        i.putExtra("pay_licence_url",
                "file:///android_asset/html/payment_license_agreement.html");
        activity.startActivity(i);
    }
}
