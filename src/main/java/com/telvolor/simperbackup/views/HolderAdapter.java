/*
 * Extends Holder with a list adapter and an item click hook.
 */
package com.telvolor.simperbackup.views;

import android.widget.BaseAdapter;

public interface HolderAdapter extends Holder {

    public void setAdapter(final BaseAdapter adapter);

    public void setOnItemClickListener(OnHolderListener onHolderListener);
}
