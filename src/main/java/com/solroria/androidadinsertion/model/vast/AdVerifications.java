/*
 * Wraps the list of verifications of one AdVerifications extension. The list is null until it is
 * set.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** The AdVerifications extension. */
public class AdVerifications {
    private List<Verification> adVerifications;

    public List<Verification> getAdVerifications() { return adVerifications; }
    public void setAdVerifications(List<Verification> adVerifications) { this.adVerifications = adVerifications; }
}
