package com.solroria.androidadinsertion.util;

import io.reactivex.disposables.Disposable;

public final class DisposableUtils {
    private DisposableUtils() {
    }

    /** Disposes each disposable that is not null and not yet disposed. */
    public static void dispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        }
    }
}
