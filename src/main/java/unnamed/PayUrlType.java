/*
 * Type token for PayUrl; its getType() lets JsonDecoder decode the pay-URL response.
 */
package unnamed;

import com.qihoo360.ilauncher.payment.entity.PayUrl;

class PayUrlType extends JsonTypeToken<PayUrl> {

    final ThemeApplyManager payment;

    PayUrlType(ThemeApplyManager payment) {
        this.payment = payment;
    }

}
