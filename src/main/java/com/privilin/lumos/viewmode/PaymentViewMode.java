/*
 * Declares a view model that adds nothing beyond BaseViewMode.
 */
package com.privilin.lumos.viewmode;

public class PaymentViewMode extends BaseViewMode {
}
