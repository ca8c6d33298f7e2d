package billing;

import android.util.Log;

/**
 * Writes formatted messages to the log under its tag.
 */
public final class Logger {
  public final String tag;

  public Logger(String tag, int unused) {
    this.tag = tag;
  }

  public void log(String format, Object... args) {
    // Without args the format is logged verbatim, so a literal percent sign needs no escaping.
    Log.i(tag, args.length == 0 ? format : String.format(format, args));
  }
}
