// Stand-in for the Marketing Cloud SDK's log listener (SDK not served here): only the members the app calls.
package com.salesforce.marketingcloud;

public interface MCLogListener {
    void out(int level, String tag, String message, Throwable throwable);

    /** Writes the SDK's log lines to android.util.Log. */
    class AndroidLogListener implements MCLogListener {
        @Override
        public void out(int level, String tag, String message, Throwable throwable) {
            android.util.Log.println(level, tag, throwable == null ? message : message + "\n" + android.util.Log.getStackTraceString(throwable));
        }
    }
}
