// Stand-in for a library internal: Firebase encoders EncodingException.
// Only the members the remaining leftover code calls.
package com.google.firebase.encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
