/*
 * Shows settings as swipeable tabs under a title, with a loading wheel, driven by a
 * SettingsPresenter. onCreateView inflates the layout and binds the views. For one brand it gates
 * the screen behind a parental modal. It then styles the tab strip and hands the presenter a
 * SettingsProvider. The presenter calls back initializeAdapter with the tab list, plus showSpinner
 * and showNetworkErrorDialog. mTabs, replaced in initializeAdapter, is shared with the page
 * listener that reports each selected tab to analytics. An optional argument id picks the tab that
 * opens first.
 */
package com.aldetia.tve.client.mobile.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.auth.utils.DialogUtils;
import com.aldetia.tve.client.core.base.fragment.PresenterFragment;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.model.core.SettingsItem;
import com.aldetia.tve.client.core.settings.SettingsInterfaceView;
import com.aldetia.tve.client.core.settings.SettingsPresenter;
import com.aldetia.tve.client.core.settings.SettingsProvider;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.ui.CustomSlidingTabStrip;
import com.aldetia.tve.client.core.utils.ColorUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.core.views.video.ProgressWheel;
import com.aldetia.tve.client.mobile.base.BaseNavActivity;
import com.aldetia.tve.client.mobile.mvpd.views.ParentalGatingView;
import com.aldetia.tve.client.mobile.settings.adapter.SettingsPagerAdapter;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends PresenterFragment<SettingsPresenter> implements SettingsInterfaceView {

    public final static String FAQ = "faq";
    /**
     * Argument key whose string value is matched case-insensitively against tab ids in
     * initializeAdapter to choose the starting tab.
     */
    public static final String SETTINGS_ITEM_ID_BUNDLE_KEY = "settings_item_id_bundle_key";
    private static final String SPROUT_BRAND = "sprout";

    /**
     * Tabs last received from the presenter. The list is empty from onAttach until
     * initializeAdapter runs, and the page-change listener reads it.
     */
    private ArrayList<SettingsItem> mTabs;
    private BaseNavActivity mBaseNavActivity;

    @Bind(R.id.view_pager_grid)
    protected ViewPager mViewPager;
    @Bind(R.id.title_text)
    protected TextView mTitleTextView;
    @Bind(R.id.tabs)
    protected CustomSlidingTabStrip mSlidingTabStrip;
    @Bind(R.id.progress_loader_default)
    ProgressWheel progressLoaderWheel;

    /**
     * @return a new instance of {@link SettingsFragment}.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseNavActivity. The reference
        // is used later to go back when the parental modal is dismissed with the back key.
        mBaseNavActivity = (BaseNavActivity)context;
        mTabs = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView already sets a provider every time the view is built. Here one is set again
        // only when the presenter reports it is not initialized.
        if(!getPresenter().isInitialized()) {
            getPresenter().setProvider(new SettingsProvider(getRealm(), getContext()), getContext());
        }
    }

    @Override
    protected SettingsPresenter initializeAndGetPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdobeMobileAnalytics.getInstance(getActivity()).trackSettingsFragment(getActivity());
        View v =  inflater.inflate(R.layout.base_no_sliding_tabs_fragment_viewpager, container, false);
        ButterKnife.bind(this, v);
        // Only the sprout brand, compared case-insensitively, shows the parental gate. Both answer
        // callbacks do nothing here, so only a back press leaves the screen, through the activity.
        if(BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(SPROUT_BRAND)) {
            ParentalGatingView.showParentalGatingModal(getContext());
            ParentalGatingView.setParentalGatingListener(new ParentalGatingView.ParentalGatingDialogListener() {
                @Override
                public void selectedCorrectValue() { }

                @Override
                public void selectedIncorrectValue() { }

                @Override
                public void onAndroidBackPressed() {
                    mBaseNavActivity.onBackPressed();
                }
            });
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position <= mTabs.size()) {
                    SettingsItem settingsItem = mTabs.get(position);
                    // Analytics needs the activity, which is null once the fragment is detached.
                    if (getActivity() != null) {
                        AdobeMobileAnalytics.getInstance(getActivity()).trackSettingsTab(getActivity(), settingsItem);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        FontManager.getInstance().setFont(mSlidingTabStrip, getString(R.string.font_section_title_2));

        int tabUnderlineColor;
        // Exact, case-sensitive match on the brand name, unlike the sprout check above.
        if (BuildConfigHelper.BRAND_NAME.equals("usa")) {
            tabUnderlineColor = getResources().getColor(R.color.white);
        }
        else {
            tabUnderlineColor = getResources().getColor(R.color.brand_level_color);
        }

        // tintColor returns a string, which Color.parseColor must accept or it throws
        // IllegalArgumentException. The parsed color becomes a 2 dp underline.
        String tabUnderlineTintedColor = ColorUtils.tintColor(tabUnderlineColor, .8f);

        if (mSlidingTabStrip != null) {
            mSlidingTabStrip.setUnderlineColor(Color.parseColor(tabUnderlineTintedColor));
            mSlidingTabStrip.setUnderlineHeight(PixelConversionUtils.dpToPx(2));
        }
        mTitleTextView.setText(getResources().getString(R.string.settings).toUpperCase());
        getPresenter().setProvider(new SettingsProvider(getRealm(), getContext()), getContext());
        return v;
    }

    @Override
    public void initializeAdapter(List<SettingsItem> tabs) {
        // The adapter gets the application context for reading resources, not this fragment's
        // activity.
        mViewPager.setAdapter(new SettingsPagerAdapter(getChildFragmentManager(), tabs, getContext().getApplicationContext()));
        mSlidingTabStrip.setViewPager(mViewPager);

        // Copied, so later changes to the presenter's list do not alter what the page listener
        // reads.
        mTabs = new ArrayList<>(tabs);

        Bundle args = getArguments();
        if(args != null && args.containsKey(SETTINGS_ITEM_ID_BUNDLE_KEY)) {
            String settingsItemId = args.getString(SETTINGS_ITEM_ID_BUNDLE_KEY);
            for (int i = 0; i < mTabs.size(); i++) {
                // A copy of i, because the lambda below can capture only effectively final locals.
                int position = i;
                SettingsItem settingsItem = mTabs.get(i);
                // Requires a non-null argument value. The loop returns at the first match, so with
                // duplicate ids the earliest tab wins. With no match the pager stays on its
                // default page.
                if (settingsItemId.equalsIgnoreCase(settingsItem.getId())) {
                    // Switch to the requested tab once the pager has laid out
                    mViewPager.postDelayed(() -> mViewPager.setCurrentItem(position), 1000);
                    return;
                }
            }
        }
    }

    @Override
    public void showSpinner(boolean visible) {
        // When shown, the wheel is made visible before spinning. When hidden, it stops first and
        // is left INVISIBLE, so it still takes up layout space.
        if(visible) {
            progressLoaderWheel.setVisibility(View.VISIBLE);
            progressLoaderWheel.startSpinning();
        }
        else {
            progressLoaderWheel.stopSpinning();
            progressLoaderWheel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNetworkErrorDialog() {
        DialogUtils.showNetworkErrorDialog(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
