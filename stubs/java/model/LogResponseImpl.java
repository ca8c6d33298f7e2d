// Stand-in for DataTransport's log response (renamed by the shrinker): the wait before the next request.
package model;

public class LogResponseImpl extends LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponseImpl(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
