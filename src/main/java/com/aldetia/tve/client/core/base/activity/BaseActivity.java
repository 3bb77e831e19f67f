package com.aldetia.tve.client.core.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.aldetia.tve.client.core.managers.ApplicationLifeCycleDelegate;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * The base of the app's activities: an AppCompat activity that publishes its lifecycle for
 * RxLifecycle and registers itself with the application as the current activity, so that screens
 * the application starts (provider picker, login page) open from it.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityLifecycleProvider {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    /** Delivers on the main thread until the matching lifecycle event. */
    public final <T> Observable.Transformer<T, T> bindToLifecycleMainThread() {
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindActivity(lifecycleSubject));
    }

    protected RetrofitClient getRetrofitClient() {
        return RetrofitClient.Factory.create();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new SupportWidgetFactory());
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        if (getApplication() instanceof ApplicationLifeCycleDelegate) {
            ((ApplicationLifeCycleDelegate) getApplication()).registerCurrentActivity(this);
        }
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * The app's one resource table holds the androidx versions of the AppCompat layouts (window
     * decor, dialogs, menus), which name androidx widget classes; this AppCompat (support 28)
     * casts them to its own classes. The factory creates the support class of the same name.
     */
    static final class SupportWidgetFactory implements LayoutInflater.Factory2 {
        private static final String[][] PACKAGES = {
                {"androidx.appcompat.widget.", "android.support.v7.widget."},
                {"androidx.appcompat.view.menu.", "android.support.v7.view.menu."},
                {"androidx.appcompat.app.", "android.support.v7.app."},
                {"androidx.core.widget.", "android.support.v4.widget."},
        };

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            for (String[] map : PACKAGES) {
                if (name.startsWith(map[0])) {
                    try {
                        return (View) Class.forName(map[1] + name.substring(map[0].length()))
                                .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
