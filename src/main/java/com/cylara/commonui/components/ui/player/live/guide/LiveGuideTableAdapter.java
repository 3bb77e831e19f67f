/*
 * Feeds the live guide table: time-slot strings as column headers, streams as row headers and
 * programs as cells. Each view is inflated through data binding and filled by setting binding
 * variables. Cells and row headers of the stream matching the current stream access name are bound
 * as selected, get content descriptions from a shared helper, and take view ids from the
 * accessibility delegate shared with the table's cell list. setStreamAccessName changes that name
 * later and rebinds rows and cells so the highlight follows it.
 */
package com.cylara.commonui.components.ui.player.live.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.data.model.api.bff.GuideProgram;
import com.cylara.data.model.api.bff.GuideStream;
import com.cylara.logic.utils.StatusBarUtils;

public class LiveGuideTableAdapter extends AbstractTableAdapter<String, GuideStream, GuideProgram>
{
    private final LayoutInflater inflater;
    private final LiveGuideEventsSubject subject;
    private final LiveGuideCellViewAccessibilityDelegate accessibilityDelegate;
    /**
     * The only mutable state; it starts from the constructor and afterwards changes only through
     * setStreamAccessName.
     */
    private String streamAccessName;

    public LiveGuideTableAdapter(Context context, LiveGuideEventsSubject subject, String streamAccessName,
            LiveGuideCellViewAccessibilityDelegate accessibilityDelegate)
    {
        super(context);
        inflater = LayoutInflater.from(context);
        this.subject = subject;
        this.streamAccessName = streamAccessName;
        this.accessibilityDelegate = accessibilityDelegate;
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup viewGroup, int i)
    {
        final ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.live_guide_listing_item, viewGroup, false);
        return new CellViewHolder(viewDataBinding);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition)
    {
        GuideProgram cellItem = (GuideProgram) cellItemModel;
        CellViewHolder cellViewHolder = ((CellViewHolder) holder);
        cellViewHolder.getBinding().setVariable(BindingIds.item, cellItem);

        // Width grows with the number of slots the program spans, at 220 dp per slot, and is then
        // converted to pixels and truncated to int. A program from slot 2 to slot 4 gets 440 dp.
        int width = (int) StatusBarUtils.dpToPx((cellItem.getData().getEndSlot() - cellItem.getData().getStartSlot()) * 220, inflater.getContext());
        cellViewHolder.getBinding().setVariable(BindingIds.cellWidth, width);
        cellViewHolder.getBinding().setVariable(BindingIds.eventsSubject, subject);

        // A null adapter access name never matches, since equals with null returns false.
        boolean shouldHighlightCell = cellItem.getData().getStreamAccessName().equals(streamAccessName);
        cellViewHolder.getBinding().setVariable(BindingIds.isSelected, shouldHighlightCell);

        // Case-insensitive match of the channel id against a fixed id. For cells the flag only
        // feeds the content description, while row headers also bind it.
        boolean isNbcNews = "nbcnews".equalsIgnoreCase(cellItem.getData().getChannelId());

        LiveGuideAccessibilityKt.setLiveGuideContentDescription(cellViewHolder.itemView, cellItem, streamAccessName, isNbcNews);
        // The id comes from the cell's column and row position, so a recycled holder takes the id
        // of the position it now shows.
        cellViewHolder.itemView.setId(accessibilityDelegate.computeViewId(columnPosition, rowPosition));
        ViewCompat.setAccessibilityDelegate(cellViewHolder.itemView, accessibilityDelegate);
    }

    /**
     * All three areas use one view type, so the create methods ignore their view-type argument.
     */
    @Override
    public int getColumnHeaderItemViewType(int i)
    {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int i)
    {
        return 0;
    }

    @Override
    public int getCellItemViewType(int i)
    {
        return 0;
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup viewGroup, int i)
    {
        final ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.live_guide_column_header_item, viewGroup, false);
        return new ColumnHeaderViewHolder(viewDataBinding);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition)
    {
        String columnHeaderItem = (String) columnHeaderItemModel;
        ColumnHeaderViewHolder columnViewHolder = ((ColumnHeaderViewHolder) holder);
        columnViewHolder.getBinding().setVariable(BindingIds.timeSlot, columnHeaderItem);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup viewGroup, int i) {
        final ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, ResourceIds.Layout.live_guide_row_header_item, viewGroup, false);
        return new RowHeaderViewHolder(viewDataBinding);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition)
    {
        GuideStream rowHeaderItem = (GuideStream) rowHeaderItemModel;
        RowHeaderViewHolder rowHeaderViewHolder = ((RowHeaderViewHolder) holder);
        rowHeaderViewHolder.getBinding().setVariable(BindingIds.item, rowHeaderItem);

        boolean shouldHighlightRow = rowHeaderItem.getData().getStreamAccessName().equals(streamAccessName);
        rowHeaderViewHolder.getBinding().setVariable(BindingIds.isSelected, shouldHighlightRow);

        boolean isNbcNews = "nbcnews".equalsIgnoreCase(rowHeaderItem.getData().getChannelId());
        rowHeaderViewHolder.getBinding().setVariable(BindingIds.isNbcNews, isNbcNews);

        LiveGuideAccessibilityKt.setBrandContentDescription(rowHeaderViewHolder.itemView, rowHeaderItem, streamAccessName, isNbcNews);
        // Row header ids come from getColumnBaseId with the row position, so the same delegate
        // derives both these and the cell ids.
        rowHeaderViewHolder.itemView.setId(accessibilityDelegate.getColumnBaseId(rowPosition));
        ViewCompat.setAccessibilityDelegate(rowHeaderViewHolder.itemView, accessibilityDelegate);
    }

    @Override
    public View onCreateCornerView()
    {
        // Inflated with no parent, so layout params from the root of that layout are not applied
        // here.
        View liveGuideCornerLayout = inflater.inflate(ResourceIds.Layout.live_guide_corner, null);
        return liveGuideCornerLayout;
    }

    public void setStreamAccessName(String streamAccessName)
    {
        // Null or unchanged names return early, so rows and cells are not rebound for nothing.
        if (streamAccessName == null || streamAccessName.equals(this.streamAccessName)) return;

        this.streamAccessName = streamAccessName;
        // Only row headers and cells read the access name, so column headers are not refreshed.
        // Each adapter is null-checked before it is notified.
        RowHeaderRecyclerViewAdapter<GuideStream> recyclerAdapter = getRowHeaderRecyclerViewAdapter();
        if (recyclerAdapter != null)
        {
            recyclerAdapter.notifyDataSetChanged();
        }
        CellRecyclerViewAdapter<GuideProgram> cellAdapter = getCellRecyclerViewAdapter();
        if (cellAdapter != null)
        {
            cellAdapter.notifyCellDataSetChanged();
        }
    }
}
