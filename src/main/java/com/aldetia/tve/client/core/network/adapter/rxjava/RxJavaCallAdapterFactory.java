package com.aldetia.tve.client.core.network.adapter.rxjava;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets the Retrofit interfaces return {@code rx.Observable}s (of bodies or of whole
 * {@code Response}s); the work is handed to Retrofit's RxJava 1 adapter.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final CallAdapter.Factory mDelegate = retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create();

    private RxJavaCallAdapterFactory() {
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return mDelegate.get(returnType, annotations, retrofit);
    }
}
