// Stand-in for the support library's icon: b makes a resource icon (type 2), d is its resource id,
// e its type.
package androidx.core.graphics.drawable;

import android.content.res.Resources;

public class IconCompat {
    public static final int TYPE_RESOURCE = 2;

    private final int resId;

    private IconCompat(int resId) {
        this.resId = resId;
    }

    public static IconCompat b(Resources resources, String resPackage, int resId) {
        if (resId == 0)
            throw new IllegalArgumentException("Drawable resource ID must not be 0");
        return new IconCompat(resId);
    }

    public int d() {
        return resId;
    }

    public int e() {
        return TYPE_RESOURCE;
    }
}
