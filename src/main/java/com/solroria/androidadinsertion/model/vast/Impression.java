/*
 * Holds one impression URL and its optional id, both as text.
 */
package com.solroria.androidadinsertion.model.vast;

/** An impression URL (text). */
public class Impression {
    private String id;
    private String text;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
