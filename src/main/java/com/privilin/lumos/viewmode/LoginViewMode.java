/*
 * Contract for the login actions: mobile login with a password, an SMS code request, and logout.
 */
package com.privilin.lumos.viewmode;

public interface LoginViewMode {
   void mobileLogin(String mobile, String areaCode, String password);
    void smsVerifyCode(String mobile, String areaCode);
    void logout();
}
