package app.scan;

import android.util.Log;

import java.text.MessageFormat;

public class LogUtils {

    public static void log(int log, String msg) {

        // Frame 4 is taken as the call site and its simple class name and method prefix the
        // message. MessageFormat groups the thread id, so 1234 prints as "1,234". Traces of four
        // or fewer frames log the message unchanged.
        final StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        if (stackTraceElement != null && stackTraceElement.length > 4) {
            final StackTraceElement ste = stackTraceElement[4];
            final String className = ste.getClassName();
            final String fileName = className.substring(className.lastIndexOf(".") + 1);
            final String messageFormat = "T:{0} | {1} , {2}() | {3}";
            msg = MessageFormat.format(messageFormat, Thread.currentThread().getId(), fileName, ste.getMethodName(), msg);
        }

        Log.println(log, "PoolBotLog", msg);
    }
}
