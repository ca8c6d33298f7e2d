package app.runtime;

public final class DebugLog {
    public static void log(String message, int number, String tag) {
        // Logs the message with the number appended under tag, e.g. "x" and 7 give "x7".
        f5.o_2.g(tag, message + number);
    }

}
