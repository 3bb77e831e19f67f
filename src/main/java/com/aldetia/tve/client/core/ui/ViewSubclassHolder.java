/*
 * A RecyclerView holder that keeps its item view with its concrete View type, so getView needs no
 * cast.
 */
package com.aldetia.tve.client.core.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewSubclassHolder<T extends View> extends RecyclerView.ViewHolder {

    private T mView;
    
    public ViewSubclassHolder(T itemView) {
        super(itemView);
        mView = itemView;
    }
    public T getView() {
        return mView;
    }
}
