// Stand-in for Google Sign-In: no account is signed in. The sign-in screen's answer is the result
// intent: an "account" bundle (id, serverAuthCode, givenName) signs that account in; without one
// the sign-in ends as canceled (status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // This gives only the account that this process signed in last; Play services also
        // remembers it across restarts.
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle account = data == null ? null : data.getBundleExtra("account");
        if (account == null)
            return Tasks.forException(new ApiException(12501, "Sign in cancelled"));
        signedIn = new GoogleSignInAccount(account.getString("id"), account.getString("serverAuthCode"), account.getString("givenName"));
        return Tasks.forResult(signedIn);
    }
}
