/*
 * Holds one error URL as text, which is null until set.
 */
package com.solroria.androidadinsertion.model.vast;

/** An error URL (text). */
public class Error {
    private String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
