/*
 * Collects video tracking values as a String-to-String map under fixed "tve." keys. The nested
 * Builder starts with an empty HashMap. Each setter stores one value under its key and returns the
 * builder so calls chain, and build wraps that map in an event whose getMap exposes it. Setting a
 * key twice keeps the last value, and null values are stored as given because HashMap accepts
 * them. The linear, VOD and clip setters differ only in their key names.
 */
package com.aldetia.tve.client.core.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple builder to make a easier to maintain code for Video tracking, code is based on video spec per business logic.
 */
public final class VideoTrackingEvent {
    private Map<String, String> dataMap = new HashMap<>();

    /**
     * Keeps the given map itself, so the event and the builder that made it share one map; puts on
     * that builder after build show up in the event.
     */
    private VideoTrackingEvent(Map pMap) {
        dataMap = pMap;
    }

    /**
     * Returns the stored map as a raw Map, so callers must treat its keys and values as Strings
     * themselves.
     */
    public Map getMap() {
        return dataMap;
    }

    public static class Builder{
        /**
         * Fresh for each Builder; every setter writes into it, and build passes it on as is.
         */
        private Map<String, String> mMap;
        public Builder() {
            mMap = new HashMap<>();
        }

        /**
         * Stores any key exactly as given with no "tve." prefix added, so put("tve.season", "3")
         * has the same effect as season("3").
         */
        public Builder put(String key, String value) {
            mMap.put(key, value);
            return this;
        }


        public Builder videoProgram(String videoProgram) {
            // Every named setter follows this pattern: put the value under one fixed key, then
            // return this for chaining.
            mMap.put("tve.videoprogram", videoProgram);
            return this;
        }


        public Builder videoId(String videoProgram) {
            mMap.put("tve.videoid", videoProgram);
            return this;
        }

        /**
         * Titles are stored as given, with no trimming or escaping here.
         */
        public Builder videoTitle(String videoTitle) {
            mMap.put("tve.videotitle", videoTitle);
            return this;
        }

        public Builder videoContent(String videocontent) {
            mMap.put("tve.videocontent", videocontent);
            return this;
        }
        public Builder videoadid(String videoadid) {
            mMap.put("tve.videoadid", videoadid);
            return this;
        }
        public Builder playertech(String playertech) {
            mMap.put("tve.playertech", playertech);
            return this;
        }
        public Builder videomvpd(String videomvpd) {
            mMap.put("tve.videomvpd", videomvpd);
            return this;
        }


        public Builder videoplayertype(String videoplayertype) {
            mMap.put("tve.videoplayertype", videoplayertype);
            return this;
        }
        public Builder videoscreen(String videoscreen) {
            mMap.put("tve.videoscreen", videoscreen);
            return this;
        }
        public Builder videostatus(String videostatus) {
            // Status is free text; nothing limits it to a fixed set of values.
            mMap.put("tve.videostatus", videostatus);
            return this;
        }
        public Builder playerurl(String playerurl) {
            mMap.put("tve.playerurl", playerurl);
            return this;
        }
        public Builder videoguid(String videoguid) {
            mMap.put("tve.videoguid", videoguid);
            return this;
        }
        public Builder videodaypart(String videodaypart) {
            mMap.put("tve.videodaypart", videodaypart);
            return this;
        }
        public Builder length(String length) {
            // Length is kept as text; no unit or format is checked.
            mMap.put("tve.length", length);
            return this;
        }
        public Builder playername(String playername) {
            mMap.put("tve.playername", playername);
            return this;
        }
        public Builder initiate(String initiate) {
            mMap.put("tve.initiate", initiate);
            return this;
        }
        public Builder subcat1(String subcat1) {
            mMap.put("tve.subcat1", subcat1);
            return this;
        }
        public Builder subcat2(String subcat2) {
            mMap.put("tve.subcat2", subcat2);
            return this;
        }
        public Builder cliptype(String cliptype) {
            mMap.put("tve.cliptype", cliptype);
            return this;
        }
        public Builder homecallsign(String homecallsign) {
            mMap.put("tve.homecallsign", homecallsign);
            return this;
        }
        public Builder airdate(String airdate) {
            // The airdate is stored as the caller's string, unparsed.
            mMap.put("tve.airdate", airdate);
            return this;
        }
        public Builder season(String season) {
            // Season and episode number are strings, so "3" and "03" count as different values.
            mMap.put("tve.season", season);
            return this;
        }
        public Builder epnumber(String epnumber) {
            mMap.put("tve.epnumber", epnumber);
            return this;
        }
        public Builder restart(Boolean isRestart) {
            // Calls toString on the Boolean, so true stores "true" and false stores "false"; a
            // null argument throws NullPointerException before anything is stored.
            mMap.put("tve.restart", isRestart.toString());
            return this;
        }

        /* linear events */
        public Builder videolinearadstart(String videolinearadstart) {
            // Each linear event has its own key, so setting both ad start and ad end in one
            // builder leaves two entries in the map.
            mMap.put("tve.videolinearadstart", videolinearadstart);
            return this;
        }
        public Builder videolinearadend(String videolinearadend) {
            mMap.put("tve.videolinearadend", videolinearadend);
            return this;
        }
        public Builder videolinearadpause(String videolinearadpause) {
            mMap.put("tve.videolinearadpause", videolinearadpause);
            return this;
        }
        public Builder videolinearstreamstart(String videolinearstreamstart) {
            // Stream start and stream end use separate keys, so both can be present in one event.
            mMap.put("tve.videolinearstreamstart", videolinearstreamstart);
            return this;
        }
        public Builder videolinearprogstart(String videolinearprogstart) {
            mMap.put("tve.videolinearprogstart", videolinearprogstart);
            return this;
        }
        public Builder videolinearsegstart(String videolinearsegstart) {
            mMap.put("tve.videolinearsegstart", videolinearsegstart);
            return this;
        }
        public Builder videolinearsegend(String videolinearsegend) {
            mMap.put("tve.videolinearsegend", videolinearsegend);
            return this;
        }
        public Builder videolinearstreamend(String videolinearstreamend) {
            mMap.put("tve.videolinearstreamend", videolinearstreamend);
            return this;
        }
        public Builder videolinearscrub(String videolinearscrub) {
            mMap.put("tve.videolinearscrub", videolinearscrub);
            return this;
        }
        public Builder videolinearpause(String videolinearpause) {
            mMap.put("tve.videolinearpause", videolinearpause);
            return this;
        }

        /*vod video events*/

        public Builder videovodadstart(String videovodadstart) {
            // VOD ad keys are separate from the linear ones, for example "tve.videovodadstart"
            // versus "tve.videolinearadstart", so both can sit in one map.
            mMap.put("tve.videovodadstart", videovodadstart);
            return this;
        }
        public Builder videovodadend(String videovodadend) {
            mMap.put("tve.videovodadend", videovodadend);
            return this;
        }
        public Builder videovodadpause(String videovodadpause) {
            mMap.put("tve.videovodadpause", videovodadpause);
            return this;
        }
        public Builder videovoddisplayad(String videovoddisplayad) {
            mMap.put("tve.videovoddisplayad", videovoddisplayad);
            return this;
        }

        // vodstart and videovodstart share the same key string 
        public Builder videolineavideovodstartrpause(String videovodstart) {
            // Whichever of the two setters runs last decides the stored value.
            mMap.put("tve.videovodstart", videovodstart);
            return this;
        }
        public Builder videovodstart(String videovodstart) {
            mMap.put("tve.videovodstart", videovodstart);
            return this;
        }
        
        public Builder videovodsegstart(String videovodsegstart) {
            mMap.put("tve.videovodsegstart", videovodsegstart);
            return this;
        }
        /**
         * The 25, 50 and 75 setters each use their own key, so one builder can carry all three
         * values at once.
         */
        public Builder videovod25(String videovod25) {
            mMap.put("tve.videovod25", videovod25);
            return this;
        }
        public Builder videovod50(String videovod50) {
            mMap.put("tve.videovod50", videovod50);
            return this;
        }
        public Builder videovod75(String videovod75) {
            mMap.put("tve.videovod75", videovod75);
            return this;
        }
        public Builder videovodend(String videovodend) {
            mMap.put("tve.videovodend", videovodend);
            return this;
        }
        public Builder videovodscrub(String videovodscrub) {
            mMap.put("tve.videovodscrub", videovodscrub);
            return this;
        }

        public Builder videovodpause(String videovodpause) {
            mMap.put("tve.videovodpause", videovodpause);
            return this;
        }
        // clip
        public Builder videovodclipadstart(String videovodclipadstart) {
            // Clip keys add "clip" after "vod", which keeps clip entries apart from full VOD ones
            // such as "tve.videovodadstart".
            mMap.put("tve.videovodclipadstart", videovodclipadstart);
            return this;
        }
        public Builder videovodclipadend(String videovodclipadend) {
            mMap.put("tve.videovodclipadend", videovodclipadend);
            return this;
        }
        public Builder videovodclipadpause(String videovodclipadpause) {
            mMap.put("tve.videovodclipadpause", videovodclipadpause);
            return this;
        }
        public Builder videovodclipdisplayad(String videovodclipdisplayad) {
            mMap.put("tve.videovodclipdisplayad", videovodclipdisplayad);
            return this;
        }
        public Builder videovodclipstart(String videovodclipstart) {
            // Clip start has its own key and does not touch "tve.videovodstart".
            mMap.put("tve.videovodclipstart", videovodclipstart);
            return this;
        }
        public Builder videovodclip25(String videovodclip25) {
            mMap.put("tve.videovodclip25", videovodclip25);
            return this;
        }
        public Builder videovodclip50(String videovodclip50) {
            mMap.put("tve.videovodclip50", videovodclip50);
            return this;
        }
        public Builder videovodclip75(String videovodclip75) {
            mMap.put("tve.videovodclip75", videovodclip75);
            return this;
        }
        public Builder videovodclipend(String videovodclipend) {
            mMap.put("tve.videovodclipend", videovodclipend);
            return this;
        }
        public Builder videovodclipscrub(String videovodclipscrub) {
            mMap.put("tve.videovodclipscrub", videovodclipscrub);
            return this;
        }
        public Builder videovodclippause(String videovodclippause) {
            mMap.put("tve.videovodclippause", videovodclippause);
            return this;
        }



        /**
         * Returns a new event around the builder's current map; calling build twice yields two
         * events sharing that one map.
         */
        public VideoTrackingEvent build() {
            return new VideoTrackingEvent(mMap);
        }
    }

}
