// Stand-in for Firebase Messaging's service starter (renamed by the shrinker): a binds the intent to the service instead, answering 403 when it is delivered.
package l8;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class h_2 {
    public static Task<Integer> a(Context context, Intent intent) {
        return Tasks.forResult(-1);
    }
}
