/*
 * Callback told when a DialogPlus is cancelled, receiving that dialog.
 */
package com.telvolor.simperbackup.views;

/**
 * 描述：对话框取消事件
 *
 */
public interface OnCancelListener {
	public void onCancel(DialogPlus dialog);
}
