package com.cylara.commonui.components.ui.main.helper;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The gradient the page behind the toolbar shows: pages post it, the host observes it.
 */
public class GradientBackgroundEvent {
    private final BehaviorSubject<int[]> gradients = BehaviorSubject.create();

    public void post(int startColor, int endColor) {
        gradients.onNext(new int[] {startColor, endColor});
    }

    public Observable<int[]> observe() {
        return gradients;
    }
}
