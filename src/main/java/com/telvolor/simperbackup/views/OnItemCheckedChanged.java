/*
 * Callback for a row's checkbox change, with the view and new state.
 */
package com.telvolor.simperbackup.views;

import android.view.View;

public interface OnItemCheckedChanged {
	public void onItemCheckedChanged(View v, boolean isChecked);
}
