/*
 * Shows the all-shows screen: a title, a sliding tab strip with one tab per genre, and a pager of
 * show grids, plus a spinner and an error panel. onCreateView records the screen view for
 * analytics, inflates and binds the layout, starts the spinner and hands the presenter a shelf
 * provider for the "allshows_layout" shelves. The presenter then drives the view through the
 * AllShowsInterfaceView callbacks: it supplies the tabs to initializeAdapter, and it calls
 * removeSpinner, removeTab or displayError as loading proceeds. Those callbacks use the bound
 * fields, so they depend on onCreateView having run first.
 */
package com.aldetia.tve.client.mobile.allshows;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.allshows.AllShowsInterfaceView;
import com.aldetia.tve.client.core.allshows.AllShowsPresenter;
import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.CollectionTab;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.utils.ColorUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.client.mobile.BuildConfigHelper;
import com.aldetia.tve.client.mobile.allshows.adapter.AllShowsPagerAdapter;
import com.aldetia.tve.mobile.R;

import java.util.List;

import rx.Observable;

/*
A Fragment that consists of a ViewPager for presenting various genres and their
different shows
 */
public class AllShowsFragment extends PresenterFragment<AllShowsPresenter> implements AllShowsInterfaceView {

  @Bind(R.id.view_pager_grid)
  protected ViewPager mViewPager;
  
  @Bind(R.id.title_text)
  protected TextView mTitleTextView;

  @Bind(R.id.layout_sliding_tab_strip)
  @Nullable
  protected LinearLayout mTabStrip;

  @Bind(R.id.progress_loader_default)
  ProgressWheel progressLoaderWheel;

  @Bind(R.id.frame_tab_bar)
  protected ViewGroup mFrameTabBar;

  @Bind(R.id.tabs)
  protected CustomSlidingTabStrip mSlidingTabStrip;

  @Nullable
  @Bind(R.id.nav_frame)
  protected ViewGroup mNavFrame;

  @Bind(R.id.layout_error_unable_to_connect)
  protected LinearLayout mLayoutUnableToConnectError;

  @Bind(R.id.image_exit_player)
  protected ImageView mExitPlayer;

  public static AllShowsFragment newInstance() {
    return new AllShowsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Track the all shows screen
    AdobeMobileAnalytics.getInstance(getActivity()).trackAllShows(getActivity());

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View fragment = inflater.inflate(R.layout.base_no_sliding_tabs_fragment_viewpager, container, false );

    // Binding has to come before any of the field uses below, or those fields are still null.
    ButterKnife.bind(this, fragment);

    // Set spinner to display
    progressLoaderWheel.setVisibility(View.VISIBLE);
    // The spinner stays visible until the presenter calls removeSpinner.
    progressLoaderWheel.startSpinning();

    // Setup the shelf provider
    getPresenter().setShelfProvider(new ShelfProviderUtils("allshows_layout", getContext()), getContext());

    // Pass along our typeface choice and add it to our sliding tab strip
    FontManager.getInstance().setFont(mSlidingTabStrip, getString(R.string.font_section_title_2));
    mTitleTextView.setText(R.string.all_shows_fragment_title);

    // The "usa" brand uses a white underline, and every other brand uses its brand level color.
    int underlineColor;
    if ("usa".equals(BuildConfigHelper.BRAND_NAME)) {
      underlineColor = getResources().getColor(R.color.white);
    } else {
      underlineColor = getResources().getColor(R.color.brand_level_color);
    }

    // Tint the chosen color for the underline of the sliding tab strip
    String customUnderlineColor = ColorUtils.tintColor(underlineColor, 0.8f);

    if (mSlidingTabStrip != null) {
      mSlidingTabStrip.setUnderlineColor(Color.parseColor(customUnderlineColor));
      // A 2dp underline is converted to pixels for the device's screen density.
      mSlidingTabStrip.setUnderlineHeight(PixelConversionUtils.dpToPx(2));
    }

    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The presenter gets a fresh shelf provider on resume only while it reports itself
    // uninitialized, so resuming an initialized screen leaves its loaded tabs in place.
    if (!getPresenter().isInitialized()) {
      getPresenter().setShelfProvider(new ShelfProviderUtils("allshows_layout", getContext()), getContext());
    }
  }

  @Override
  public void initializeAdapter(Observable<List<CollectionTab<Show>>> tabs) {
    // The pages are fragments nested inside this one, so the adapter is given the child fragment
    // manager. Passing the application context means the adapter and the tab fragments it creates
    // do not hold on to the activity.
    mViewPager.setAdapter(new AllShowsPagerAdapter(getChildFragmentManager(), tabs, getContext().getApplicationContext()));
    // The strip is attached after the adapter is set, so it builds its tabs from that adapter's
    // pages; notifyDataSetChanged then redraws them.
    mSlidingTabStrip.setViewPager(mViewPager);
    mSlidingTabStrip.notifyDataSetChanged();
  }

  @Override
  public void removeTab(){
    // Hides the whole tab strip container rather than only the tabs inside it.
    mTabStrip.setVisibility(View.GONE);
  }

  //Called from presenter when the spinner should be removed
  @Override
  public void removeSpinner() {
    progressLoaderWheel.stopSpinning();
    progressLoaderWheel.setVisibility(View.INVISIBLE);
  }

  // Displays error screen
  @Override
  public void displayError() {
    mLayoutUnableToConnectError.setVisibility(View.VISIBLE);
    mExitPlayer.setVisibility(View.VISIBLE);
    // The exit button leaves the error screen the same way the system back button would.
    mExitPlayer.setOnClickListener(v -> getActivity().onBackPressed());
  }

  @Override
  protected AllShowsPresenter initializeAndGetPresenter() {
    // The presenter is built here so that it takes its brand name from the build configuration.
    return new AllShowsPresenter() {

      @Override
      protected String getBrandName() {
          return BuildConfigHelper.BRAND_NAME;
      }
    };
  }

}
