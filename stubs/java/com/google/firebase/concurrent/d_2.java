// Stand-in for Firebase's direct executor (renamed by the shrinker): runs work on the calling
// thread.
package com.google.firebase.concurrent;

import java.util.concurrent.Executor;

public enum d_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
