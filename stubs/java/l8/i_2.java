// Stand-in for Firebase Messaging's intent receiver (renamed by the shrinker).
package l8;

import android.content.Intent;

public interface i_2 {
    void a(Intent intent);
}
