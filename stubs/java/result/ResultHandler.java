// Stand-in for a library result handler (renamed by the shrinker).
package result;

public interface ResultHandler {
    void onResult(Object result);
}
