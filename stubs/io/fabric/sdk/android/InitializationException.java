// Stand-in for the crash-reporting SDK (io.fabric): the exception it throws when it was not set up.
package io.fabric.sdk.android;

public class InitializationException extends RuntimeException {
    public InitializationException(String message) {
        super(message);
    }
}
