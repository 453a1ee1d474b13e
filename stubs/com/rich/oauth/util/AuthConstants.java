// Stand-in for the carrier one-click sign-in SDK: how it reacts to sign-in with the agreement unchecked.
package com.rich.oauth.util;

public final class AuthConstants {
    /** Ask the app through its UnCheckDialogAuthLoginListener. */
    public static final String AUTHUNCHECKWAY_SECONDAUTHDIALOG = "second_auth_dialog";

    private AuthConstants() {
    }
}
