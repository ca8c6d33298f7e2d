// Stand-in for Firebase's scheduled executor (renamed by the shrinker); b_2 completes a scheduled future.
package com.google.firebase.concurrent;

public class c_2 {
    public interface b_2 {
    }
}
