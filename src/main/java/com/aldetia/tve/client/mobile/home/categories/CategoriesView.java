/*
 * Hosts the home categories as a tabbed pager with one page per visible shelf, a sliding tab
 * strip, and a navigation container whose height follows a sliding panel. onCreateView inflates
 * and binds the views and styles the tab strip. The presenter then calls initializeAdapters with
 * the visible shelves, and later updateVisibleFragments or visibleShelvesChanged to move the
 * selection or swap the shelf list. Outside callers forward navigation delegates, panel state and
 * slide offsets, and the homepage load signal is passed straight to the presenter.
 */
package com.aldetia.tve.client.mobile.home.categories;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.base.view.PeristentPresenterView;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.ui.CustomViewPager;
import com.aldetia.tve.client.core.utils.ColorUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.mobile.home.categories.adapter.CategoryViewPagerAdapter;
import com.aldetia.tve.client.mobile.home.categories.presenter.CategoriesInterfaceView;
import com.aldetia.tve.client.mobile.home.categories.presenter.CategoriesPresenter;
import com.aldetia.tve.mobile.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import rx.Observable;

public class CategoriesView extends PeristentPresenterView<CategoriesPresenter> implements CategoriesInterfaceView {

    @Bind(R.id.view_pager_grid) public CustomViewPager mViewPager;
    @Bind(R.id.tabs) public CustomSlidingTabStrip mSlidingTabStrip;
    @Bind(R.id.frame_tab_bar) public View mNavigationContainer;

    /**
     * Created in initializeAdapters; setNavigationDelegate and visibleShelvesChanged dereference
     * it, so they expect that call to have come first.
     */
    private CategoryViewPagerAdapter mCategoryViewPagerAdapter;
    private NavigationDelegate mNavigationDelegate;

    public CategoriesView(Context context) {
        super(context);
    }

    public CategoriesView(Context context, AttributeSet attr) {super(context, attr);}

    @Override
    protected View onCreateView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_fragment_viewpager, CategoriesView.this, false);
        // Binding must come before the styling below, which reads the tab strip and view pager
        // fields.
        ButterKnife.bind(CategoriesView.this, view);
        String fontName = getString(R.string.font_section_title_2);
        getManagers().getFontManager().setFont(mSlidingTabStrip, fontName);

        String categoryFont = getString(R.string.font_section_title_2);
        getManagers().getFontManager().setFont(mSlidingTabStrip, categoryFont);

        int indicatorColor;
        if ("usa".equals("usa")) {
            indicatorColor = getResources().getColor(R.color.white);
        } else {
            indicatorColor = getResources().getColor(R.color.brand_level_color);
        }
        // tintColor returns a color string at factor 0.8, which Color.parseColor turns back into
        // an int for the tab underline.
        String lightIndicatorColor = ColorUtils.tintColor(indicatorColor, 0.8f);

        if(mSlidingTabStrip != null) {
            mSlidingTabStrip.setUnderlineColor(Color.parseColor(lightIndicatorColor));
            mSlidingTabStrip.setUnderlineHeight(PixelConversionUtils.dpToPx(2));
        }

        if (DeviceProfileUtils.isInLandscapeOrientation(getContext()) && getManagers().getAppConfigUtils().isTablet()){
            // On landscape tablets a page margin separates neighbouring pages.
            mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.list_peeking_x_offset));
        }

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void setNavigationDelegate(NavigationDelegate navigationDelegate){
        mNavigationDelegate = navigationDelegate;
        // Only the recycler view of the page shown now gets the new delegate; the adapter was
        // built with whatever delegate was held when initializeAdapters ran.
        CategoriesRecyclerView categoriesRecyclerView = mCategoryViewPagerAdapter.getItemAt(mViewPager.getCurrentItem());
        if(categoriesRecyclerView != null) {
            categoriesRecyclerView.setNavigationDelegate(navigationDelegate);
        }
    }

    /**
     * Disables the horizontal paging of the view pager while the bottom panel is collapsed.
     *
     *  @param panelState group panel states as Expanded, Collapsed, Hidden, Anchored, Dragging.
     */

    public void setViewPagerListener(SlidingUpPanelLayout.PanelState panelState){
        // Any state other than COLLAPSED, including DRAGGING, re-enables paging; panelState must
        // be non-null because equals is called on it.
        if(panelState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
            mViewPager.setPagingEnabled(false);
        }else{
            mViewPager.setPagingEnabled(true);
        }
    }

    public View getNavigationContainer() {
        return mNavigationContainer;
    }

    public void setHomePageDataLoadCompleted(Observable<Boolean> observable){
        getPresenter().setDataLoadCompleted(observable);
    }

    @Override
    protected CategoriesPresenter initializeAndGetPresenter() {
        return new CategoriesPresenter();
    }

    @Override
    public void initializeAdapters(List<Shelf> visibleShelves) {
        // The adapter is given the navigation delegate held at this moment, which is null if
        // setNavigationDelegate has not been called yet.
        mCategoryViewPagerAdapter = new CategoryViewPagerAdapter(mSubscriptions, mNavigationDelegate, getRealm(), visibleShelves, CategoriesView.this);
        mViewPager.setAdapter(mCategoryViewPagerAdapter);
        mSlidingTabStrip.setViewPager(mViewPager);
    }

    @Override
    public int currentShelfItem() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void updateVisibleFragments(int position, int shelfItemsCount) {
        // Clamps into 0..shelfItemsCount-1. With 5 shelves, 7 becomes 4 and -2 becomes 0. With 0
        // shelves, min gives -1 and max lifts it to 0.
        position = Math.max(0, Math.min(shelfItemsCount - 1, position));
        mViewPager.setCurrentItem(position);
        mSlidingTabStrip.setSelectedPosition(position);
        mSlidingTabStrip.notifyDataSetChanged();
        // After the strip is notified, the category font is applied again through the FontManager
        // singleton instead of getManagers().
        String categoryFont = getString(R.string.font_section_title_2);
        FontManager.getInstance().setFont(mSlidingTabStrip, categoryFont);
    }

    @Override
    public void visibleShelvesChanged(List<Shelf> visibleShelves) {
        // The new shelf list is set before hardRefresh runs.
        mCategoryViewPagerAdapter.setVisibleShelves(visibleShelves);
        mCategoryViewPagerAdapter.hardRefresh();
    }


    public void updateSlidingPanelOffset(Float slidingOffset) {
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // Height is titleBarHeight times (1 + offset), truncated to int. With a 56 px bar, offset
        // 0 keeps 56, 0.5 gives 84 and 1 gives 112; requestLayout then applies it.
        mNavigationContainer.getLayoutParams().height = (int)(titleBarHeight + (titleBarHeight*slidingOffset));
        mNavigationContainer.requestLayout();
    }
}
