// Stand-in for a library event reporter (renamed by the shrinker); a_2 are its failure reasons.
package g3;

public class c_2 {
    public enum a_2 {
        INVALID_PAYLOD
    }
}
