package com.cylara.commonui.components.base.adapter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The clicks on a list's items: item views report them, screens observe them.
 */
public class ItemListener<T> {
    private final PublishSubject<T> clicks = PublishSubject.create();

    private final PublishSubject<PositionedItem<T>> positionedItemEvents = PublishSubject.create();

    private final PublishSubject<Integer> positionEvents = PublishSubject.create();

    /** Items shown as the selected one (a carousel's current page), with their position. */
    public final PublishSubject<PositionedItem<T>> selections = PublishSubject.create();

    /** Reports a click on the item. */
    public void onItemClicked(T item) {
        clicks.onNext(item);
    }

    /** Reports a click on the item at its position in the list. */
    public void onItemClicked(T item, int position) {
        positionedItemEvents.onNext(new PositionedItem<>(item, position));
    }

    /** Reports that the item at the position is shown. */
    public void onItemShown(int position) {
        positionEvents.onNext(position);
    }

    /** Clicks with the clicked item's position; a screen may also report one itself (onNext). */
    public PublishSubject<PositionedItem<T>> getPositionedItemEvents() {
        return positionedItemEvents;
    }

    /** The positions of the items shown. */
    public Observable<Integer> getPositionEvents() {
        return positionEvents;
    }

    public Observable<T> asObservable() {
        return clicks;
    }

    public Observable<T> getClicks() {
        return clicks;
    }
}
