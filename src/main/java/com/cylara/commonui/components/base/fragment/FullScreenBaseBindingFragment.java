/*
 * Hides the host activity's status and navigation bars for the life of the fragment. Fullscreen
 * flags are applied on create, and a decor view listener reapplies them whenever the system
 * reports that the fullscreen flag has been cleared. On destroy the listener is removed and the
 * system UI is made visible again.
 */
package com.cylara.commonui.components.base.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.components.base.viewmodel.BaseViewModel;

public abstract class FullScreenBaseBindingFragment<B extends ViewDataBinding , V extends BaseViewModel> extends BaseBindingFragment<B,V> implements Runnable{

    /**
     * Bound to the looper of the thread that creates the fragment; here it is only used to remove
     * this fragment's pending callbacks when it stops.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fragment is attached and getActivity returns the host.
        enterFullScreen();
        registerUiListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the flags are cleared; otherwise it would see the
        // fullscreen flag unset and put the activity back into fullscreen.
        unregisterUiListener();
        clearSystemUiFlags(getActivity());
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(this);
        super.onStop();
    }

    public void enterFullScreen() {
        applySystemUiFlags(getActivity());
    }

    public void applySystemUiFlags(Activity activity) {
        // These two flags apply on every version; from KitKat on, stable layout, hidden navigation
        // and sticky immersive mode are added, so bars swiped into view hide again by themselves.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (isKitKatOrLater()) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void clearSystemUiFlags(Activity activity) {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so every flag is cleared, including any set by other
        // code.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void registerUiListener() {
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // Only the fullscreen bit is tested; changes to other bits while it is still
                    // set are ignored.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // system bars shown again -> reenter fullscreen
                        enterFullScreen();
                    }
                }
        );
    }

    private void unregisterUiListener() {
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }
}
