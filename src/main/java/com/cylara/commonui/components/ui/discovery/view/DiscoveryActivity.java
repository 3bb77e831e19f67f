/*
 * Hosts the discovery screen by binding the activity_discovery layout to a DiscoveryViewModel. It
 * ties the view model's player controller to the activity lifecycle: resume on resume, pause on
 * pause, release on destroy. Every touch is passed to the view model before normal dispatch. The
 * enter transition is postponed in onCreate and started from onResume on the root view's next
 * pre-draw, so content is laid out before it animates in.
 */
package com.cylara.commonui.components.ui.discovery.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.activity.BaseBindingActivity;
import com.cylara.commonui.components.ui.discovery.viewmodel.DiscoveryViewModel;
import com.cylara.commonui.databinding.ActivityDiscoveryBinding;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.utils.StatusBarUtils;

public class DiscoveryActivity extends BaseBindingActivity<ActivityDiscoveryBinding, DiscoveryViewModel> {

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.activity_discovery;
    }

    @Override
    protected Class<DiscoveryViewModel> getViewModelClass() {
        return DiscoveryViewModel.class;
    }

    @Override
    protected void onViewModelReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.debug("DiscoveryActivity", "[onCreate] no args");
        // Runs after super.onCreate, so the window already exists when the status bar is made
        // translucent.
        super.onCreate(savedInstanceState);
        StatusBarUtils.makeTranslucent(this);

        // Add delay to enter transition
        supportPostponeEnterTransition();
    }

    @Override
    public void onResume() {
        Logger2.debug("DiscoveryActivity", "[onResume] no args");
        super.onResume();
        // Runs on every resume, not just the first, and each call adds a fresh one-shot pre-draw
        // listener.
        initEnterTransition();
        viewModel.getPlayerController().resume();
        // Brand tracking runs on every resume and uses the item at the current wrapped index. No
        // event is sent when no page is selected.
        viewModel.trackCurrentBrand();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before the player is paused. The exit tracked when the state leaves PLAYING then
        // carries the background reason instead of the close reason. The view model sets it back
        // to the close reason once playback reaches PLAYING again.
        viewModel.exitReason = viewModel.backgroundReason;
        viewModel.getPlayerController().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.getPlayerController().release();
    }

    private void initEnterTransition() {
        Logger2.debug("DiscoveryActivity", "[initEnterTransition] no args");
        // Add on-preDraw listener to start enter transition
        getBinding().root.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        Logger2.verbose("DiscoveryActivity", "[initEnterTransition.onPreDraw] no args");
                        // The listener removes itself so the transition is started only once per
                        // listener. Returning true lets the current frame draw.
                        getBinding().root.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Start enter transition
                        supportStartPostponedEnterTransition();
                        return true;
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked ignores the pointer index, so only the first finger down and the final
        // up or cancel reach the view model.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                viewModel.onTouchDown(ev.getX(), ev.getY());
                break;
            // A cancelled gesture is handled like a release, so a pause from ACTION_DOWN can still
            // be undone or become a swipe-down close.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                viewModel.onTouchUpOrCancel(ev.getX(), ev.getY());
                break;
            default:
                break;
        }
        // The event is always passed on, so the view model only observes touches and never
        // consumes them from the views below.
        return super.dispatchTouchEvent(ev);
    }
}
