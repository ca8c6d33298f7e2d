// Stand-in for Firebase's future completer (renamed by the shrinker): a result or an error.
package com.google.firebase.concurrent;

public class c_2$a implements c_2.b_2 {
    public Object result;
    public Exception error;

    public void a(Object value) {
        result = value;
    }

    public void b(Exception e) {
        error = e;
    }
}
