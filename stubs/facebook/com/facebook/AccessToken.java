// Stand-in for the Facebook SDK's AccessToken (the served 4.x SDK needs com.android.support:customtabs,
// which is not served): holds the current sign-in token, none unless a caller sets one.
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
