// Stand-in for a Firebase event handler (renamed by the shrinker).
package c8;

public interface b_2 {
    void a(a_2 event);
}
