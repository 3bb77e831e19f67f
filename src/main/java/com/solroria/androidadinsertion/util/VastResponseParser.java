/*
 * Turns VAST XML text into the Vast model using a namespace-aware DOM parser. performRequest
 * parses the text and checks that the root is VAST. It then walks each Ad's InLine and Wrapper
 * into impressions, errors, creatives with linears, media files and tracking events, and ad
 * verification extensions. Any failure is logged and returned as an empty Optional instead of
 * being thrown. Elements are matched by local name. A missing attribute reads as an empty string,
 * or as 0 where an integer is expected.
 */
package com.solroria.androidadinsertion.util;

import com.solroria.androidadinsertion.logging.Logger;
import com.solroria.androidadinsertion.model.VastConfig;
import com.solroria.androidadinsertion.model.vast.Ad;
import com.solroria.androidadinsertion.model.vast.AdVerifications;
import com.solroria.androidadinsertion.model.vast.Creative;
import com.solroria.androidadinsertion.model.vast.Creatives;
import com.solroria.androidadinsertion.model.vast.Error;
import com.solroria.androidadinsertion.model.vast.Extension;
import com.solroria.androidadinsertion.model.vast.Extensions;
import com.solroria.androidadinsertion.model.vast.Impression;
import com.solroria.androidadinsertion.model.vast.InLine;
import com.solroria.androidadinsertion.model.vast.JavaScriptResource;
import com.solroria.androidadinsertion.model.vast.Linear;
import com.solroria.androidadinsertion.model.vast.MediaFile;
import com.solroria.androidadinsertion.model.vast.MediaFiles;
import com.solroria.androidadinsertion.model.vast.Tracking;
import com.solroria.androidadinsertion.model.vast.TrackingEvents;
import com.solroria.androidadinsertion.model.vast.Vast;
import com.solroria.androidadinsertion.model.vast.VastAdTagUri;
import com.solroria.androidadinsertion.model.vast.Verification;
import com.solroria.androidadinsertion.model.vast.VerificationParameters;
import com.solroria.androidadinsertion.model.vast.Wrapper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

/**
 * Parses a VAST document into the vast model. performRequest gives an empty Optional when the
 * text is not XML or its root is not VAST.
 */
public class VastResponseParser {
    private final String xml;
    private final Logger logger;
    private final VastConfig vastConfig;

    public VastResponseParser(String xml, Logger logger, VastConfig vastConfig) {
        this.xml = xml;
        this.logger = logger;
        this.vastConfig = vastConfig;
    }

    /**
     * Any exception from parsing or model building is caught here and logged, including malformed
     * XML or a null text. Callers therefore only ever see an empty Optional on failure.
     */
    public Optional<Vast> performRequest() {
        try {
            Element root = parseXml(xml).getDocumentElement();
            // The root is compared by local name, so a VAST root in a namespace still passes.
            if (!"VAST".equals(localName(root))) {
                logger.debug("Not a VAST document: root %s", localName(root));
                return Optional.ofNull();
            }
            return Optional.of(parseVast(root));
        } catch (Exception e) {
            logger.error(e, "Could not parse VAST response");
            return Optional.ofNull();
        }
    }

    /**
     * Namespace awareness lets getLocalName return the unprefixed name that localName and children
     * compare against.
     */
    static Document parseXml(String text) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // External entities and external DTD loading are switched off and secure processing is
        // switched on. This keeps the parser from loading external resources named in the
        // document.
        trySetFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        trySetFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        trySetFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // The text is trimmed because an XML declaration must come first in the document. A null
        // text throws here and ends as an empty Optional in performRequest.
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(text.trim())));
    }

    /**
     * Some parser implementations reject a feature name with ParserConfigurationException. That
     * exception is ignored so the factory keeps its default for that feature and parsing still
     * goes ahead.
     */
    private static void trySetFeature(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException ignored) {
            // Feature not supported by this parser implementation.
        }
    }

    /** The model of a VAST element. */
    static Vast parseVast(Element vastElement) {
        Vast vast = new Vast();
        vast.setVersion(vastElement.getAttribute("version"));
        List<Ad> ads = new ArrayList<>();
        // Only direct Ad children are read. An Ad with neither InLine nor Wrapper is still added,
        // with both left unset, and one with both gets both parsed.
        for (Element adElement : children(vastElement, "Ad")) {
            Ad ad = new Ad();
            ad.setId(adElement.getAttribute("id"));
            // A missing or non-numeric sequence becomes 0.
            ad.setSequence(intAttribute(adElement, "sequence"));
            Element inLine = child(adElement, "InLine");
            Element wrapper = child(adElement, "Wrapper");
            if (inLine != null) ad.setInLine(parseInLine(inLine));
            if (wrapper != null) ad.setWrapper(parseWrapper(wrapper));
            ads.add(ad);
        }
        vast.setAds(ads);
        // These are the VAST-level Error elements, separate from the per-InLine and per-Wrapper
        // lists.
        vast.setErrors(errors(vastElement));
        return vast;
    }

    private static InLine parseInLine(Element e) {
        InLine inLine = new InLine();
        inLine.setAdSystem(text(child(e, "AdSystem")));
        inLine.setAdTitle(text(child(e, "AdTitle")));
        inLine.setImpressionList(impressions(e));
        inLine.setErrors(errors(e));
        inLine.setCreatives(creatives(e));
        // Extensions is set even when the element is absent, holding an empty list; only
        // extensions that carry AdVerifications get a verifications object.
        Extensions extensions = new Extensions();
        List<Extension> extensionList = new ArrayList<>();
        Element extensionsElement = child(e, "Extensions");
        if (extensionsElement != null) {
            for (Element x : children(extensionsElement, "Extension")) {
                Extension extension = new Extension();
                extension.setType(x.getAttribute("type"));
                Element verificationsElement = child(x, "AdVerifications");
                if (verificationsElement != null) {
                    AdVerifications verifications = new AdVerifications();
                    List<Verification> list = new ArrayList<>();
                    for (Element v : children(verificationsElement, "Verification")) {
                        Verification verification = new Verification();
                        // A missing vendor gives null here, unlike the other attributes, which
                        // read as empty strings.
                        verification.setVendor(v.hasAttribute("vendor") ? v.getAttribute("vendor") : null);
                        JavaScriptResource script = new JavaScriptResource();
                        // When the child element is missing, text gives null, so the resource
                        // object is still set but its cdata is null.
                        script.setCdata(text(child(v, "JavaScriptResource")));
                        verification.setJavaScriptResource(script);
                        VerificationParameters parameters = new VerificationParameters();
                        parameters.setCdata(text(child(v, "VerificationParameters")));
                        verification.setVerificationParameters(parameters);
                        list.add(verification);
                    }
                    verifications.setAdVerifications(list);
                    extension.setAdVerifications(verifications);
                }
                extensionList.add(extension);
            }
        }
        extensions.setExtensionsList(extensionList);
        inLine.setExtensions(extensions);
        return inLine;
    }

    private static Wrapper parseWrapper(Element e) {
        Wrapper wrapper = new Wrapper();
        wrapper.setAdSystem(text(child(e, "AdSystem")));
        VastAdTagUri uri = new VastAdTagUri();
        uri.setText(text(child(e, "VASTAdTagURI")));
        wrapper.setVastAdTagUri(uri);
        // The flag is left untouched when the attribute is absent. Any value other than "false" in
        // any case counts as true, so "0" gives true.
        if (e.hasAttribute("followAdditionalWrappers")) {
            wrapper.setFollowAdditionalWrappers(!"false".equalsIgnoreCase(e.getAttribute("followAdditionalWrappers")));
        }
        wrapper.setImpressionList(impressions(e));
        wrapper.setErrors(errors(e));
        wrapper.setCreatives(creatives(e));
        return wrapper;
    }

    /**
     * Creatives without a Linear are still listed, with no linear set.
     */
    private static Creatives creatives(Element parent) {
        Creatives creatives = new Creatives();
        List<Creative> list = new ArrayList<>();
        Element creativesElement = child(parent, "Creatives");
        if (creativesElement != null) {
            for (Element c : children(creativesElement, "Creative")) {
                Creative creative = new Creative();
                creative.setId(c.getAttribute("id"));
                creative.setAdId(c.getAttribute("adId"));
                creative.setSequence(intAttribute(c, "sequence"));
                Element linearElement = child(c, "Linear");
                if (linearElement != null) creative.setLinear(linear(linearElement));
                list.add(creative);
            }
        }
        creatives.setCreativeList(list);
        return creatives;
    }

    /**
     * MediaFiles is left null when the element is absent, and AdSetManifestGenerator checks for
     * that null. TrackingEvents is always set, possibly empty.
     */
    private static Linear linear(Element e) {
        Linear linear = new Linear();
        linear.setDuration(text(child(e, "Duration")));
        Element mediaFilesElement = child(e, "MediaFiles");
        if (mediaFilesElement != null) {
            MediaFiles mediaFiles = new MediaFiles();
            List<MediaFile> files = new ArrayList<>();
            for (Element m : children(mediaFilesElement, "MediaFile")) {
                MediaFile file = new MediaFile();
                // The URL is the element's trimmed text content, CDATA included.
                file.setText(text(m));
                file.setType(m.getAttribute("type"));
                file.setDelivery(m.getAttribute("delivery"));
                // Width, height and bitrate become 0 when missing or not integers.
                file.setWidth(intAttribute(m, "width"));
                file.setHeight(intAttribute(m, "height"));
                file.setBitrate(intAttribute(m, "bitrate"));
                files.add(file);
            }
            mediaFiles.setMediaFileList(files);
            linear.setMediaFiles(mediaFiles);
        }
        TrackingEvents trackingEvents = new TrackingEvents();
        List<Tracking> trackings = new ArrayList<>();
        Element trackingElement = child(e, "TrackingEvents");
        if (trackingElement != null) {
            for (Element t : children(trackingElement, "Tracking")) {
                Tracking tracking = new Tracking();
                tracking.setEvent(t.getAttribute("event"));
                tracking.setText(text(t));
                trackings.add(tracking);
            }
        }
        trackingEvents.setTrackingList(trackings);
        linear.setTrackingEvents(trackingEvents);
        Element clicks = child(e, "VideoClicks");
        // Only the first ClickThrough is read; it is null when VideoClicks has none.
        if (clicks != null) linear.setClickThrough(text(child(clicks, "ClickThrough")));
        return linear;
    }

    private static List<Impression> impressions(Element parent) {
        List<Impression> list = new ArrayList<>();
        for (Element i : children(parent, "Impression")) {
            Impression impression = new Impression();
            impression.setId(i.getAttribute("id"));
            impression.setText(text(i));
            list.add(impression);
        }
        return list;
    }

    private static List<Error> errors(Element parent) {
        List<Error> list = new ArrayList<>();
        for (Element i : children(parent, "Error")) {
            Error error = new Error();
            error.setText(text(i));
            list.add(error);
        }
        return list;
    }

    /**
     * Falls back to the node name when getLocalName is null, as it is for nodes built without
     * namespace awareness.
     */
    static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /** The direct child elements with this local name. */
    static List<Element> children(Element parent, String name) {
        // Only direct children are checked, so same-named elements deeper in the tree are not
        // picked up.
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && name.equals(localName(n))) list.add((Element) n);
        }
        return list;
    }

    /**
     * Gives the first matching child, or null when there is none.
     */
    static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The trimmed text (CDATA included) of an element, or null. */
    static String text(Element e) {
        // getTextContent joins all descendant text. Trimming removes the whitespace that usually
        // surrounds CDATA URLs.
        return e == null ? null : e.getTextContent().trim();
    }

    /**
     * An absent attribute reads as "", which throws NumberFormatException and gives 0. Values such
     * as "12.5" or ones beyond int range also give 0.
     */
    private static int intAttribute(Element e, String name) {
        try {
            return Integer.parseInt(e.getAttribute(name).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
