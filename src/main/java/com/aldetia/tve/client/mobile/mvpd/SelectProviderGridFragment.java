/*
 * Shows the provider picker as a fixed grid of nine logo cells, sized by orientation and device
 * type to fill the list area. onCreateView sets up the grid with an empty adapter, and
 * setServiceProviders later swaps in an adapter holding the loaded providers; cells past the list
 * stay grey placeholders. Tapping a logo whose id is in the inherited providers map starts
 * authentication for that provider, records it as selected, tracks the choice and closes the
 * activity. The column and row counts and the orientation read at view creation are shared by the
 * layout setup, the divider decoration and the adapter's cell sizing.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldetia.tve.client.core.auth.delegates.AdobePassDelegate;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.mvpd.ServiceProvider;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.ui.image.AspectRatioImageView;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;

public class SelectProviderGridFragment extends SelectProviderFragment {
    private final static String LOG_TAG = SelectProviderGridFragment.class.getSimpleName();
    /**
     * Captured once in onCreateView; 1 is portrait and 2 is landscape, matching Android's
     * Configuration constants.
     */
    private int currentOrientation;
    private AdobePassDelegate mAdobePassDelegate;
    /**
     * Grid dimensions chosen in onCreateView; noOfCols also decides which cells get top and right
     * dividers, and noOfRows divides the grid height into cell heights.
     */
    private int noOfCols;
    private int noOfRows;

    @Bind(R.id.mvpd_select_provider_recycler_view) public RecyclerView mRecyclerView;
    @Bind(R.id.mvpd_view_full_list_button) public View mFullListButton;
    @Bind(R.id.mvpd_about_usa_button) public View mAboutUsaNowButton;


    /**
     * Hands off to the host activity's full list; the cast requires the fragment to be hosted by
     * SelectProviderActivity.
     */
    private final View.OnClickListener mFullListButtonOnClickListener = v -> {
        SelectProviderActivity selectProviderActivity = (SelectProviderActivity) getActivity();
        selectProviderActivity.showProviderList();
    };


    private final View.OnClickListener mAboutUsaNowButtonOnClickListener = v -> {
        // Abandons the pending sign-in, then hands back an intent pointing at the settings item
        // with id "faq" as this activity's OK result before finishing, so the caller receives it
        // as result data.
        AuthManager.getInstance().cancelAuthentication();
        Intent data = RootActivity.routeTo(getContext(), 5);
        final Bundle bundle = new Bundle();
        bundle.putString(SettingsFragment.SETTINGS_ITEM_ID_BUNDLE_KEY, "faq");
        data.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    };


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mvpd_select_provider_fragment, container, false);
        ButterKnife.bind(this, view);
        mFullListButton.setOnClickListener(mFullListButtonOnClickListener);
        mAboutUsaNowButton.setOnClickListener(mAboutUsaNowButtonOnClickListener);
        // Starts with an empty list so all nine cells render as grey placeholders until
        // setServiceProviders installs the loaded providers.
        mRecyclerView.setAdapter(new ProviderAdapter(getActivity(), new ArrayList<ServiceProvider>())); //Load first (default - API Loading State)
        currentOrientation = getResources().getConfiguration().orientation;

        /** # of columns/rows based on orientation */
        if (AppConfigUtils.getInstance().isPhone() && (currentOrientation == 2)) {
            // Phone in landscape uses a 5 x 2 grid, so the nine cells fill the first row and four
            // slots of the second.
            noOfCols = 5;
            noOfRows = 2;
        } else {
            // Every other case, including tablets in either orientation, uses 3 x 3, which holds
            // exactly nine cells.
            noOfCols = 3;
            noOfRows = 3;
        }
        /** Phone and Portrait - set weight */
        if (AppConfigUtils.getInstance().isPhone() && currentOrientation == 1) {
            // Zero height with weight 1 lets the LinearLayout parent give the grid whatever height
            // is left after its other children.
            mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        /** Set Layout Mgr */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), noOfCols);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        /** Divider between cells */
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(1));
        return view;
    }

    /**
     * Item divider between cells
     */
    class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        /**
         * Converts the dp size to pixels once, so every cell gets the same pixel offset on this
         * device.
         */
        public ItemOffsetDecoration(int dividerSizeInDp) {
            offset = PixelConversionUtils.dpToPx(dividerSizeInDp);
        }

        /**
         * Every cell gets left and bottom offsets; only the first row adds a top and only the last
         * column adds a right, so each shared edge carries one divider. With 3 columns, positions
         * 0 to 2 get a top edge and positions 2, 5 and 8 get a right edge.
         */
        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildAdapterPosition(view) < noOfCols) {
                outRect.top = offset;
            }
            outRect.bottom = offset;
            outRect.left = offset;

            if ((parent.getChildAdapterPosition(view) + 1) % noOfCols == 0) {
                outRect.right = offset;
            }
        }
    }


    @Override public void setServiceProviders(ArrayList<ServiceProvider> serviceProviders) {
        // Replaces the whole adapter instead of updating the current one; the new adapter still
        // reports nine cells whatever the list size.
        ProviderAdapter adapter = new ProviderAdapter(getActivity(), serviceProviders);
        mRecyclerView.setAdapter(adapter);
    }


    public final class ProviderAdapter extends RecyclerView.Adapter<ProviderViewHolder> {

        private Context mContext;
        /**
         * May hold fewer than nine entries; getItem maps the missing positions to null.
         */
        private ArrayList<ServiceProvider> mServiceProviders; // Stores API Array


        public ProviderAdapter(Context c, ArrayList<ServiceProvider> serviceProviders) {
            mContext = c;
            mServiceProviders = serviceProviders;
        }

        @Override public ProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Aspect ratio sizing is enabled only on a tablet in portrait; in every other case an
            // explicit height is set below.
            AspectRatioImageView v = (AspectRatioImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mvpd_provider_item, parent, false);
            /** Tablet Portrait - No height constraints */
            v.setAspectRatioEnabled(AppConfigUtils.getInstance().isTablet() && currentOrientation == 1);
            /** No aspect ratio - setting height of cell */
            if (!v.getAspectRatioEnabled()) {
                // Each cell takes an equal share of the grid's height as measured when the holder
                // is created, e.g. 900 px over 3 rows gives 300 px per cell.
                int height = mRecyclerView.getHeight() / noOfRows;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                v.setLayoutParams(params);

            }

            return new ProviderViewHolder(v);
        }

        @Override public void onBindViewHolder(final ProviderViewHolder holder, int position) {
            //Bind data here
            final ServiceProvider serviceProvider = getItem(position); // internal function

            if (serviceProvider != null) {
                // The logo URI is the configured file path with the provider's app picker image
                // path appended.
                Uri mvpdLogo = Uri.withAppendedPath(Uri.parse(mGlobalSettings.getFilePath()), serviceProvider.getAppPickerImage2x());
                Glide.with(mContext).load(mvpdLogo).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder.imageView);

                holder.imageView.setOnClickListener(new View.OnClickListener() {

                    @Override public void onClick(View v) {
                        // Only providers known to the providers map can be selected
                        if (providersMap.containsKey(serviceProvider.getId())) {

                            Timber.tag(LOG_TAG).d("=> SelectProviderGridFragment:  Selected Provider: " + serviceProvider.getId());

                            try {
                                IProvider provider = providersMap.get(serviceProvider.getId());
                                mAdobePassDelegate = (AdobePassDelegate) AdobePassDelegate.getInstance();
                                mAdobePassDelegate.authenticate(provider);
                                
                                /** Set selected provider */
                                AuthManager.getInstance().setSelectedIProvider(provider);
                                // Runs after setSelectedIProvider because it reads back the name
                                // of the provider just stored.
                                AdobeMobileAnalytics.getInstance(getActivity()).trackSelectProviderGrid(getActivity(), AuthManager.getInstance().getSelectedProviderName());

                                getActivity().finish();
                            } catch (Exception ex) {
                                // Any failure in authentication, selection or tracking is only
                                // logged; finish is then skipped and the picker stays open.
                                Timber.tag(LOG_TAG).d("=> SelectProviderGridFragment:  error: " + ex.getMessage());
                            }
                        }
                    }
                });

            } else {
                // Grey fill for positions beyond the loaded list.
                holder.imageView.setImageResource(R.color.very_light_grey);
            }


        }

        private void resetOrientationImageViewHolder(ProviderViewHolder holder, float scaledWith) {
            if (scaledWith < 600) {
                Timber.tag(LOG_TAG).d("=> resetOrientationImageViewHolder scaledWith < 600");

            }

        }

        /**
         * Sets the width to wrap content and the height from resizeDimensions, then reapplies the
         * params so the image view is laid out again.
         */
        private void resizeLayoutParams(ProviderViewHolder holder, float scaledWith) {
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            Timber.tag(LOG_TAG).d("=> scaledWith: " + scaledWith);
            layoutParams.height = resizeDimensions(holder, scaledWith);
            Timber.tag(LOG_TAG).d("=> layoutParams.height: " + layoutParams.height);
            holder.imageView.setLayoutParams(layoutParams);
        }

        @Override public int getItemCount() {
            // Fixed at nine so the grid always shows a full set of cells, whether or not providers
            // have loaded.
            return 9; // Here we want to reserve 9 cells
        }

        public ServiceProvider getItem(int position) {
            // Null for a missing list or an out-of-range position, which onBindViewHolder renders
            // as a grey cell.
            return mServiceProviders != null && position < mServiceProviders.size() ? mServiceProviders.get(position) : null;
        }

        /**
         * Picks the cell image height for the given scaled width.
         */
        private int resizeDimensions(ProviderViewHolder holder, float scaledWith) {
            // Height bands by scaled width: below 600 keeps the default, 600 to 640 and 640 to 680
            // use their own dimens (the latter split on a scaled density of exactly 2), and 680 or
            // more wraps content. For example, a width of 650 at density 3 takes the nonnormal
            // dimen.
            int height = (int) getResources().getDimension(R.dimen.select_provider_default_image_height);
            float scale = DeviceProfileUtils.getScaledDensity(getActivity());

            if (scaledWith >= 600 && scaledWith < 640) {
                height = (int) getResources().getDimension(R.dimen.select_provider_default_image_height_600_640);

            } else if (scaledWith >= 640 && scaledWith < 680) {

                if (scale == 2f) {
                    height = (int) getResources().getDimension(R.dimen.select_provider_default_image_height_640_680_normal);
                    holder.imageView.setRotation(holder.imageView.getRotation() * -1);

                } else {
                    height = (int) getResources().getDimension(R.dimen.select_provider_default_image_height_640_680_nonnormal);
                    holder.imageView.setRotation(holder.imageView.getRotation() * -1);

                }

            } else if (scaledWith >= 680) {
                height = LinearLayout.LayoutParams.WRAP_CONTENT;

            }

            // Phone landscape overrides every band with an equal share of the grid height, the
            // same rule onCreateViewHolder uses.
            if (AppConfigUtils.getInstance().isPhone() && currentOrientation == 2) {
                height = mRecyclerView.getHeight() / noOfRows;

            }

            return height;
        }
    }

}
