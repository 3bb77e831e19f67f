/*
 * Drives a search screen. Typed or spoken text goes to the presenter, which calls back through
 * populateViewWithData, updateSearchResults, updateAdapter and showNoResults to fill a
 * RecyclerView of result collections. Butter Knife binds the view fields in onCreateView, so they
 * are usable only from then until the view is torn down. The text watcher is attached in onResume
 * and removed in onPause, so queries and analytics fire only while the fragment is resumed.
 * updateAdapter uses the adapter built in populateViewWithData, so the presenter must populate
 * before it updates.
 */
package com.aldetia.tve.client.mobile.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.search.SearchCollection;
import com.aldetia.tve.client.core.search.SearchInterfaceView;
import com.aldetia.tve.client.core.search.SearchPresenter;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.KeyboardUtils;
import com.aldetia.tve.client.core.utils.NBCTextWatcher;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.base.BaseNavActivity;
import com.aldetia.tve.client.mobile.search.adapter.SearchResultsRecyclerViewAdapter;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends
        PresenterFragment<SearchPresenter> implements
        SearchInterfaceView {

    private static final String LOG_TAG = SearchFragment.class
            .getSimpleName();

    /**
     * Set in onAttach by casting the host, so the host activity must be a BaseNavActivity.
     */
    private BaseNavActivity mBaseNavActivity;
    /**
     * Shared by the layout manager and the adapter. Nothing here reassigns it, so results list
     * vertically.
     */
    private int mLayoutManagerOrientation = LinearLayoutManager.VERTICAL;

    @Bind({R.id.search_view})
    protected EditText mSearchEditText;
    @Bind({R.id.title_text})
    protected TextView mTitleTextView;
    @Bind({R.id.clicklayout_voice_search})
    protected View mClickVoiceSearch;
    @Bind({R.id.search_results_recycler_view})
    protected RecyclerView mSearchResultsRecyclerView;
    @Bind({R.id.search_prompt_text_view})
    protected TextView mSearchPromptTextView;

    /**
     * Pixel width passed to the adapter for each column. It is set only in landscape with a
     * nonzero item count. After a later portrait call it keeps its last value rather than
     * returning to 0.
     */
    private int mColumnSize = 0;

    /**
     * Rebuilt on every populateViewWithData call; updateAdapter dereferences it.
     */
    private SearchResultsRecyclerViewAdapter mSearchResultsRecyclerViewAdapter;

    //==============================================================================================
    // Listeners
    //==============================================================================================

    private TextWatcher mTextWatcher = new NBCTextWatcher() {
        // Each text change both queries the presenter and logs the term to analytics. The Activity
        // cast requires getContext to return the host activity.
        @Override
        public void textChanged(String updatedString) {
            getPresenter().getSearchResults(updatedString);

            AdobeMobileAnalytics adobeMobileAnalytics = AdobeMobileAnalytics.getInstance(getContext());
            Activity activity = (Activity) getContext();
            adobeMobileAnalytics.trackSearchFragment(activity, updatedString);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the voice-search area is handled; any other view using this listener is
            // ignored.
            if (v == mClickVoiceSearch) {
                try {
                    // Asks for free-form recognition in US English, with results coming back
                    // through onActivityResult. That method switches on the result code only, not
                    // on the request code 1.
                    Intent intent =
                            new Intent(
                                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                            "en-US");
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app can handle speech recognition; the tap then
                    // only logs.
                    Timber.deprecatedE(LOG_TAG,
                            "Cannot handle: SpeechRecognition");
                }
            }
        }
    };

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    //==============================================================================================
    // Overrides
    //==============================================================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with a ClassCastException if the host is not a BaseNavActivity.
        mBaseNavActivity = (BaseNavActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK. Cancelled or other results fall through and
        // change nothing.
        switch (resultCode) {
            case -1: { // Activity.RESULT_OK:
                if (data != null) {
                    ArrayList<String> textMatchList =
                            data.getStringArrayListExtra(
                                    RecognizerIntent.EXTRA_RESULTS);
                    if (textMatchList != null) {
                        // Takes the first match, lower-cased. This result arrives before onResume,
                        // while the watcher is detached. The search for this text then runs when
                        // onResume replays the field's contents.
                        mSearchEditText.setText(textMatchList.get(0)
                                .toLowerCase());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the tabs for the "search_layout" key and gives them to the presenter before any
        // view exists. onResume repeats this.
        ShelfProviderUtils shelfProvider = new ShelfProviderUtils("search_layout", getContext());
        getPresenter().setShelves(shelfProvider.getTabs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        AppConfigUtils appConfig = AppConfigUtils.getInstance();
        // Phones get their own layout, and both layouts must contain every id the binder requires.
        if (appConfig.isPhone()) {
            view = inflater.inflate(R.layout.search_fragment_phone, container, false);
        } else {
            view = inflater.inflate(R.layout.search_fragment, container, false);
        }

        // Must run before any view field below is touched, since they are null until bound.
        ButterKnife.bind(this, view);

        mTitleTextView.setText(R.string.search_fragment_title);

        mClickVoiceSearch.setOnClickListener(mOnClickListener);

        // The keyboard's search key only hides the keyboard. Results already update on each
        // keystroke through the watcher, so no query is sent here. Returning true consumes the
        // action; other actions return false and are left to the system.
        mSearchEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            hideKeyboard();
                            handled = true;
                        }
                        return handled;
                    }
                });

        mSearchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        // Any change in scroll state hides the keyboard so it does not cover the results.
        mSearchResultsRecyclerView.addOnScrollListener(new SearchResultsOnScrollListener());

        // The screen opens with the results prompt visible and the keyboard up.
        showSearchPrompt();
        showKeyboard();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume. Without this removal, each resume would add the same
        // watcher again and run every search once per copy.
        mSearchEditText.removeTextChangedListener(mTextWatcher);
        hideKeyboard();
    }

    @Override
    public void populateViewWithData(List<SearchCollection> searchCollections, int itemCount) {
        // Builds a fresh layout manager and adapter on each call, replacing any earlier ones.
        mSearchResultsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), mLayoutManagerOrientation, false);
        mSearchResultsRecyclerView.setLayoutManager(layoutManager);

        Point point = DeviceProfileUtils.getScreenDimensionsInDIP(getContext());
        int screenWidth = DeviceProfileUtils.convertDIPToPixels(getContext(), point.x);
        // The itemCount check avoids a division by zero. For example, in landscape with a 1920 px
        // wide screen and itemCount 4, each column gets 1920 / 4 = 480 px.
        if (itemCount != 0) {
            boolean isInLandscape = DeviceProfileUtils.isInLandscapeOrientation(getContext());
            if (isInLandscape) {
                mColumnSize = screenWidth / itemCount;
            }
        }

        // The host activity is cast to NavigationDelegate for the adapter, so the host must
        // implement it.
        mSearchResultsRecyclerViewAdapter = new SearchResultsRecyclerViewAdapter(getContext(),
                searchCollections, mColumnSize, mLayoutManagerOrientation, (NavigationDelegate) getActivity());

        mSearchResultsRecyclerView.setAdapter(mSearchResultsRecyclerViewAdapter);
        mSearchResultsRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the shelves and has the presenter redraw. It then attaches the watcher and feeds
        // it the current text by hand, so results match the field, including text set while
        // paused.
        ShelfProviderUtils shelfProvider = new ShelfProviderUtils("search_layout", getContext());
        getPresenter().setShelves(shelfProvider.getTabs());
        getPresenter().refreshView();

        mSearchEditText.addTextChangedListener(mTextWatcher);
        mTextWatcher.afterTextChanged(mSearchEditText.getText());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Override
    public void updateSearchResults(String searchText, List<SearchCollection> searchCollections) {
        // searchText must be non-null, since its trimmed length is logged.
        Timber.deprecatedD(LOG_TAG, "=> updateSearchResults: showNoResults "
                + searchText.trim().length());
        updateAdapter(searchCollections);
        // Resets the prompt to the results title and makes it visible again after each update.
        showSearchPrompt();
    }

    @Override
    public void showNoResults(boolean isEmpty) {
        // true swaps the prompt to the not-found message and shows it. false hides the prompt,
        // whatever text it holds.
        if (isEmpty) {
            mSearchPromptTextView
                    .setText(R.string.search_nofound_title);
            mSearchPromptTextView
                    .setVisibility(View.VISIBLE);
        } else {
            mSearchPromptTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAdapter(List<SearchCollection> searchCollections) {
        // Throws if populateViewWithData has not yet created the adapter.
        mSearchResultsRecyclerViewAdapter.setSearchCollections(searchCollections);
        mSearchResultsRecyclerViewAdapter.notifyDataSetChanged();
    }

    //==============================================================================================
    // Local Methods
    //==============================================================================================

    private void showSearchPrompt() {
        // Shared by onCreateView and updateSearchResults to restore the default prompt.
        mSearchPromptTextView
                .setText(R.string.search_results_title);
        mSearchPromptTextView
                .setVisibility(View.VISIBLE);
    }

    //==============================================================================================
    // Setup
    //==============================================================================================

    @Override
    protected SearchPresenter initializeAndGetPresenter() {
        // Gives the presenter the fixed brand name "usa" through its getBrandName override.
        return new SearchPresenter() {
            @Override
            protected String getBrandName() {
                return "usa";
            }
        };
    }

    //==============================================================================================
    // Keyboard Methods
    //==============================================================================================

    private void showKeyboard() {
        // Both keyboard helpers target the search field, so they need the views bound first.
        KeyboardUtils.showKeyboard(getContext(), mSearchEditText);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext(), mSearchEditText);
    }

    //==============================================================================================
    // END Keyboard Methods
    //==============================================================================================

    // Inner Classes

    class SearchResultsOnScrollListener extends RecyclerView.OnScrollListener {
        public SearchResultsOnScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        /**
         * Calls super first, then hides the keyboard on each state change, including the start of
         * a drag.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            hideKeyboard();
        }
    }
}
