package unnamed;

import com.qihoo360.ilauncher.payment.entity.PayUrl;

/**
 * Carries the generic type PayUrl for JsonDecoder.
 */
class PayUrlType extends TypeHolder<PayUrl> {

    final ThemeApplyManager payment;

    PayUrlType(ThemeApplyManager payment) {
        this.payment = payment;
    }

}
