// Stand-in for the Vilynx SDK's preview item (no registry serves the SDK), under the shortened
// name the app imports: the item a preview plays, found for a tile by its url alias.
package com.vilynx.sdk.model;

public class c {
    private final String id;

    public c(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
