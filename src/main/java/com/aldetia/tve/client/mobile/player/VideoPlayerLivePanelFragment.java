/*
 * Shows the details of one live schedule entry in a panel. newInstance stores only the entry's
 * guid in the arguments, and onCreate looks the entry up in the default Realm by that guid.
 * onCreateView inflates the layout, binds the views and fills in the program's show title, title,
 * metadata line and description. The metadata line joins the start air time, the duration in whole
 * minutes and the rating with " | ".
 */
package com.aldetia.tve.client.mobile.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.utils.TimeZoneUtils;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class VideoPlayerLivePanelFragment extends Fragment {
    private static final String ARG_LIVE_SCHEDULE_GUID = "live_schedule_guid";
    private LiveScheduleEntry mLiveSchedule;
    @Bind(R.id.text_live_date)
    TextView textLiveDate;
    @Bind(R.id.text_live_description)
    TextView textLiveDescription;
    @Bind(R.id.text_live_name)
    TextView textLiveName;
    @Bind(R.id.text_live_title)
    TextView textLiveTitle;

    /**
     * The entry's guid goes in the arguments Bundle, so a fragment the system recreates through the
     * no-argument constructor finds its entry in Realm again in onCreate.
     */
    public static VideoPlayerLivePanelFragment newInstance(LiveScheduleEntry liveSchedule) {
        VideoPlayerLivePanelFragment fragment = new VideoPlayerLivePanelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LIVE_SCHEDULE_GUID, liveSchedule.getGuid());
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or when no entry has the guid, findFirst leaves mLiveSchedule null,
        // and onCreateView reads it with no check, so a matching entry must exist.
        if (getArguments() != null) {
            mLiveSchedule = Realm.getDefaultInstance().where(LiveScheduleEntry.class).equalTo("guid", getArguments().getString(ARG_LIVE_SCHEDULE_GUID)).findFirst();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_fragment_video_player_live_panel, container, false);
        // The @Bind fields stay null until this bind runs, so it must come before the setText
        // calls.
        ButterKnife.bind(this, view);
        this.textLiveName.setText(this.mLiveSchedule.getLiveScheduleProgram().getShowTitle());
        this.textLiveTitle.setText(this.mLiveSchedule.getLiveScheduleProgram().getTitle());
        this.textLiveDate.setText(getMetadataFormat());
        this.textLiveDescription.setText(this.mLiveSchedule.getLiveScheduleProgram().getDescription());
        return view;
    }

    protected String getMetadataFormat() {
        return TimeZoneUtils.getAirTimeFromTimeStamp(this.mLiveSchedule.getStartTime(), false) + " | " + getCurrentTime(this.mLiveSchedule.getLiveScheduleProgram().getDuration()) + " | " + this.mLiveSchedule.getLiveScheduleProgram().getRating();
    }

    protected String getCurrentTime(Long duration) {
        // Minutes are truncated: 5400 seconds gives "90 min" and 119 gives "1 min".
        return Long.toString(TimeUnit.SECONDS.toMinutes(duration.longValue())) + " min";
    }
}
