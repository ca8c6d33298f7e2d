/*
 * Drives Google Sign-In for the host. init builds a sign-in client from the application meta-data,
 * the "signIn" command launches the sign-in activity with request code 12345, and onActivityResult
 * handles that result. On success it stores the account id, server auth code and given name in
 * fields, and every outcome raises "onGoogleSignIn". init must run first: signIn and signOut use
 * signInClient and isSignedIn uses context, and both stay null until init succeeds. getAuthCode
 * returns whatever code was last stored.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import listeners.Listeners;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_GoogleSignIn implements ralnevo_plugin {

    /**
     * Application context set by init and used by the isSignedIn command.
     */
    public Context context;
    public GoogleSignInClient signInClient = null;
    /**
     * Null until a successful sign-in result arrives; getAuthCode returns it.
     */
    public String authCode = null;
    public String userId;
    /**
     * Holds the account's given name, as stored by onActivityResult.
     */
    public String fullName;

    @Override
    public String getName() {
        return "google_sign_in";
    }

    @Override
    public void init(Activity activity) {
        try {
            Context ctx = activity.getApplicationContext();

            // If this lookup throws, context and signInClient keep their previous values.
            ApplicationInfo ai = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // The server auth code is requested with the "google_signin_auth_key" meta-data value;
            // without that entry no auth code is requested.
            String authKey = aBundle == null ? "" : aBundle.getString("google_signin_auth_key", "");

            GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            // Both branches start from DEFAULT_SIGN_IN; the auth key only adds the server auth
            // code request.
            GoogleSignInOptions gso = (authKey.isEmpty() ? gsoBuilder : gsoBuilder.requestServerAuthCode(authKey))
                    .build();


            context = ctx;
            signInClient = GoogleSignIn.getClient(ctx, gso);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying 12345, the code signIn uses, are handled. The method returns false
        // even for handled results.
        if (requestCode == 12345) {
            if (resultCode == Activity.RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);


                JSONObject params = new JSONObject();
                try {
                    // getResult throws ApiException when sign-in failed. The same event name is
                    // then raised with an "error" message instead of account data, so listeners
                    // tell the two cases apart by the keys present.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    account.toString();

                    try {
                        userId = account.getId();
                        authCode = account.getServerAuthCode();
                        fullName= account.getGivenName();
                        // JSONObject.put with a null value stores nothing, so a null auth code
                        // leaves "auth_code" out of the event.
                        params.put("uid", userId);
                        params.put("auth_code", authCode);
                        params.put("full_name", fullName);
                    } catch (JSONException e) {
                        e.getMessage();
                        e.printStackTrace();
                    }

                    ralnevo.raiseRalneVoEvent("google_sign_in", "onGoogleSignIn", params);

                } catch (ApiException e) {

                    try {
                        params.put("error", e.getMessage());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    ralnevo.raiseRalneVoEvent("google_sign_in", "onGoogleSignIn", params);
                    e.getStatusCode();
                    e.getMessage();
                }

            } else {
                JSONObject params = new JSONObject();
                try {
                    // Any non-OK result puts the raw integer code under "error"; for example a
                    // cancelled sign-in yields RESULT_CANCELED, which is 0.
                    params.put("error", resultCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ralnevo.raiseRalneVoEvent("google_sign_in", "onGoogleSignIn", params);
            }
        }
        return false;
    }
    
    @Override
    public boolean callCommand(String command, JSONObject params, JSONObject result) {
        try {
            if (command.equals("isSignedIn")) {
                // The result is both raised as "onIsSignedIn" and written into result.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
                boolean isSignedIn = false;
                if (account != null) {
                    isSignedIn = true;
                }
                JSONObject _params = new JSONObject();
                try {
                    _params.put("is_signed_in", isSignedIn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ralnevo.raiseRalneVoEvent("google_sign_in", "onIsSignedIn", _params);

                result.put("is_signed_in", isSignedIn);

            } else if (command.equals("signIn")) {
                Intent intent = signInClient.getSignInIntent();
                // Launched from ralnevo.getActivity(), not from the activity passed to init. The
                // outcome comes back through onActivityResult with code 12345.
                ralnevo.getActivity().startActivityForResult(intent, 12345);

            } else if (command.equals("signOut")) {
                // The stored authCode, userId and fullName are not cleared here, so getAuthCode
                // still returns the previous code after signing out.
                signInClient.signOut().addOnCompleteListener(Listeners.SIGN_OUT_COMPLETE);

            } else if (command.equals("getAuthCode")) {
                // Before any successful sign-in authCode is null, so "token" is left out of
                // result.
                result.put("token", authCode);
            }

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }
}
