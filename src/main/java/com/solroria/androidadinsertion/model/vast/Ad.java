package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** A VAST Ad: an InLine ad or a Wrapper pointing at another VAST document. */
public class Ad {
    private String id;
    private int sequence;
    private InLine inLine;
    private Wrapper wrapper;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public InLine getInLine() { return inLine; }
    public void setInLine(InLine inLine) { this.inLine = inLine; }
    public Wrapper getWrapper() { return wrapper; }
    public void setWrapper(Wrapper wrapper) { this.wrapper = wrapper; }

    /** The first linear of the inline's or else the wrapper's creatives, or null. */
    public Linear getLinear() {
        Creatives creatives = inLine != null ? inLine.getCreatives() : wrapper != null ? wrapper.getCreatives() : null;
        if (creatives == null || creatives.getCreativeList() == null) return null;
        for (Creative creative : creatives.getCreativeList()) {
            if (creative.getLinear() != null) return creative.getLinear();
        }
        return null;
    }

    /** The duration ("HH:MM:SS[.mmm]") of the ad's linear creative, or null. */
    public String getDuration() {
        Linear linear = getLinear();
        return linear != null ? linear.getDuration() : null;
    }
}
