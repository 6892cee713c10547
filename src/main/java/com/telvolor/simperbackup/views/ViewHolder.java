/*
 * Builds a dialog body as a vertical LinearLayout holding an optional header, a view inflated from
 * the given layout and an optional footer, with the stored background colour and key listener
 * applied. The setters only store values, so they take effect only if they are called before
 * getView. getView keeps the inflated content so getInflatedView can return it later.
 */
package com.telvolor.simperbackup.views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holder whose content is inflated from a layout resource, between the optional header and
 * footer.
 */
public class ViewHolder implements Holder {
    private final int viewResourceId;
    private View contentView;
    private View header;
    private View footer;
    /**
     * Stays white unless setBackgroundColor runs before getView.
     */
    private int backgroundColor = Color.WHITE;
    private View.OnKeyListener keyListener;

    public ViewHolder(int viewResourceId) {
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(backgroundColor);
        layout.setOnKeyListener(keyListener);
        if (header != null) {
            layout.addView(header);
        }
        // Passing the layout as parent with attachToRoot false gives the content LinearLayout
        // params from the resource; the explicit addView then attaches it.
        contentView = inflater.inflate(viewResourceId, layout, false);
        layout.addView(contentView);
        if (footer != null) {
            layout.addView(footer);
        }
        return layout;
    }

    @Override
    public View getInflatedView() {
        // Null until getView has run; each getView call replaces it with a new inflation.
        return contentView;
    }

    @Override
    public void addHeader(View header) {
        // Only one header is kept, and a later call replaces the earlier one.
        this.header = header;
    }

    @Override
    public void addFooter(View footer) {
        this.footer = footer;
    }

    @Override
    public View getFooter() {
        return footer;
    }

    @Override
    public View getHeader() {
        return header;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        this.keyListener = l;
    }
}
