package com.cylara.commonui.components.base.adapter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The clicks on a list's items: item views report them, screens observe them.
 */
public class ItemListener<T> {
    private final PublishSubject<T> clicks = PublishSubject.create();

    /** Reports a click on the item. */
    public void onItemClicked(T item) {
        clicks.onNext(item);
    }

    public Observable<T> asObservable() {
        return clicks;
    }

    public Observable<T> getClicks() {
        return clicks;
    }
}
