/*
 * Checks a value through NullChecks.checkExpressionValue with its expression, then passes the tag
 * and the message joined with the exception's text to z6_2.b.
 */
package runnables;

import com.chartboost.sdk.impl.z6_2;

import nullcheck.NullChecks;

public final class ErrorLogger {
   public static void reportError(String value, String expression, String message, Exception exception, String tag) {
      NullChecks.checkExpressionValue(value, expression);
      // String concatenation uses the exception's toString(), so a null exception appends the text
      // null.
      z6_2.b(tag, message + exception);
   }
}
