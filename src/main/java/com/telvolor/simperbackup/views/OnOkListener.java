package com.telvolor.simperbackup.views;

public interface OnOkListener {
	/**
	 * LQAlertDialog calls this when its OK button is tapped, before it dismisses.
	 */
	public void onOk();
}
