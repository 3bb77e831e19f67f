package com.cylara.commonui.components.ui.brands;

/**
 * The brands module's binding variable ids: one app, one numbering, so the ids of
 * com.cylara.commonui.BR, inherited.
 */
public class BR extends com.cylara.commonui.BR {
}
