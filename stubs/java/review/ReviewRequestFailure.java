// Stand-in for Play Core's review request failure: an error code and a status.
package review;

public class ReviewRequestFailure extends Exception {
    public final int errorCode;

    public ReviewRequestFailure(int errorCode, int status) {
        super("Review request failed: error " + errorCode + ", status " + status);
        this.errorCode = errorCode;
    }
}
