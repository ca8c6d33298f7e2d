// Stand-in for Remote Config's container: the configs and when they were fetched.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {
    /** The fetch time given to defaults, which were never fetched. */
    public static final Date f = new Date(0L);

    private final JSONObject configs;
    private final Date fetchTime;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject rolloutMetadata) throws JSONException {
        // Drops the experiments and rollout metadata, which the real container keeps.
        this.configs = new JSONObject(configs.toString());
        this.fetchTime = fetchTime;
    }

    public JSONObject getConfigs() {
        return configs;
    }

    public Date getFetchTime() {
        return fetchTime;
    }
}
