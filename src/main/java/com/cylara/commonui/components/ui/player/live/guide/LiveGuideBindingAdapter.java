/*
 * Turns a guide response into the live guide table. On the first bind it builds the time-slot
 * headers, the stream row headers and the program rows, marks rows the user may not play, sets up
 * accessibility and attaches a new table adapter. On later binds it only passes the current stream
 * access name to the adapter already attached. A schedule with no programs is dropped along with
 * the stream at the same index, so row headers and program rows stay aligned. A response missing
 * its guide data or schedules is logged and skipped.
 */
package com.cylara.commonui.components.ui.player.live.guide;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.evrencoskun.tableview.TableView;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.data.model.api.bff.GuideProgram;
import com.cylara.data.model.api.bff.GuideResponse;
import com.cylara.data.model.api.bff.GuideStream;
import com.cylara.data.model.api.bff.Schedule2;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.managers.SessionManager2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiveGuideBindingAdapter
{
    public static void bind(TableView tableView, GuideResponse guideResponse, LiveGuideEventsSubject eventsSubject, String streamAccessName)
    {
        if (guideResponse != null && guideResponse.getGuideData() != null && guideResponse.getGuideData().getSchedules() != null)
        {
            // An attached adapter means the table was already filled, so the rows are not rebuilt
            // from this response. The cast relies on that adapter being the LiveGuideTableAdapter
            // created below.
            if (tableView.getAdapter() != null)
            {
                ((LiveGuideTableAdapter) tableView.getAdapter()).setStreamAccessName(streamAccessName);
            }
            else
            {
                List<String> columnHeaderList = guideResponse.getGuideData().getSlots();
                List<GuideStream> rowHeaderList = new ArrayList<>();
                List<List<GuideProgram>> cellRowsList = new ArrayList<>();
                Set<Integer> disabledStreams = new HashSet<>();

                // Must run before collectRowHeaders, which reads the indices this call puts in
                // disabledStreams. Example: schedules [A with programs, B empty, C with programs]
                // give cell rows [A, C] and the set {1}, so streams [s0, s1, s2] become row
                // headers [s0, s2].
                collectCellRows(guideResponse.getGuideData().getSchedules(), cellRowsList, disabledStreams);
                collectRowHeaders(guideResponse.getGuideData().getStreams(), rowHeaderList, disabledStreams);

                tableView.setHasFixedWidth(true);
                // These indices are positions in the filtered row list. The set is null when
                // authentication is disabled.
                tableView.setDisabledRows(findUnavailableStreams(rowHeaderList));
                // Row headers are hidden from accessibility services while cells are exposed. The
                // same delegate instance set on the cell list is handed to the adapter, which also
                // sets it on every cell and row header view.
                tableView.getRowHeaderRecyclerView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                tableView.getCellRecyclerView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                LiveGuideCellViewAccessibilityDelegate liveGuideCellViewAccessibilityDelegate = new LiveGuideCellViewAccessibilityDelegate();
                ViewCompat.setAccessibilityDelegate(tableView.getCellRecyclerView(), liveGuideCellViewAccessibilityDelegate);

                LiveGuideTableAdapter liveGuideTableAdapter = new LiveGuideTableAdapter(tableView.getContext(), eventsSubject, streamAccessName,
                    liveGuideCellViewAccessibilityDelegate);

                // A null slot list is logged as size -1.
                Logger2.debug("MobLiveGuideBinder", "[bind] columnHeadersList.size: %s, rowHeadersList.size: %s, cellRowsList.size: %s", (columnHeaderList != null ? columnHeaderList.size() : -1), rowHeaderList.size(), cellRowsList.size());
                // The adapter is attached to the table before setAllItems, because the table
                // library creates the adapter's inner header and cell adapters when it is
                // attached.
                tableView.setAdapter(liveGuideTableAdapter);
                liveGuideTableAdapter.setAllItems(columnHeaderList, rowHeaderList, cellRowsList);
            }
        }
        else
        {
            Logger2.debug("MobLiveGuideBinder", "[bind] skip");
        }
    }

    // region -- helper methods --

    private static void collectCellRows(List<Schedule2> sourceList, List<List<GuideProgram>> cellRowsList, Set<Integer> disabledStreams)
    {
        for (int i = 0; i < sourceList.size(); i++)
        {
            Schedule2 schedule = sourceList.get(i);

            // a schedule without programs marks its stream as left out of the rows
            if (schedule != null && schedule.getData() != null && schedule.getData().getPrograms() != null && schedule.getData().getPrograms().size() != 0)
            {
                // Only the first program of each kept schedule is flagged as on now. It records i,
                // its index in the unfiltered schedule list, which differs from its table row once
                // an earlier schedule was dropped: C above keeps 2 though it shows as row 1.
                schedule.getData().getPrograms().get(0).getData().setOnNow(true);
                schedule.getData().getPrograms().get(0).getData().setRowPosition(i);
                cellRowsList.add(schedule.getData().getPrograms());
            }
            else
            {
                disabledStreams.add(i);
            }
        }
    }

    private static void collectRowHeaders(List<GuideStream> sourceList, List<GuideStream> rowHeaderList, Set<Integer> disabledStreams)
    {
        // Relies on streams sharing indices with schedules; a stream whose index is not in the set
        // is kept.
        for (int i = 0; i < sourceList.size(); i++)
        {
            if (!disabledStreams.contains(i))
            {
                rowHeaderList.add(sourceList.get(i));
            }
        }
    }

    private static Set<Integer> findUnavailableStreams(List<GuideStream> streams)
    {
        if (!SessionManager2.isAuthenticationEnabled()) return null;

        Set<Integer> disabledStreams = new HashSet<>();
        for (int i = 0; i < streams.size(); i++)
        {
            GuideStream guideStream = streams.get(i);

            // Null stream entries stay enabled; any other stream is disabled when the cloud path
            // auth client reports its resource id as not authorized.
            if (guideStream != null && !CloudPathManager.getInstance().getAuthClient().isResourceAuthorized(guideStream.getData().getResourceId()))
            {
                disabledStreams.add(i);
            }
        }
        return disabledStreams;
    }

    // endregion
}
