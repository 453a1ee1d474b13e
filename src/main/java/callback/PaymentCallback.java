/*
 * Tells the host one of three outcomes: a package type was bought, the payment was cancelled, or
 * it succeeded.
 */
package callback;

/**
 * Host of the payment pages: told how a payment ended.
 */
public interface PaymentCallback {
    /**
     * A package of this type was bought.
     */
    void onPackagePurchased(String packageType);

    void onPayCancel();

    void onPaySuccess();
}
