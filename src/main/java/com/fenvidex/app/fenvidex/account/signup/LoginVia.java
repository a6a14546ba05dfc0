/*
 * Sign-in methods; SignUpActivity stores the chosen constant's name in preferences.
 */
package com.fenvidex.app.fenvidex.account.signup;

public enum LoginVia {

    GOOGLE,
    FACEBOOK,
    EMAIL,
    SKIP
}
