/*
 * Callback told when a DialogPlus is dismissed, receiving that dialog.
 */
package com.telvolor.simperbackup.views;

/**
 * 描述：对话框释放事件
 *
 */
public interface OnDismissListener {
	public void onDismiss(DialogPlus dialog);
}
