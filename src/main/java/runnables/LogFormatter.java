/*
 * Formats a string from the first count elements of args, passes the result to NullChecks with the
 * given expression and returns it.
 */
package runnables;

import java.util.Arrays;

import nullcheck.NullChecks;

public final class LogFormatter {
   public static String formatAndLog(Object[] args, int count, String format, String expression) {
      // Arrays.copyOf pads with nulls past the end, so a count of 3 on two args formats the third
      // placeholder as null; a negative count throws NegativeArraySizeException.
      format = String.format(format, Arrays.copyOf(args, count));
      NullChecks.checkExpressionValue(format, expression);
      return format;
   }
}
