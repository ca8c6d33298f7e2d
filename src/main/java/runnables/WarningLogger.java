/*
 * Same shape as ErrorLogger but sends to z6_2.a: checks the value through NullChecks with its
 * expression, then passes the tag and the message joined with the exception's text, which is null
 * for a null exception.
 */
package runnables;

import com.chartboost.sdk.impl.z6_2;

import nullcheck.NullChecks;

public final class WarningLogger {
   public static void reportWarning(String value, String expression, String message, Exception exception, String tag) {
      NullChecks.checkExpressionValue(value, expression);
      z6_2.a(tag, message + exception);
   }
}
