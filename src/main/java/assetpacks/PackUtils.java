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
   * Clamps i into [i2, i3], e.g. clampInt(15, 0, 10) = 10. If i2 > i3, values below i2 return i2
   * and all others return i3.
   */
  public static int clampInt(int i, int i2, int i3) {
    if (i < i2) {
      return i2;
    }
    return i > i3 ? i3 : i;
  }

  public static int checkNonNegative(int i) {
    if (i < 0) {
      throw new IllegalArgumentException();
    }
    return i;
  }

  /**
   * The message goes through String.valueOf, so a null message becomes "null".
   */
  public static <T> T checkNotNullWithMessage(T obj, Object obj2) {
    if (obj != null) {
      return obj;
    }
    throw new NullPointerException(String.valueOf(obj2));
  }

  public static AdError createMediationError(int i, String str) {
    return new AdError(i, str, "com.google.ads.mediation.pangle");
  }

  public static AdError createPangleError(int i, String str) {
    return new AdError(i, str, "com.pangle.ads");
  }

  /**
   * Sets hintText from the nearest ancestor HintProvider, only when a connection exists and no
   * hint is set yet. The same connection is returned either way.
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

  /**
   * Retries with the backtick-quoted name ("id" becomes "`id`"). Throws IllegalArgumentException
   * if neither name is found.
   */
  public static int getColumnIndexCompat(Cursor cursor, String str) {
    int columnIndex = cursor.getColumnIndex(str);
    if (columnIndex >= 0) {
      return columnIndex;
    }
    return cursor.getColumnIndexOrThrow("`" + str + "`");
  }

}
