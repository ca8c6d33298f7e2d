/*
 * Its constructor takes an int and a string but keeps neither.
 */
package billing;

public final class ResponseStatus {

    public ResponseStatus(int i, String str) {
    }
}
