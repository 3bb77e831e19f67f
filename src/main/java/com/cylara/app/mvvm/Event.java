package com.cylara.app.mvvm;

/**
 * A one-off event without a value worth reading: fire() hands it to the observers once.
 */
public class Event<T> extends SingleLiveEvent<T> {
    public void fire() {
        setValue(null);
    }
}
