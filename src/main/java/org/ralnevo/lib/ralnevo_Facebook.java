/*
 * Forwards commands to the Facebook SDK and reports asynchronous outcomes as "facebook" events.
 * init(Activity) initializes the SDK once, activates app events, creates the static
 * callbackManager and registers a login callback that raises onFacebookStatusChange.
 * onActivityResult hands results to that manager so login outcomes reach the callback. callCommand
 * handles permission logins, logout, token and user queries, and the SDK version. Its "api"
 * command sends a Graph request whose reply later arrives as onGraphResponse, tagged with the
 * caller's id. Commands that use the SDK expect init(Activity) to have run first, and the "init"
 * command enforces this.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.security.MessageDigest;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_Facebook implements ralnevo_plugin {

    /**
     * Static, so every instance shares it. It is set by init(Activity) and checked by the "init"
     * command.
     */
    public static boolean sdkInitialized = false;

    /**
     * Created in init(Activity). onActivityResult dereferences it, so init(Activity) must run
     * before any activity result arrives.
     */
    public static CallbackManager callbackManager;


    /**
     * Copies each JSON parameter into a Bundle as a string, maps the method name to an HttpMethod,
     * and starts an asynchronous request for path with the current access token. It returns false
     * without sending anything for any method other than GET, POST or DELETE; the match is
     * case-sensitive, so "get" also returns false.
     */
    public final boolean sendGraphRequest(String path, String method, JSONObject pParams, final String id)
    {
        Bundle params = new Bundle();
        Iterator<String> iterator = pParams.keys();
        String key;
        try
        {
            while(iterator.hasNext())
            {
                key = iterator.next();
                // getString coerces non-string values to text, so 5 is sent as "5".
                params.putString(key, pParams.getString(key));
            }
        }
        catch(JSONException e)
        {
            // A failure stops the copy at that key, but the keys already copied stay, and the
            // request is still sent.
            e.printStackTrace();
        }


        HttpMethod httpMethod;
        switch (method)
        {
            case "GET":
                httpMethod = HttpMethod.GET;
                break;
            case "POST":
                httpMethod = HttpMethod.POST;
                break;
            case "DELETE":
                httpMethod = HttpMethod.DELETE;
                break;
            default:
                return false;
        }

        // newMeRequest supplies the token and callback; the graph path, parameters and method set
        // below replace its defaults before executeAsync.
        GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                JSONObject resultJSON = new JSONObject();
                try
                {
                    JSONObject emptyJSONObject = new JSONObject();
                    // A response without a JSON body is reported as an empty object, so listeners
                    // always get a "response" key. The id lets them match each reply to its
                    // request.
                    resultJSON.put("response", response.getJSONObject() != null ? response.getJSONObject() : emptyJSONObject);
                    resultJSON.put("id", id);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                ralnevo.raiseRalneVoEvent("facebook", "onGraphResponse", resultJSON);
            }

        });
        graphRequest.setGraphPath(path);

        graphRequest.setParameters(params);
        graphRequest.setHttpMethod(httpMethod);
        graphRequest.executeAsync();
        // true only means the request was queued; its outcome arrives later through the
        // onGraphResponse event.
        return true;
    }


    /**
     * push adds at the front, so the list comes out reversed: ["email","public_profile"] gives
     * [public_profile, email]. A JSON error stops the loop and returns the entries read so far.
     */
    public final Collection<String> toPermissionList(JSONArray permissionsNative)
    {
        String jsonToString;
        LinkedList<String> permissions = new LinkedList<>();
        try
        {
            for(int i = 0; i < permissionsNative.length(); ++i)
            {
                jsonToString = permissionsNative.getString(i);
                permissions.push(jsonToString);
            }
        }
        catch(JSONException e)
        {
            e.getMessage();
        }
        return permissions;
    }

    @Override
    public boolean callCommand(String command, JSONObject params, JSONObject results) {

        // Any command that finishes its case returns true, including an unknown command that
        // matches no case. Only JSON errors and the early returns give false.
        boolean result = false;
        try {

            switch (command) {
                case "init":
                    // A missing "config" object fails here with a JSONException, before the
                    // initialization check runs.
                    JSONObject settings = params.getJSONObject("config");
                    // This throws an Error, not an exception, so it escapes the JSONException
                    // handler and reaches the caller.
                    if (sdkInitialized == false) {
                        throw new ExceptionInInitializerError("Facebook sdk not initialized java code");
                    }
                    try {
                        String userId = settings.getString("id");
                    } catch (JSONException e) {

                    }
                    break;
                case "requestReadPermissions":
                    Collection<String> permissions = toPermissionList(params.getJSONArray("permissions"));
                    // An empty list, including one cut short by a JSON error at its first entry,
                    // returns false without starting a login.
                    if (permissions.size() == 0)
                        return result;
                    // The login outcome arrives through the callback registered in init(Activity),
                    // via onActivityResult, not through this command's return value.
                    LoginManager.getInstance().logInWithReadPermissions(ralnevo.getActivity(), permissions);
                    break;
                case "requestPublishPermissions":
                    Collection<String> permissions1 = toPermissionList(params.getJSONArray("permissions"));
                    if (permissions1.size() == 0)
                        return result;
                    LoginManager.getInstance().logInWithPublishPermissions(ralnevo.getActivity(), permissions1);
                    break;
                case "logout":
                    LoginManager.getInstance().logOut();
                    break;
                case "isLoggedIn":
                    // true while an access token is present.
                    results.put("status", AccessToken.getCurrentAccessToken() != null);
                    break;
                case "getUserID":
                    // With no one logged in, these three leave the reply empty.
                    if (AccessToken.getCurrentAccessToken() == null)
                        break;
                    results.put("userID", AccessToken.getCurrentAccessToken().getUserId());
                    break;
                case "getAccessToken":
                    if (AccessToken.getCurrentAccessToken() == null)
                        break;
                    results.put("token", AccessToken.getCurrentAccessToken().getToken());
                    break;
                case "getPermissionList":
                    if (AccessToken.getCurrentAccessToken() == null)
                        break;
                    // Wraps the full permission set of the current token as a JSON array; the
                    // order follows the set's iteration.
                    JSONArray permissionsTrue = new JSONArray(AccessToken.getCurrentAccessToken().getPermissions());
                    try {
                        results.put("permissions", permissionsTrue);
                    } catch (JSONException e) {
                        e.getMessage();
                        return result;
                    }
                    break;
                case "getVersion":
                    // Reads the SDK's public static BUILD field by reflection. A missing class or
                    // field leaves "x" rather than failing the command.
                    ClassLoader classLoader = ralnevo_Facebook.class.getClassLoader();
                    String versionCode = "x";
                    try {
                        Class classFacebookSdkVersion = classLoader.loadClass("com.facebook.FacebookSdkVersion");
                        versionCode = String.valueOf(classFacebookSdkVersion.getField("BUILD").get(null));

                    } catch (ClassNotFoundException clazz) {

                    } catch (NoSuchFieldException field) {

                    } catch (IllegalArgumentException arg) {

                    } catch (IllegalAccessException access) {

                    }
                    results.put("version", versionCode);
                    break;
                case "api":
                    // Returns sendGraphRequest's result directly, so an unsupported method yields
                    // false. All four fields are required, and a missing one gives false through
                    // the JSON handler.
                    return sendGraphRequest(params.getString("path"), params.getString("method"), params.getJSONObject("params"), params.getString("id"));
            }
            result = true;
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }



    @Override
    public String getName() {
        return "facebook";
    }

    @Override
    public void init(Activity activity) {
        // Guarded so that a second call neither re-initializes the SDK, replaces callbackManager
        // nor registers another login callback.
        if (!sdkInitialized) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            AppEventsLogger.activateApp(activity);
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Must exist before any login starts, because onActivityResult passes results into it.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Without a current token, no event is raised.
                    if (AccessToken.getCurrentAccessToken() == null)
                        return;
                    JSONObject jsonObject = new JSONObject();
                    // Holds only the permissions granted in this login, not the full set that
                    // getPermissionList returns.
                    JSONArray permissions = new JSONArray(loginResult.getRecentlyGrantedPermissions());
                    String userId = AccessToken.getCurrentAccessToken().getUserId();
                    try {
                        jsonObject.put("status", true);
                        jsonObject.put("userID", userId);
                        jsonObject.put("permissions", permissions);
                    } catch (JSONException e) {
                        // If building the success payload fails, the event is rebuilt with just
                        // status false.
                        jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("status", false);
                        } catch (JSONException exe) {
                            e.getMessage();
                        }
                    }
                    if (jsonObject != null) {
                        ralnevo.raiseRalneVoEvent("facebook", "onFacebookStatusChange", jsonObject);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel and error both report status false with no other fields, so listeners
                    // receive the same payload for either.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", false);
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                    ralnevo.raiseRalneVoEvent("facebook", "onFacebookStatusChange", jsonObject);
                }

                @Override
                public void onError(FacebookException e) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", false);
                    } catch (JSONException exe) {
                        e.getMessage();
                    }
                    ralnevo.raiseRalneVoEvent("facebook", "onFacebookStatusChange", jsonObject);
                }
            });
        }
        sdkInitialized = true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to callbackManager so LoginManager can finish a pending
        // login; it returns false either way.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
