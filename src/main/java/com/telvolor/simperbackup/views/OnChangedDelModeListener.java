/*
 * Callback told when delete mode turns on or off, with the new state.
 */
package com.telvolor.simperbackup.views;

public interface OnChangedDelModeListener {
	void onDelModeChanged(boolean isDelMode);
}
