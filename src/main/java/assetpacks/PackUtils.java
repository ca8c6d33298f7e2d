/*
 * Static helpers for argument checks, ad errors, editor hints and cursor columns.
 */
package assetpacks;

import android.database.Cursor;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.ads.AdError;

public class PackUtils {

  public static SharedHolder holder;

  /**
   * Clamps value into [min, max], e.g. clampInt(15, 0, 10) = 10. If min > max, values below min
   * return min and all others return max.
   */
  public static int clampInt(int value, int min, int max) {
    if (value < min) {
      return min;
    }
    return value > max ? max : value;
  }

  /**
   * Zero is accepted; negative values throw IllegalArgumentException without a message.
   */
  public static int checkNonNegative(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    }
    return value;
  }

  /**
   * The message goes through String.valueOf, so a null message yields the text "null".
   */
  public static <T> T checkNotNullWithMessage(T reference, Object message) {
    if (reference != null) {
      return reference;
    }
    throw new NullPointerException(String.valueOf(message));
  }

  /**
   * The two error builders differ only in the fixed domain string attached to the error.
   */
  public static AdError createMediationError(int code, String message) {
    return new AdError(code, message, "com.google.ads.mediation.pangle");
  }

  public static AdError createPangleError(int code, String message) {
    return new AdError(code, message, "com.pangle.ads");
  }

  /**
   * Skipped when the connection is null or a hint is already set; otherwise copies the hint from
   * the nearest HintProvider among View ancestors, if any, and returns the connection unchanged.
   */
  public static InputConnection attachHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
    if (inputConnection != null && editorInfo.hintText == null) {
      for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
        if (parent instanceof widget.HintProvider) {
          editorInfo.hintText = ((widget.HintProvider) parent).getHint();
          return inputConnection;
        }
      }
    }
    return inputConnection;
  }

  public static int getColumnIndexCompat(Cursor cursor, String name) {
    int columnIndex = cursor.getColumnIndex(name);
    if (columnIndex >= 0) {
      return columnIndex;
    }
    // Retries with the name in backticks; if still absent, getColumnIndexOrThrow throws
    // IllegalArgumentException.
    return cursor.getColumnIndexOrThrow("`" + name + "`");
  }

}
