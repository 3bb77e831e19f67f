/*
 * Holds a display name, an id and a FreeWheel config as public fields.
 */
package com.cylara.cpc.core.model;

import com.cylara.cpc.core.config.FreeWheel;

public class NBCProvider {
    public String displayName;
    public String id;
    public FreeWheel fw;
}
