package com.cylara.lib.reactive.exception;

/**
 * An error RxJava could not deliver to a subscriber, as the app's error handler reports it.
 */
public class ReactiveException extends RuntimeException {
    public ReactiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
