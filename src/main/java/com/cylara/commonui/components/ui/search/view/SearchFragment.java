/*
 * Hosts the search screen. It wires the text field, touch handling and keyboard handling to a
 * SearchViewModel, and answers that view model's questions about network, subscription and
 * entitlement. Typing is debounced in a TextWatcher: queries of two or more characters reach the
 * view model after 500 ms, and shorter text clears the hits. onViewCreated must register the
 * fragment with the view model before loadData and the scroll-listener setup, because both call
 * back into it. Lifecycle hooks refresh the adapter on resume, track a screen view on start and,
 * on stop, track a browse event unless the view model has switched that off.
 */
package com.cylara.commonui.components.ui.search.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylara.commonui.R;
import com.cylara.commonui.analytics.AnalyticsManager;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.databinding.FragmentSearchBinding;
import com.cylara.commonui.utils.ConnectivityUtils;
import com.cylara.commonui.utils.KeyboardUtils;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.logic.model.AlgoliaHit;
import com.cylara.logic.utils.AppConfig;
import com.cylara.logic.utils.LogUtils;

import java.util.ArrayList;

public class SearchFragment extends BaseBindingFragment<FragmentSearchBinding, SearchViewModel> implements SearchView {

    private String searchText;
    protected EditText searchEditText;
    private boolean browseTrackingEnabled = true;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whether search was active under "hasFocus", so a recreated view can decide
        // whether the keyboard may open again.
        outState.putBoolean("hasFocus", viewModel.getSearchActive());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        applyStatusBarStyle();
        // Must come before loadData and setupScrollListener, because both reach this view through
        // getSearchView, which throws while it is unset.
        viewModel.setSearchView(this);
        viewModel.loadData();

        // On recreation, if search was not active, the soft keyboard stays hidden instead of being
        // shown by the restored window.
        if (savedInstanceState != null) {
            if(!savedInstanceState.getBoolean("hasFocus")) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }

        // Assigned before setupSearchTextWatcher, which attaches listeners to this field.
        searchEditText = binding.searchEditText;
        setupSearchTextWatcher();
        viewModel.setupScrollListener();
    }

    /**
     * Any touch on the given views dismisses the keyboard; the field's Done action and tap
     * handlers are also attached here.
     */
    private void bindTouchListeners(View... views) {
        for (View view : views) {
            view.setOnTouchListener((v, event) -> onSearchTouch(v, event));
        }
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.setOnClickListener(this::onSearchClick);
    }

    /**
     * Returns false so the touched view still handles the event itself; for example, the results
     * list keeps scrolling. performClick on ACTION_UP keeps click semantics for accessibility. The
     * keyboard is hidden on every action, not only on release.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        if (getActivity() != null) {
            KeyboardUtils.hideSoftKeyboard(getActivity());
        }
        return false;
    }

    /**
     * Only the IME Done action is consumed (returns true): it closes the keyboard, drops focus,
     * marks search inactive and fires the clear event. Other actions return false and keep their
     * default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideSoftKeyboard(getActivity());
            searchEditText.clearFocus();
            viewModel.setSearchActive(false);
            viewModel.fireClearEvent();
            result = true;
        }
        return result;
    }

    /**
     * Tapping the field shows the cursor and marks search active, which onSaveInstanceState later
     * saves.
     */
    private void onSearchClick(View v) {
        searchEditText.setCursorVisible(true);
        viewModel.setSearchActive(true);
    }

    @Override
    public boolean isNetworkAvailable() {
        return ConnectivityUtils.isConnected(getContext());
    }

    @Override
    public boolean isSubscribed() {
        return AppConfig.getInstance().isSubscribed();
    }

    @Override
    public boolean isEntitled() {
        return AppConfig.getInstance().isEntitled();
    }

    private void setupSearchTextWatcher() {
        bindTouchListeners(binding.resultsRecyclerView, binding.searchContainer);

        searchEditText.addTextChangedListener(new TextWatcher() {
            // A Handler built with no looper argument binds to the thread running this setup, here
            // the main thread, so the search runnable runs on the UI thread.
            private Handler handler = new Handler();
            // Shared empty list handed to the view model when the text is too short to search.
            ArrayList<AlgoliaHit> emptyHits = new ArrayList<>();

            // Reads searchText when it runs, not when it is posted, so only the latest text is
            // searched.
            Runnable searchRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(SearchFragment.this, "REQUESTING SEARCH string: " + searchText);
                    AnalyticsManager.getInstance().trackSearch(searchText, true);
                    viewModel.search(searchText);
                    binding.resultsRecyclerView.scrollToPosition(0);
                }
            };

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only changes made while the field has focus trigger a search, so text set while
                // it is unfocused is ignored. Each change first cancels the pending search: typing
                // "ab" and then "abc" within 500 ms sends only "abc".
                if (searchEditText.hasFocus()) {
                    handler.removeCallbacks(searchRunnable);
                    searchText = String.valueOf(charSequence);

                    if (charSequence.length() > 1) {
                        viewModel.setHasNoResults(true);
                        // debounce typing before querying
                        handler.postDelayed(searchRunnable, 500);
                    } else {
                        // With zero or one character no request is made; the hits are replaced by
                        // the empty list and the no-results flag is cleared.
                        viewModel.setHasNoResults(false);
                        viewModel.updateHits(emptyHits);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResume() {
        // Re-pushes the current hits and result count to the adapter and bindings before resuming.
        viewModel.refreshAdapter();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModel.getAnalytics().track("Search", "Search");
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected Class<SearchViewModel> getViewModelClass() {
        return SearchViewModel.class;
    }

    @Override
    public void onStop() {
        // Runs before super.onStop, while the view model still holds the query and the result
        // count.
        trackBrowseIfNeeded();
        super.onStop();
    }

    private void trackBrowseIfNeeded() {
        // Skipped when the view model has disabled it after a "Search Again" event, and when the
        // query is empty or the count text is "0".
        if (browseTrackingEnabled && viewModel.hasActiveQuery()) {
            viewModel.getAnalytics().track(viewModel.getSearchQuery(), "Browse", viewModel.getResultCountText());
        }
    }

    @Override
    public void setBrowseTrackingEnabled(boolean enabled) {
        browseTrackingEnabled = enabled;
    }

    /** Deactivated (a result was opened): the field loses its focus and the keyboard hides. */
    @Override
    public void setActive(boolean active) {
        viewModel.setSearchActive(active);
        if (!active && searchEditText != null) {
            searchEditText.clearFocus();
            hideKeyboard();
        }
    }

    @Override
    public void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideSoftKeyboard(getActivity());
        }
    }

    private void applyStatusBarStyle() {
        // Only applies while attached; the host is cast to MainActivity for its navigation and
        // toolbar setters.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBottomNavigationVisible(true);
            ((MainActivity) getActivity()).setToolbarBackground(R.color.black100);
            WindowUtils.setStatusBarColor(getActivity(), false, R.color.black);
            ((MainActivity) getActivity()).setBottomNavigationBackground(ContextCompat.getColor(getActivity(), R.color.bottom_nav_black));

        }
    }

    @Override
    protected void onViewModelReady() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {

    }
}
