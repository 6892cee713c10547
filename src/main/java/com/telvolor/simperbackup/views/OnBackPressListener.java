/*
 * Callback for the back key, given the DialogPlus it happened in.
 */
package com.telvolor.simperbackup.views;

/**
 * 描述：返回键监听
 *
 */
public interface OnBackPressListener {
	public void onBackPressed(DialogPlus dialog);
}
