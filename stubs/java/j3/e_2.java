// Stand-in for a library report store (renamed by the shrinker): "c" takes reports, "i" counts dropped ones.
package j3;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public static class Reports {
        public final List<Object> taken = new ArrayList<>();

        public void G(Iterable<?> reports) {
            for (Object report : reports)
                taken.add(report);
        }
    }

    public static class Drops {
        public final List<String> dropped = new ArrayList<>();

        public void f(int count, g3.c_2.a_2 reason, String source) {
            dropped.add(count + " " + reason + " " + source);
        }
    }

    public final Reports c = new Reports();
    public final Drops i = new Drops();
}
