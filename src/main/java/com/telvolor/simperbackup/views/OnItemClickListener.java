/*
 * Item click callback for a DialogPlus, with item, view and position.
 */
package com.telvolor.simperbackup.views;

import android.view.View;

/**
 * 描述：弹出框Item点击事件
 *
 */
public interface OnItemClickListener {
	public void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
