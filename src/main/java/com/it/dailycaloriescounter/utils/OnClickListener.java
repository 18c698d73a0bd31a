package com.it.dailycaloriescounter.utils;

import android.view.View;

/**
 * Click listener that reports the row position and which part of the row ("item" or
 * "item_view") was tapped.
 */
public class OnClickListener implements View.OnClickListener {

    private int position;
    private OnClickCallback onClickCallback;
    private String viewType;

    public OnClickListener(int position, OnClickCallback onClickCallback, String viewType) {
        this.position = position;
        this.onClickCallback = onClickCallback;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View view) {
        onClickCallback.onClicked(view, position, viewType);
    }

    public interface OnClickCallback {
        void onClicked(View view, int position, String viewType);
    }
}
