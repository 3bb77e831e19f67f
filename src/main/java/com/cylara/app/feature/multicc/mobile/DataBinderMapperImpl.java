/*
 * Tells the data-binding library how to bind this module's only data-bound layout,
 * track_changer_fragment. A layout id is mapped to an internal constant, the root view's tag is
 * checked, and a TrackChangerBindingImpl is created. getLayoutId turns such a tag back into the
 * layout id, and collectDependencies adds the library's base adapters mapper.
 */
package com.cylara.app.feature.multicc.mobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.app.feature.multicc.mobile.databinding.TrackChangerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their binding classes, in the shape the data-binding
 * compiler gives every module mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_TRACKCHANGERFRAGMENT = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
    private static final HashMap<String, Integer> TAGS = new HashMap<>(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_changer_fragment, LAYOUT_TRACKCHANGERFRAGMENT);
        TAGS.put("layout/track_changer_fragment_0", R.layout.track_changer_fragment);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key. A layout that isn't this module's
        // therefore skips the block and gets null, meaning this mapper does not bind it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_TRACKCHANGERFRAGMENT) {
                // The tag must match exactly, including its _0 suffix; any other tag throws
                // instead of binding the wrong views.
                if ("layout/track_changer_fragment_0".equals(tag)) {
                    return new TrackChangerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for track_changer_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null or unknown tag gives 0, the same not-found value the lookup above uses.
        Integer value = TAGS.get(tag);
        return value == null ? 0 : value;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
