// Stand-in for Firebase Messaging's request deduplicator (renamed by the shrinker): the requests in flight "b".
package l8;

import java.util.HashMap;
import java.util.Map;

public class t_2 {
    public final Map<String, Object> b = new HashMap<>();
}
