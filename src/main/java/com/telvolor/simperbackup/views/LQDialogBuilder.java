/*
 * Collects the values an LQAlertDialog reads: context, title, message, button labels and
 * listeners, the outside-touch cancel flag and the logo resource. Each setter returns the builder
 * so calls chain, and nothing is checked until the dialog reads the values.
 */
package com.telvolor.simperbackup.views;

import android.content.Context;

public class LQDialogBuilder {
    private Context mContext;
    private String title;
    private String message;

    private String okName;
    private OnOkListener mOnOkListener;

    private String closeName;
    private OnCloseListener mOnCloseListener;

    /**
     * By default the dialog closes when touched outside it.
     */
    private boolean isCancelable = true;
    /**
     * -1 means no logo; LQAlertDialog hides the image for it.
     */
    private int logoRes = -1;

    /**
     * This context also becomes the dialog's context.
     */
    public LQDialogBuilder(Context context) {
        this.mContext = context;
    }

    public LQDialogBuilder setOnCloseListener(OnCloseListener listener) {
        this.mOnCloseListener = listener;
        return this;
    }

    public LQDialogBuilder setOnOkListener(OnOkListener listener) {
        this.mOnOkListener = listener;
        return this;
    }

    public LQDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LQDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the label and replaces any listener from setOnCloseListener; whichever call runs last
     * wins, even with a null listener.
     */
    public LQDialogBuilder setCloseButton(String name, OnCloseListener listener) {
        this.closeName = name;
        this.mOnCloseListener = listener;
        return this;
    }

    /**
     * Same rule for the OK button and setOnOkListener.
     */
    public LQDialogBuilder setOkButton(String name, OnOkListener listener) {
        this.okName = name;
        this.mOnOkListener = listener;
        return this;
    }

    public LQDialogBuilder setLogoResource(int res) {
        this.logoRes = res;
        return this;
    }

    public int getLogoResource() {
        return logoRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public LQDialogBuilder setIsCancelable(boolean value) {
        isCancelable = value;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public OnCloseListener getmOnCloseListener() {
        return mOnCloseListener;
    }

    public OnOkListener getmOnOkListener() {
        return mOnOkListener;
    }

    public String getMessage() {
        return message;
    }

    public String getOkName() {
        return okName;
    }

    public String getCloseName() {
        return closeName;
    }
}
