// Stand-in for Firebase components' runtime (renamed by the shrinker).
package f7;

public class i_2 {
    public static int h;
}
