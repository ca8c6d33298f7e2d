package app.runtime;

import android.graphics.Typeface;

/**
 * Font loading: e_2 is told the typeface once it is retrieved.
 */
public final class i_2 {
    public abstract static class e_2 {
        /**
         * Implementations receive the loaded typeface; no failure callback is declared here.
         */
        public abstract void e(Typeface typeface);
    }
}
