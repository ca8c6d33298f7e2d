// Stand-in for Remote Config's throttled fetch failure (renamed by the shrinker).
package o8;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
