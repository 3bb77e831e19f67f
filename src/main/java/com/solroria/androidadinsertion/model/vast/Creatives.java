/*
 * Wraps an ad's creative list. Ad.getLinear returns null when this list is null.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** The Creatives of an ad. */
public class Creatives {
    private List<Creative> creativeList;

    public List<Creative> getCreativeList() { return creativeList; }
    public void setCreativeList(List<Creative> creativeList) { this.creativeList = creativeList; }
}
