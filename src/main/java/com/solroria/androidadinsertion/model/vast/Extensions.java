/*
 * Wraps an inline ad's extension list. The list is null until it is set.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** The Extensions of an inline ad. */
public class Extensions {
    private List<Extension> extensionsList;

    public List<Extension> getExtensionsList() { return extensionsList; }
    public void setExtensionsList(List<Extension> extensionsList) { this.extensionsList = extensionsList; }
}
