/*
 * Fixes a row position at construction and forwards it, with the tapped view, to the callback on
 * each click.
 */
package com.it.dailycaloriescounter.utils;

import android.view.View;

/**
 * Click listener that reports the row position it was bound with.
 */
public class OnItemClickListener implements View.OnClickListener {

    /**
     * Never updated, so the listener reports the position it was built with even if the row later
     * moves.
     */
    private int position;
    private OnItemClickCallback onItemClickCallback;

    public OnItemClickListener(int position, OnItemClickCallback onItemClickCallback) {
        this.position = position;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void onClick(View view) {
        onItemClickCallback.onItemClicked(view, position);
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }
}
