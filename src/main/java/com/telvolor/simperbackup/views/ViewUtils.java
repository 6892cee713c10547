/*
 * Static view helpers: styling an on/off button, enabling or disabling a whole view tree, and
 * building a centred, padded title view for a time picker dialog.
 */
package com.telvolor.simperbackup.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import calranix.deletedcontacts.contactsrecovery.R;

public class ViewUtils {

    /**
     * Shows ON on a green button or OFF on a grey one.
     */
    public static void changeOnOffButton(Context context, Button button, boolean isOn) {
        button.setText(isOn ? R.string.on : R.string.off);
        button.setTextColor(context.getResources().getColor(R.color.white));
        button.setBackgroundColor(context.getResources().getColor(isOn ? R.color.text_green : R.color.button_off));
    }

    /**
     * Enables or disables the view and every view inside it.
     */
    public static void setEnableChildViews(View view, boolean enabled) {
        view.setEnabled(enabled);
        // The recursion walks the tree depth-first, so nested groups are reached too; a view that
        // is not a group stops after setting itself.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnableChildViews(group.getChildAt(i), enabled);
            }
        }
    }

    public static View createTitleOfTimePickerDialog(Context context, String title) {
        TextView tvTitle = new TextView(context);
        // 16 dp converted to pixels, so a density of 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tvTitle.setPadding(padding, padding, padding, padding);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        return tvTitle;
    }
}
