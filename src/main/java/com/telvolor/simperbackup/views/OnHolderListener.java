/*
 * Click callback for holder items, giving the item, its view and its position.
 */
package com.telvolor.simperbackup.views;

import android.view.View;

/**
 * Holder类点击事件监听器
 */
public interface OnHolderListener {
    public void onItemClick(Object item, View view, int position);
}
