// Stand-in for Google Sign-In's account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String serverAuthCode;
    private final String givenName;

    public GoogleSignInAccount(String id, String serverAuthCode, String givenName) {
        this.id = id;
        this.serverAuthCode = serverAuthCode;
        this.givenName = givenName;
    }

    public String getId() {
        return id;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getGivenName() {
        return givenName;
    }
}
