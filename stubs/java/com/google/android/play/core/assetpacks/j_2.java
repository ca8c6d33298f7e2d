// Stand-in for a Play Core asset pack helper (renamed by the shrinker) that is only passed on.
package com.google.android.play.core.assetpacks;

public class j_2 {
}
