/*
 * Fills one video tile. The title text and the art's content description come from the video
 * item's tile, the out-of-package label shows only when it is flagged and has text, and a tap on
 * the root reports the item to the listener. The four values live in private fields that only
 * setVariable writes. It stores the value, sets dirty bit 0x1 and requests a rebind, and
 * executeBindings then rereads all four and rewrites every view.
 */
package com.cylara.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cylara.commonui.BR;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.VideoItem;

/**
 * Hand-written stand-in for the generated binding of layout-v21/bff_section_video_item.xml: the
 * video's title under its tile, the out-of-package label when it is out of the package; a tap
 * reports the video to the listener.
 */
public class BffSectionVideoItemBindingImpl extends BffSectionVideoItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With the root at slot 0, mapping the art, title and label ids to slots 1 to 3 accounts
        // for the four slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.commonui.R.id.video_art, 1);
        sViewsWithIds.put(com.cylara.commonui.R.id.video_title, 2);
        sViewsWithIds.put(com.cylara.commonui.R.id.video_out_of_package, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;
    private VideoItem mVideoItem;
    private ItemListener mListener;
    private boolean mIsOutOfPackage;
    private Integer mOutOfPackageInfo;

    public BffSectionVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BffSectionVideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** The variables the video item adapter sets; the others (analytics, title brand, featured) are not shown. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.videoItem == variableId) {
            mVideoItem = (VideoItem) variable;
        } else if (BR.listener == variableId) {
            mListener = (ItemListener) variable;
        } else if (BR.isOutOfPackage == variableId) {
            // Only Boolean.TRUE turns the flag on; null or any other object counts as false.
            mIsOutOfPackage = Boolean.TRUE.equals(variable);
        } else if (BR.outOfPackageInfo == variableId) {
            // After unboxing, this value reaches TextView.setText(int), so it is read as a string
            // resource id.
            mOutOfPackageInfo = (Integer) variable;
        } else {
            // These three ids report true but are neither stored nor followed by a rebind. Any
            // other id returns false.
            return BR.analytics == variableId || BR.isTitleBrand == variableId || BR.isFeatured == variableId;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final VideoItem item = mVideoItem;
        final ItemListener listener = mListener;
        String title = item == null || item.getVideoTile() == null ? null : item.getVideoTile().getTitle();
        videoTitle.setText(title);
        videoArt.setContentDescription(title);
        // Both conditions must hold, so a true flag with null info still hides the label. While
        // the label is hidden, its earlier text stays in place.
        videoOutOfPackage.setVisibility(mIsOutOfPackage && mOutOfPackageInfo != null ? View.VISIBLE : View.GONE);
        if (mIsOutOfPackage && mOutOfPackageInfo != null) {
            videoOutOfPackage.setText(mOutOfPackageInfo);
        }
        // The lambda captures this pass's item and listener, so a tap reports what the last rebind
        // bound. If either one is missing, the listener is removed.
        mboundView0.setOnClickListener(item == null || listener == null ? null : v -> listener.onItemClicked(item));
    }
}
