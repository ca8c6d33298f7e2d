// Stand-in for IronSource's thread manager.
package com.ironsource.environment.thread;

public class IronSourceThreadManager {
    public static final IronSourceThreadManager INSTANCE = new IronSourceThreadManager();
}
