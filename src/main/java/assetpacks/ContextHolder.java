/*
 * Wraps one context and returns that same context from getContext, provide and get, so it can
 * serve both provider interfaces.
 */
package assetpacks;

import android.content.Context;

/**
 * Provides the application context to the factories.
 */
public final class ContextHolder implements core.InstanceProvider, javax.inject.Provider {
  public final Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public Object provide() {
    return context;
  }

  @Override
  public Object get() {
    return context;
  }
}
