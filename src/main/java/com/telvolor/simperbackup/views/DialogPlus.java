/*
 * Wraps a platform Dialog built from a Builder. The builder collects the context, a Holder and the
 * cancelable flag. The private constructor creates the dialog, removes its title and installs the
 * holder's view at once. Callers then show, query and dismiss the dialog through the wrapper, and
 * reach the holder's content view through getHolderView.
 */
package com.telvolor.simperbackup.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Dialog that shows the view of a Holder. The holder's view exists as soon as create() returns.
 */
public class DialogPlus {
    private final Dialog dialog;
    private final Holder holder;

    private DialogPlus(Builder builder) {
        this.holder = builder.holder;
        this.dialog = new Dialog(builder.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // create() needs setContentHolder to have been called first; the holder builds its view
        // here with no parent.
        this.dialog.setContentView(holder.getView(LayoutInflater.from(builder.context), null));
        // Cancelable lets both the back key and a touch outside close the dialog.
        this.dialog.setCancelable(builder.isCancelable);
        this.dialog.setCanceledOnTouchOutside(builder.isCancelable);
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public View getHolderView() {
        // For ViewHolder this is only the inflated content, not the wrapping layout with its
        // header and footer.
        return holder.getInflatedView();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private Holder holder;
        /**
         * A dialog is cancelable unless the builder turns this off.
         */
        private boolean isCancelable = true;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(Holder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
