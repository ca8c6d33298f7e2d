// Stand-in for Firebase Messaging's broadcast receiver work (renamed by the shrinker): a finishes the work for an intent once its task completes.
package l8;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final List<Intent> finished = new ArrayList<>();

    public static void a(e_2 work, Intent intent, Task task) {
        work.finished.add(intent);
    }
}
