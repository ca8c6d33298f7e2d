// Stand-in for Play Core's asset pack storage as the factories build it (renamed by the shrinker).
package com.google.android.play.core.assetpacks;

import android.content.Context;

import assetpacks.PackCache;

public class b_2 extends AssetPackStorage {
    public final PackCache cache;

    public b_2(Context context, PackCache cache) {
        super(context);
        this.cache = cache;
    }
}
