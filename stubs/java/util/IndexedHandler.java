// Stand-in for a shared helper (renamed by the shrinker) that is made with an index.
package util;

public class IndexedHandler {
    public final int index;

    public IndexedHandler(int index) {
        this.index = index;
    }
}
