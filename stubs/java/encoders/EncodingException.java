// Stand-in for Firebase encoders' failure (renamed by the shrinker).
package encoders;

public class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
