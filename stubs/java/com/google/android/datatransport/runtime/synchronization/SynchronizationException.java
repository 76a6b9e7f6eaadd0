// Stand-in for a library internal: datatransport SynchronizationException.
// Only the members the remaining leftover code calls.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
