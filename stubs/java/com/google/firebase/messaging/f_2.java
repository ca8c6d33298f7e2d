// Stand-in for a Firebase Messaging value source (renamed by the shrinker): c gives its value.
package com.google.firebase.messaging;

import java.util.concurrent.Callable;

public class f_2 {
    private final Callable<Object> source;

    public f_2(Callable<Object> source) {
        this.source = source;
    }

    public Object c() throws Exception {
        return source.call();
    }
}
