// Stand-in for DataTransport's CCT backend (renamed by the shrinker): its read timeout and encoder, and the shapes of its HTTP request and response.
package cct;

import java.net.URL;

import model.BatchedLogRequest;

public class CctTransportBackend {
    public final int readTimeout;
    public final Object dataEncoder;

    public CctTransportBackend(int readTimeout, Object dataEncoder) {
        this.readTimeout = readTimeout;
        this.dataEncoder = dataEncoder;
    }

    public static class HttpRequest {
        public final URL url;
        public final BatchedLogRequest requestBody;
        public final String apiKey;

        public HttpRequest(URL url, BatchedLogRequest requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
