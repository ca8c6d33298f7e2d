// Stand-in for the Facebook SDK's login: no account is signed in. A login starts the login screen
// for result; its answer is the result intent: extras "access_token" and "user_id" sign that user
// in with the requested permissions; without them the login ends as canceled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();
    private Collection<String> requested = new ArrayList<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            // Any non-OK result or missing token ends as a cancel here; the Facebook SDK can also
            // report errors through onError.
            if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
                callback.onCancel();
                return true;
            }
            ArrayList<String> permissions = data.getStringArrayListExtra("permissions");
            Set<String> granted = new LinkedHashSet<>(permissions != null ? permissions : requested);
            AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"), granted);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token, granted));
            return true;
        });
    }

    private void logIn(Activity activity, Collection<String> permissions, String kind) {
        requested = permissions;
        Intent intent = new Intent("com.facebook.LOGIN").putExtra("kind", kind)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, "read");
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, "publish");
    }

    /**
     * Only clears the token; the Facebook SDK's logOut also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
