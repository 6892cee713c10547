/*
 * Contract for a view holder: build a view from an inflater and parent, return the inflated view,
 * attach and fetch header and footer views, and set a background color and key listener.
 */
package com.telvolor.simperbackup.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder类
 */
public interface Holder {

    public View getView(LayoutInflater inflator, ViewGroup viewgroup);

    public View getInflatedView();

    public void addHeader(View header);

    public void addFooter(View footer);

    public View getFooter();

    public View getHeader();
    
    public void setBackgroundColor(int color);
    
    public void setOnKeyListener(View.OnKeyListener l);
}
