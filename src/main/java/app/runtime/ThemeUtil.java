/*
 * Calls Resources.Theme.rebase on the given theme.
 */
package app.runtime;

import android.content.res.Resources;

public class ThemeUtil {
    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
