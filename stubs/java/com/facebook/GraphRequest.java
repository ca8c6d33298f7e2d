// Stand-in for the Facebook SDK's Graph request, with no network: it answers on the main looper
// from the access token it was made with (the user id, the path, the method and the parameters),
// or with no object when there is no token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private String graphPath = "me";
    private Bundle parameters = new Bundle();
    private HttpMethod httpMethod = HttpMethod.GET;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setGraphPath(String graphPath) {
        this.graphPath = graphPath;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void executeAsync() {
        // This echoes the request instead of sending it; the SDK returns Graph data and reports
        // failures through GraphResponse.getError.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject object = null;
            if (accessToken != null) {
                try {
                    object = new JSONObject().put("id", accessToken.getUserId()).put("path", graphPath).put("method", httpMethod.name());
                    for (String key : parameters.keySet())
                        object.put(key, parameters.getString(key));
                } catch (JSONException e) {
                    object = null;
                }
            }
            callback.onCompleted(object, new GraphResponse(object));
        });
    }
}
