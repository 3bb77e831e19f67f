/*
 * Turns a VMAP XML string into a Vmap model with the XML helpers of VastResponseParser. tryParse
 * parses the text, checks the root's local name, and then copies each AdBreak child into a
 * VmapAdBreak with its three attributes. It also copies any nested AdSource, VASTAdData and inline
 * VAST element, and VastResponseParser.parseVast builds the VAST model. A failed parse or a root
 * other than VMAP returns Optional.ofNull() instead of throwing.
 */
package com.solroria.androidadinsertion.util;

import com.solroria.androidadinsertion.model.vmap.AdSource;
import com.solroria.androidadinsertion.model.vmap.VastAdData;
import com.solroria.androidadinsertion.model.vmap.Vmap;
import com.solroria.androidadinsertion.model.vmap.VmapAdBreak;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a VMAP document (its AdBreaks with inline VAST ad data). tryParse gives an empty
 * Optional when the text is not a VMAP document.
 */
public class VmapResponseParser {
    private final String xml;

    public VmapResponseParser(String xml) {
        this.xml = xml;
    }

    public Optional<Vmap> tryParse() {
        Element root;
        try {
            // Any exception from parsing, not only an XML syntax error, leads to the no-result
            // return.
            root = VastResponseParser.parseXml(xml).getDocumentElement();
        } catch (Exception e) {
            return Optional.ofNull();
        }
        if (!"VMAP".equals(VastResponseParser.localName(root))) return Optional.ofNull();

        List<VmapAdBreak> breaks = new ArrayList<>();
        // Breaks are added to the list in the order children returns them.
        for (Element b : VastResponseParser.children(root, "AdBreak")) {
            VmapAdBreak adBreak = new VmapAdBreak();
            adBreak.setTimeOffset(b.getAttribute("timeOffset"));
            adBreak.setBreakType(b.getAttribute("breakType"));
            adBreak.setBreakId(b.getAttribute("breakId"));
            Element source = VastResponseParser.child(b, "AdSource");
            if (source != null) {
                AdSource adSource = new AdSource();
                adSource.setId(source.getAttribute("id"));
                Element data = VastResponseParser.child(source, "VASTAdData");
                if (data != null) {
                    VastAdData vastAdData = new VastAdData();
                    Element vast = VastResponseParser.child(data, "VAST");
                    // A VASTAdData element without a VAST child still gets a VastAdData, with no
                    // VAST set on it.
                    if (vast != null) vastAdData.setVast(VastResponseParser.parseVast(vast));
                    adSource.setVastAdData(vastAdData);
                }
                adBreak.setAdSource(adSource);
            }
            breaks.add(adBreak);
        }
        Vmap vmap = new Vmap();
        vmap.setAdBreaksList(breaks);
        return Optional.of(vmap);
    }
}
