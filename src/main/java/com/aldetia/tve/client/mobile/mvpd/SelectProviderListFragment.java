/*
 * Shows service providers as an alphabetical scrolling list, with a capital letter and divider
 * drawn above the first provider of each starting letter. setServiceProviders sorts a copy of the
 * list case-insensitively and gives that same copy to a ProviderHeaderDecoration and a
 * ProviderAdapter, so header positions and row positions agree. onCreateView must run before
 * setServiceProviders, which uses the bound RecyclerView, and before any drawing, since the
 * decoration reads the layout manager created there. Tapping a provider returns it to the calling
 * activity, starts authentication and closes the activity.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.auth.delegates.AdobePassDelegate;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.mvpd.ServiceProvider;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class SelectProviderListFragment extends SelectProviderFragment {
    public static final String LOG_TAG = SelectProviderListFragment.class.getSimpleName();
    @Bind(R.id.mvpd_full_list_recycler_view)
    public RecyclerView mFullListRecyclerView;
    /**
     * Set in onCreateView; the header decoration's onDraw asks it for the visible item range.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private AdobePassDelegate mAdobePassDelegate;
    private ProviderHeaderDecoration mHeaderDecoration;

    public SelectProviderListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mvpd_select_provider_list, container, false);
        ButterKnife.bind(this, view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mFullListRecyclerView.setLayoutManager(mLinearLayoutManager);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setServiceProviders(ArrayList<ServiceProvider> serviceProviders) {
        // Sorting a copy leaves the caller's list in its own order; the decoration and the adapter
        // below both index into this sorted copy.
        ArrayList<ServiceProvider> serviceProvidersCopy = new ArrayList(serviceProviders);
        Collections.sort(serviceProvidersCopy, new Comparator<ServiceProvider>() {
            @Override
            public int compare(ServiceProvider lhs, ServiceProvider rhs) {
                return lhs.getDisplayName().compareToIgnoreCase(rhs.getDisplayName());
            }
        });
        // Every call replaces the decoration added earlier, just as the adapter is replaced,
        // not added to.
        if (mHeaderDecoration != null) {
            mFullListRecyclerView.removeItemDecoration(mHeaderDecoration);
        }
        mHeaderDecoration = new ProviderHeaderDecoration(serviceProvidersCopy);
        mFullListRecyclerView.addItemDecoration(mHeaderDecoration);
        ProviderAdapter adapter = new ProviderAdapter(serviceProvidersCopy);
        mFullListRecyclerView.setAdapter(adapter);
    }

    /**
     * Maps each upper-cased first letter to the first position of a provider starting with it;
     * every display name must be non-empty for substring(0, 1). Example: the sorted list Alpha,
     * apex, Beta, Cable gives A→0, B→2, C→3, with apex filed under A because of upper-casing,
     * matching the case-insensitive sort.
     */
    public HashMap<String, Integer> getIndexMap(ArrayList<ServiceProvider> serviceProviders) {
        HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
        // Iterating backwards leaves each letter mapped to its first position in the list.
        for (int i = serviceProviders.size() - 1; i >= 0; i--) {
            ServiceProvider serviceProvider = serviceProviders.get(i);
            String start = serviceProvider.getDisplayName().substring(0, 1);
            indexMap.put(start.toUpperCase(), i);
        }
        return indexMap;
    }

    /**
     * Inverts getIndexMap; each letter has its own first position, so no entry is lost. The
     * example above gives 0→A, 2→B, 3→C, which the decoration uses to decide which positions get a
     * header.
     */
    public HashMap<Integer, String> getReverseIndexMap(ArrayList<ServiceProvider> serviceProviders) {
        HashMap<Integer, String> indexMap = new HashMap();
        HashMap<String, Integer> indices = getIndexMap(serviceProviders);
        for (Map.Entry<String, Integer> entry : indices.entrySet()) {
            indexMap.put(entry.getValue(), entry.getKey());
        }
        return indexMap;
    }

    /**
     * Collects the distinct upper-cased first letters; the TreeSet drops duplicates and keeps
     * natural String order, so Alpha, apex, Beta, Cable gives [A, B, C], the same order as the
     * sections in the sorted list.
     */
    public ArrayList<String> getAlphabet(ArrayList<ServiceProvider> serviceProviders) {
        TreeSet<String> alphabet = new TreeSet();
        for (int i = serviceProviders.size() - 1; i >= 0; i--) {
            ServiceProvider serviceProvider = serviceProviders.get(i);
            String start = serviceProvider.getDisplayName().substring(0, 1);
            alphabet.add(start.toUpperCase());
        }
        return new ArrayList(alphabet);
    }

    /**
     * Reserves space above each position that starts a letter group and draws the letter and a 1dp
     * divider line there. Sizes are measured once from the headline_3 text paint: charWidth is the
     * width of W and lineHeight the absolute font ascent.
     */
    final class ProviderHeaderDecoration extends RecyclerView.ItemDecoration {
        final HashMap<Integer, String> map;
        final int charWidth;
        final float lineHeight;
        final float dividerHeight;
        final float dividerOffset;
        final TextPaint tp;
        final Paint p;
        final Rect headerLetterBounds = new Rect();

        public ProviderHeaderDecoration(ArrayList<ServiceProvider> providers) {
            map = getReverseIndexMap(providers);
            p = new Paint();
            p.setColor(ContextCompat.getColor(getContext(), R.color.text));
            tp = new TextPaint();
            FontManager.getInstance().setFont(tp, "headline_3");
            tp.setColor(ContextCompat.getColor(getContext(), R.color.text));
            Paint.FontMetricsInt fm = tp.getFontMetricsInt();
            tp.getTextBounds("W", 0, 1, headerLetterBounds);
            charWidth = headerLetterBounds.width();
            lineHeight = Math.abs(fm.ascent);
            dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
            // The divider starts half a line above the item top, in the middle of the gap that
            // getItemOffsets reserves.
            dividerOffset = lineHeight / 2f;
        }

        @Override
        public void getItemOffsets(Rect outR, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Only first-of-letter positions get a top offset, one ascent tall, which is the space
            // the letter and divider are drawn into; other rows keep a zero offset.
            if (map.containsKey(pos)) {
                outR.top = (int) lineHeight;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int first = mLinearLayoutManager.findFirstVisibleItemPosition();
            int last = mLinearLayoutManager.findLastVisibleItemPosition();
            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();
            // Scans only the positions the layout manager reports as visible, drawing a header for
            // each one the reverse map marks as the start of a letter.
            for (int i = first; i <= last; i++) {
                if (map.containsKey(i)) {
                    RecyclerView.ViewHolder vh = parent.findViewHolderForLayoutPosition(i);
                    int top = vh.itemView.getTop();
                    tp.getTextBounds(map.get(i), 0, 1, headerLetterBounds);
                    int cWidth = headerLetterBounds.width();
                    // Centres the letter in a column charWidth + 2 * dividerLeft wide that starts
                    // at dividerLeft: with 16px padding, charWidth 20 and a 6px letter, off = (20
                    // + 32 - 6) / 2 = 23, so the text starts at x = 39 and the divider at 16 * 3 +
                    // 20 = 68.
                    float off = ((charWidth + 2 * dividerLeft) - cWidth) / 2f;
                    c.drawRect(dividerLeft * 3 + charWidth, top - dividerOffset, dividerRight, top - dividerOffset + dividerHeight, p);
                    // The item top serves as the text baseline, so the letter sits inside the
                    // ascent-high gap above the row.
                    c.drawText(map.get(i), dividerLeft + off, top, tp);
                }
            }
        }
    }

    /**
     * Puts each provider's display name in a row and, as a SectionIndexer, offers the letters from
     * getAlphabet as sections, each mapped to its first position through getIndexMap.
     */
    public final class ProviderAdapter extends RecyclerView.Adapter<ProviderViewHolder> implements SectionIndexer {
        private ArrayList<ServiceProvider> mServiceProviders;
        private HashMap<String, Integer> indexMap;
        private ArrayList<String> mAlphabet;

        public ProviderAdapter(ArrayList<ServiceProvider> serviceProviders) {
            mServiceProviders = serviceProviders;
            indexMap = getIndexMap(serviceProviders);
            mAlphabet = getAlphabet(serviceProviders);
        }

        @Override
        public ProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mvpd_provider_list_item, parent, false);
            return new ProviderViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ProviderViewHolder holder, int position) {
            ServiceProvider serviceProvider = mServiceProviders.get(position);
            holder.textView.setText(serviceProvider.getDisplayName());
            // A row reacts to a tap only when its provider id is a key of providersMap; the
            // IProvider from that map, not the ServiceProvider, is what gets returned and
            // authenticated.
            holder.textView.setOnClickListener((View v) -> {
                if (providersMap.containsKey(serviceProvider.getId())) {
                    Timber.deprecatedD(LOG_TAG, "=> SelectProviderGridFragment:  Selected Provider: " + serviceProvider.getId());
                    IProvider provider = providersMap.get(serviceProvider.getId());
                    Intent intent = new Intent();
                    intent.putExtra("provider", provider);
                    // The result is set before finish so the calling activity receives the chosen
                    // provider under the provider extra.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    mAdobePassDelegate = (AdobePassDelegate) AdobePassDelegate.getInstance();
                    mAdobePassDelegate.authenticate(provider);
                    AuthManager.getInstance().setSelectedIProvider(provider);
                    // Tracking runs after the selection is stored in AuthManager and takes the
                    // provider name from there.
                    AdobeMobileAnalytics.getInstance(getActivity()).trackSelectProviderListSelection(getActivity(),
                            AuthManager.getInstance().getSelectedProviderName());
                    getActivity().finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mServiceProviders == null ? 0 : mServiceProviders.size();
        }

        @Override
        public String[] getSections() {
            return mAlphabet.toArray(new String[mAlphabet.size()]);
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Looks the section's letter up in indexMap: with sections [A, B, C] from the example,
            // section 1 is B and gives position 2.
            return indexMap.get(mAlphabet.get(sectionIndex));
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }

    public final class ProviderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ProviderViewHolder(View itemView) {
            super(itemView);
            // The row layout's root view must be a TextView, since the whole item view is cast to
            // one.
            this.textView = (TextView) itemView;
        }
    }
}
