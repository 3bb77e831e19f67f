/*
 * Pairs one AdCue with what the ad server's answer produced for it: the VMAP break, the VAST and
 * VMAP responses, the ad list, the ad set manifest, and each linear ad's wrappers. Apart from
 * plain accessors, it derives the cue's id, preroll flag and timeline bounds from the AdCue and
 * tolerates a null cue. PreparedAdEvent copies the ad list and the manifest's playlist URLs into
 * its own working lists.
 */
package com.solroria.androidadinsertion.model;

import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.Linear;
import com.solroria.androidadinsertion.model.vast.Vast;
import com.solroria.androidadinsertion.model.vast.Wrapper;
import com.solroria.androidadinsertion.model.vmap.Vmap;
import com.solroria.androidadinsertion.model.vmap.VmapAdBreak;
import java.util.HashMap;
import java.util.List;

/** An ad cue with the ads resolved for it from the ad server's VMAP/VAST answer. */
public class ResolvedAdCue {
    private AdCue adCue;
    private VmapAdBreak vmapAdBreak;
    private Vast vastResponse;
    private Vmap vmapResponse;
    private AdSetManifest adSetManifest;
    /**
     * Maps each linear ad to the wrappers found for it; it is null until set.
     */
    private HashMap<Linear, List<Wrapper>> linearWrapperHashMap;
    private List<Ad> resolvedAdList;
    /**
     * Length of preroll already stitched ahead of this cue. It shifts getStartTime and, through
     * it, getEndTime, and it defaults to 0.
     */
    private long prerollOffset;
    /**
     * Boxed so that null can mean no stitched length, which makes getEndTime fall back to the
     * cue's own duration.
     */
    private Long stitchedAdDuration;

    public AdCue getAdCue() { return adCue; }
    public void setAdCue(AdCue adCue) { this.adCue = adCue; }
    public VmapAdBreak getVmapAdBreak() { return vmapAdBreak; }
    public void setVmapAdBreak(VmapAdBreak vmapAdBreak) { this.vmapAdBreak = vmapAdBreak; }
    public Vast getVastResponse() { return vastResponse; }
    public void setVastResponse(Vast vastResponse) { this.vastResponse = vastResponse; }
    public Vmap getVmapResponse() { return vmapResponse; }
    public void setVmapResponse(Vmap vmapResponse) { this.vmapResponse = vmapResponse; }
    public AdSetManifest getAdSetManifest() { return adSetManifest; }
    public void setAdSetManifest(AdSetManifest adSetManifest) { this.adSetManifest = adSetManifest; }
    public HashMap<Linear, List<Wrapper>> getLinearWrapperHashMap() { return linearWrapperHashMap; }
    public void setLinearWrapperHashMap(HashMap<Linear, List<Wrapper>> linearWrapperHashMap) { this.linearWrapperHashMap = linearWrapperHashMap; }
    public List<Ad> getResolvedAdList() { return resolvedAdList; }
    public void setResolvedAdList(List<Ad> resolvedAdList) { this.resolvedAdList = resolvedAdList; }
    public long getPrerollOffset() { return prerollOffset; }
    public void setPrerollOffset(long prerollOffset) { this.prerollOffset = prerollOffset; }
    public Long getStitchedAdDuration() { return stitchedAdDuration; }
    public void setStitchedAdDuration(Long stitchedAdDuration) { this.stitchedAdDuration = stitchedAdDuration; }

    /** The cue's id ("-1" for a preroll or a cue without one). */
    public String getId() {
        return adCue != null && adCue.getId() != null ? adCue.getId() : "-1";
    }

    public Boolean getPreroll() {
        // Boolean.TRUE.equals treats a null preroll flag as false, just like a missing cue.
        return adCue != null && Boolean.TRUE.equals(adCue.getPreroll());
    }

    /** The cue's position in the stitched timeline: its content position plus the stitched preroll. */
    public long getStartTime() {
        // For example, a cue at 30000 with a prerollOffset of 15000 starts at 45000; with no cue,
        // the result is prerollOffset alone.
        return (adCue != null ? adCue.getStartTime() : 0L) + prerollOffset;
    }

    /** Where content goes on after the cue: past its stitched ads, else past the break the cue replaces. */
    public long getEndTime() {
        Long breakDuration = adCue != null ? adCue.getDuration() : null;
        // The stitched length wins over the cue's duration: a start of 45000 with
        // stitchedAdDuration 20000 ends at 65000 whatever the cue says. With neither value set,
        // the end equals the start.
        return getStartTime() + (stitchedAdDuration != null ? stitchedAdDuration : breakDuration != null ? breakDuration : 0L);
    }
}
