package com.aldetia.tve.client.core.ui.expandablerecyclerview.model;

import java.util.List;

/**
 * Interface to be implemented by any object that wishes to be a parent object in a list of parents.
 * A list of objects that represent items that should be used as children must be provided.
 */
public interface ParentListItem {
    List<?> getChildItemList();
    /**
     * Whether this parent starts out showing its children.
     */
    boolean isInitiallyExpanded();
}
