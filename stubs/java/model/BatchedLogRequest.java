// Stand-in for DataTransport's batched log request (renamed by the shrinker): its requests, as JSON.
package model;

import org.json.JSONArray;

public class BatchedLogRequest {
    public final JSONArray logRequests;

    public BatchedLogRequest(JSONArray logRequests) {
        this.logRequests = logRequests;
    }
}
