// Stand-in for the AppsFlyer ad revenue SDK's ad event.
package com.appsflyer.adrevenue.data.model;

public class AppsFlyerAdEvent {
    private final String eventType;
    private final String actionName;
    private final Object payload;

    public AppsFlyerAdEvent(String eventType, String actionName, Object payload) {
        this.eventType = eventType;
        this.actionName = actionName;
        this.payload = payload;
    }

    public String getAdNetworkEventType() {
        return eventType;
    }

    public String getAdNetworkActionName() {
        return actionName;
    }

    public Object getAdNetworkPayload() {
        return payload;
    }
}
