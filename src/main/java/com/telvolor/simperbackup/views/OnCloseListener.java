package com.telvolor.simperbackup.views;

public interface OnCloseListener {
	/**
	 * LQAlertDialog calls this when its close button is tapped, before it dismisses.
	 */
	public void onClose();
}
