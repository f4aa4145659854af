/*
 * A RecyclerView holder that only wraps the item view it is given.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ReactViewHolder extends RecyclerView.ViewHolder {
    public ReactViewHolder(View itemView) {
        super(itemView);
    }
}
