package com.solroria.androidadinsertion.model.vast;

/** The VASTAdTagURI of a wrapper. */
public class VastAdTagUri {
    private String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
