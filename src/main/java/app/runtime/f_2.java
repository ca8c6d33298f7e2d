package app.runtime;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

/**
 * A color that may come from a shader, a color state list or a plain color value.
 */
public final class f_2 {
    public final Shader shader;
    public final ColorStateList colorStateList;
    public final int color;

    public f_2(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /** Loads a color resource; throws when resId is not one. */
    public static f_2 a(Resources res, int resId, Resources.Theme theme) {
        // The overload that takes a theme needs API 23. An unknown id throws
        // Resources.NotFoundException.
        ColorStateList csl = res.getColorStateList(resId, theme);
        // The plain color is the list's default color, and the shader stays null.
        return new f_2(null, csl, csl.getDefaultColor());
    }
}
