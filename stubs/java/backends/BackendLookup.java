// Stand-in for a Play Core or DataTransport part (renamed by the shrinker) that is only passed on.
package backends;

public class BackendLookup {
}
