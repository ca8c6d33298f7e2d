package app.runtime;

public final class DebugLog {
    public static void log(String tag, int randomInt, String filePath) {
        // Logs tag with the number appended, e.g. "x" and 7 give "x7".
        f5.o_2.g(filePath, tag + randomInt);
    }

}
