/*
 * Guides TalkBack through a TableView-based live guide whose cells sit in CellRecyclerView rows
 * nested inside an outer CellRecyclerView. View ids encode position in blocks of MULTIPLIER: a
 * header id is a multiple of 1000 and its cells follow it (3000, 3001, 3002…). The node-info setup
 * uses that arithmetic to chain traversal from a header to its cells and on to the next header. A
 * focused cell that is offscreen is scrolled into its row, and sibling rows and the column header
 * are then kept aligned. focusedIndex remembers the last position whose focus cleared, so leaving
 * a row's final cell can reset every row to the start.
 */
package com.cylara.commonui.components.ui.player.live.guide

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrencoskun.tableview.TableView
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView
import com.evrencoskun.tableview.layoutmanager.ColumnLayoutManager

class LiveGuideCellViewAccessibilityDelegate : AccessibilityDelegateCompat() {
    /**
     * -1 means no position has been recorded yet. Hover events set it to 0, and focus-cleared
     * events store the host's position.
     */
    private var focusedIndex = -1

    fun setFocusedIndex(focusedIndex: Int) {
        this.focusedIndex = focusedIndex
    }

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER ||
            event.eventType == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT
        ) {
            this.focusedIndex = 0
        }

        super.onPopulateAccessibilityEvent(host, event)
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {

        if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            val programLayout = host as? ConstraintLayout
            val recyclerView = programLayout?.parent as? CellRecyclerView
            if (recyclerView != null) {
                val adapter = recyclerView.adapter
                val count = adapter?.itemCount ?: 0

                // 0-based index
                val position = recyclerView.layoutManager?.getPosition(host) ?: -1

                // Resets the scroll position of the main TableView
                if (position == (count - 1) && ((this.compareWithFocused(position) == 1) || position == 0)) {
                    // Reached only when the host is the row's last item and either it is also
                    // position 0 or a recorded position is no greater than it. With 6 items,
                    // leaving position 5 after 3 resets; leaving 5 with focusedIndex -1 does not.
                    programLayout?.let { layout ->
                        val tableView = findTableView(layout)
                        tableView?.let {
                            resetScrollPosition(it)
                        }
                    }
                }

                // Stored after the check so that the comparison above sees the previously recorded
                // position.
                this.setFocusedIndex(position)
            }
        }

        super.onInitializeAccessibilityEvent(host, event)
    }


    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent
    ): Boolean {
        when (event.eventType) {
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                // Only a child that is a CellRecyclerView with a ColumnLayoutManager is handled,
                // which also keeps the unchecked cast in findChildByDescription valid.
                val columnLayoutManager = findColumnLayoutManager(child)
                columnLayoutManager?.let { manager ->
                    val visibleItemPositions = getVisibleItemPositions(manager)
                    val offscreenChild = findChildByDescription(child, event)
                    offscreenChild?.let {
                        val position = manager.getPosition(offscreenChild)
                        // Visibility is judged by the adapter positions of the visible view
                        // holders. A matched cell missing from that list is scrolled to, and the
                        // row sends a scrolled event that the TYPE_VIEW_SCROLLED branch handles
                        // when it passes through this delegate.
                        if (isOffscreen(visibleItemPositions, position)) {
                            manager.scrollToPosition(position)
                            child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SCROLLED)
                        }
                    }
                }
            }
            AccessibilityEvent.TYPE_VIEW_SCROLLED -> {
                syncScrollPosition(child, host)
            }
        }

        return super.onRequestSendAccessibilityEvent(host, child, event)
    }


    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Initialize the node info.
        val viewId: Int = host.id

        if (isRowHeaderId(viewId)) {
            val tableView: TableView? = host.parent.parent as? TableView
            // A header points forward to the id just after it, which is its first cell, e.g. 3000
            // to 3001.
            val tableCellView: View? = tableView?.findViewById(viewId + 1)

            info.setTraversalBefore(tableCellView)

            if (!isFirstColumn(host)) {
                // this is the sibling id of the traversalAfter view:
                // firstRowView.id - 1000 + (number of cells in the previous column)
                val id = this.getNextTraversalId(viewId, host)

                val headerView: TableView? = host.parent.parent as? TableView
                val cellView: View? = headerView?.findViewById(id)

                info.setTraversalAfter(cellView)
            }
        } else {
            // The last cell points forward to the next header, e.g. 1005 gives 2000. The
            // first cell points back to viewId - 1, e.g. 1001 gives 1000.
            if (isLastColumn(host) && isFirstColumn(host)) {
                // A one-item row is both first and last, so it gets both links.
                setTraversalBeforeNode(viewId, host, info)
                setTraversalAfterNode(viewId, host, info)
            } else if (isLastColumn(host)) {
                setTraversalBeforeNode(viewId, host, info)
            } else if (isFirstColumn(host)) {
                setTraversalAfterNode(viewId, host, info)
            }
        }

        super.onInitializeAccessibilityNodeInfo(host, info)
    }

    private fun getNextTraversalId(viewId: Int, view: View): Int {
        val recyclerRow = view.parent as? CellRecyclerView
        val tableView = recyclerRow?.parent as? TableView
        // For header 3000 this looks up outer position 1 (3000 / 1000 - 2). A row with 5 items
        // gives 2005, the preceding group's last cell, and a missing row counts as 0, giving 2000.
        val adjacentRow = tableView?.cellRecyclerView?.layoutManager?.findViewByPosition(viewId / 1000 - 2)
        val sizeOfAdjacentColumn = (adjacentRow as? CellRecyclerView)?.adapter?.itemCount ?: 0

        return viewId - 1000 + sizeOfAdjacentColumn
    }

    private fun isRowHeaderId(viewId: Int): Boolean {
        return (viewId % 1000) == 0
    }

    private fun findTableView(layout: ConstraintLayout?): TableView? {
        return layout?.parent?.let {
            // Climbs two CellRecyclerView levels, the cell row and then the outer list, to reach
            // the TableView; any other nesting yields null.
            return@let ((it as? CellRecyclerView)?.parent as? CellRecyclerView)?.parent as? TableView
        }
    }

    private fun findColumnLayoutManager(view: View?): ColumnLayoutManager? {
        return view?.let {
            return@let it as? CellRecyclerView
        }?.let {
            return@let it.layoutManager as? ColumnLayoutManager
        }
    }

    private fun isOffscreen(positions: List<Int>, childPosition: Int): Boolean {
        return !positions.contains(childPosition)
    }

    private fun findChildByDescription(view: View, event: AccessibilityEvent): View? {
        var result: View? = null
        val recyclerView = view as CellRecyclerView

        for (i in 0 until recyclerView.childCount) {
            val childView = recyclerView.getChildAt(i)

            // When several children share the event's description, the last one wins. If none
            // match, the result is null.
            result = when (childView.contentDescription == event.contentDescription) {
                true -> childView
                false -> result
            }
        }
        return result
    }

    private fun syncScrollPosition(view: View?, parent: ViewGroup) {
        (view as? CellRecyclerView)?.let { unscrolledChild ->
            (unscrolledChild.parent as? CellRecyclerView)?.let {
                val childCount: Int = it.childCount

                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val childView: View = it.getChildAt(i)

                        if (childView is CellRecyclerView) {
                            // Rows in SCROLL_STATE_DRAGGING are left alone. The others move by the
                            // offset difference, e.g. a scrolled row at x 300 and a sibling at x
                            // 120 with equal y gives scrollBy(180, 0).
                            if (childView != unscrolledChild && childView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                                val dx: Int = unscrolledChild.scrolledX - childView.scrolledX
                                val dy: Int = unscrolledChild.scrolledY - childView.scrolledY
                                childView.scrollBy(dx, dy)
                            }
                        }
                    }
                }

                // The column header is aligned the same way, through the TableView two levels
                // above the host.
                val tableView = parent.parent as? TableView

                tableView?.columnHeaderRecyclerView?.let {
                    val dx: Int = unscrolledChild.scrolledX - it.scrolledX
                    val dy: Int = unscrolledChild.scrolledY - it.scrolledY
                    it.scrollBy(dx, dy)
                }
            }
        }
    }

    fun computeViewId(column: Int, row: Int): Int {
        // Row 1, column 4 gives 2 * 1000 + 5 = 2005. While column + 1 stays below MULTIPLIER, a
        // cell id never lands on a header multiple.
        return (row + 1) * MULTIPLIER + column + 1
    }

    fun getColumnBaseId(column: Int): Int {
        // Column 1 gives 2000, the same base that computeViewId uses for row 1.
        return ((column + 1) * MULTIPLIER)
    }

    companion object {
        const val MULTIPLIER = 1000
    }

    private fun resetScrollPosition(tableView: TableView) {
        scrollToPosition(tableView, 0)
    }

    private fun scrollToPosition(tableView: TableView, position: Int) {
        // Moves the column header and each inner row to the same position; children that are not
        // CellRecyclerViews are skipped by the safe cast.
        tableView.columnHeaderRecyclerView.layoutManager?.let {
            it.scrollToPosition(position)
        }

        val childCount = tableView.cellRecyclerView.childCount

        for (index in 0..childCount) {
            val child = tableView.cellRecyclerView.getChildAt(index)
            val recyclerView = child as? CellRecyclerView
            recyclerView?.layoutManager?.let {
                it.scrollToPosition(position)
            }
        }
    }

    /**
     * Collects the adapter positions of the visible view holders.
     *
     * @param layoutManager the layout manager holding the visible view holders
     * @return the list of visible positions
     */
    private fun getVisibleItemPositions(layoutManager: ColumnLayoutManager): List<Int> {
        return layoutManager.visibleViewHolders.map {
            it.adapterPosition
        }
    }

    /**
     * Compares the position with the focused index.
     *
     * @param position Current position
     * @return 0 when no index is focused yet, 1 on or after the focused index, -1 before it
     */
    private fun compareWithFocused(position: Int) = when {
        this.focusedIndex == -1 -> 0
        position >= this.focusedIndex -> 1
        else -> -1
    }

    /**
     * Sets the traversalAfter to the view with the preceding id.
     */
    private fun setTraversalAfterNode(viewId: Int, view: View, info: AccessibilityNodeInfoCompat) {
        // The host must be a ConstraintLayout, because this cast throws otherwise.
        val tableView = findTableView(view as ConstraintLayout)
        val cellView = tableView?.findViewById<View>(viewId - 1)

        info.setTraversalAfter(cellView)
    }

    /**
     * Sets the traversalBefore to the header view of the next group.
     */
    private fun setTraversalBeforeNode(viewId: Int, view: View, info: AccessibilityNodeInfoCompat) {
        val tableView = findTableView(view as ConstraintLayout)
        val headerView = tableView?.findViewById<View>((viewId / MULTIPLIER + 1) * MULTIPLIER)

        info.setTraversalBefore(headerView)
    }

    /**
     * Checks to see if the View is on the rightmost edge.
     */
    private fun isLastColumn(view: View): Boolean {
        val recyclerRow = view.parent as? CellRecyclerView
        val size = recyclerRow?.adapter?.itemCount ?: return false
        // Returns false when the parent is not a CellRecyclerView or lacks an adapter or layout
        // manager, so such cells get no end-of-row link.
        val columnInfo = recyclerRow.layoutManager?.getPosition(view) ?: return false

        return (size - 1) == columnInfo
    }

    /**
     * Checks to see if the View is on the leftmost edge.
     */
    private fun isFirstColumn(view: View): Boolean {
        val row = view.parent as? CellRecyclerView
        // A null position compares unequal to 0, so cells outside a CellRecyclerView are never
        // treated as first.
        val columnInfo = row?.layoutManager?.getPosition(view)

        return columnInfo == 0
    }
}
