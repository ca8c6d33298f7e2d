// Stand-in for Vungle's initialization callback.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();
    void onError(String message);
}
