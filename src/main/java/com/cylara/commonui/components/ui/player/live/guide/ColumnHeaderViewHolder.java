package com.cylara.commonui.components.ui.player.live.guide;

import androidx.databinding.ViewDataBinding;

/**
 * The guide table's holder of a time-slot column header, over its layout's binding.
 */
public class ColumnHeaderViewHolder extends CellViewHolder {
    public ColumnHeaderViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
