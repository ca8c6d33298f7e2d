// Stand-in for a Crashlytics report (renamed by the shrinker).
package n7;

public class a0_2 {
}
