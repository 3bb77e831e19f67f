package com.cylara.commonui.components.ui.player.live.guide;

import androidx.databinding.ViewDataBinding;

/**
 * The guide table's holder of a channel row header, over its layout's binding.
 */
public class RowHeaderViewHolder extends CellViewHolder {
    public RowHeaderViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
