/*
 * Reads Android-namespace attributes out of a TypedArray, but only after checking the raw XML
 * parser that the attribute was written at all. resolveAttribute and getStringAttribute both gate
 * on hasAttribute and return a default or null when it is absent. obtainAttributes picks
 * theme-styled or plain lookup depending on whether a theme is given.
 */
package app.runtime;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class AttributeUtil {
    public static f_2 resolveAttribute(TypedArray a, XmlPullParser parser, Resources.Theme theme, String attrName,
                                                    int attrId, int defResId) {
        if (!hasAttribute(parser, attrName)) {
            return new f_2(null, null, defResId);
        }
        TypedValue tv = new TypedValue();
        a.getValue(attrId, tv);
        // A literal colour is returned directly as the third f_2 value, and no resource lookup
        // happens.
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return new f_2(null, null, tv.data);
        }
        final Resources res = a.getResources();
        // Gives 0 when the value is not a resource reference.
        int resId = a.getResourceId(attrId, 0);
        try {
            // If f_2.a returns null or throws, control reaches the default below.
            f_2 csl = f_2.a(res, resId, theme);
            if (csl != null) {
                return csl;
            }
        } catch (Exception e) {
            // Fall back to the default value below.
        }
        return new f_2(null, null, defResId);
    }

    public static String getStringAttribute(TypedArray a, XmlPullParser parser, String attrName,
                                                             int attrId) {
        if (!hasAttribute(parser, attrName)) {
            return null;
        }
        return a.getString(attrId);
    }

    public static boolean hasAttribute(XmlPullParser parser, String attr) {
        // Only the Android namespace is checked, so an attribute written under any other namespace
        // counts as absent.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attr) != null;
    }

    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, Resources.obtainAttributes cannot resolve references to theme
        // attributes.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        // Zero for both the default style attribute and the default style resource means no
        // default style is applied.
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
