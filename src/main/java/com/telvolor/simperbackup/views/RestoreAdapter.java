/*
 * List adapter that shows one row per RestoreInfo with its time, date and contact count, plus a
 * checkbox for picking rows in delete mode. In normal mode each row shows a restore icon instead
 * of the checkbox. Checkbox changes are written back into the RestoreInfo and reported to an
 * optional listener. setDelMode flips the mode, clears every selection when leaving it and tells
 * its own listener.
 */
package com.telvolor.simperbackup.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import calranix.deletedcontacts.contactsrecovery.R;
import calranix.deletedcontacts.contactsrecovery.RestoreInfo;

public class RestoreAdapter extends ArrayAdapter<RestoreInfo> {
    /**
     * Read by getView on each bind, so a change shows as rows are next drawn.
     */
    private boolean isDelMode = false;
    private List<RestoreInfo> data;
    private Context mContext;
    private OnChangedDelModeListener mOnChangedDelModeListener;
    private OnItemCheckedChanged mOnItemCheckedChanged;

    public void setOnChangedDelModeListener(OnChangedDelModeListener onChangedDelModeListener) {
        mOnChangedDelModeListener = onChangedDelModeListener;
    }

    public void setOnItemCheckedChanged(OnItemCheckedChanged onItemCheckedChanged) {
        mOnItemCheckedChanged = onItemCheckedChanged;
    }

    public RestoreAdapter(Context context, List<RestoreInfo> data) {
        super(context, R.layout.restoredate11, data);

        this.mContext = context;
        this.data = data;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new row builds a ViewHolder that tags itself onto the view, so getTag below works for
        // new and recycled rows alike.
        if (view == null) {
            view = View.inflate(mContext, R.layout.restoredate11, null);
            new ViewHolder(view);
        }

        final RestoreInfo info = data.get(position);
        holder = (ViewHolder) view.getTag();
        if (isDelMode) {
            holder.cbSelection.setVisibility(View.VISIBLE);
            holder.ivRestore.setVisibility(View.GONE);

        } else {
            holder.cbSelection.setVisibility(View.GONE);
            holder.ivRestore.setVisibility(View.VISIBLE);
        }

        // Set before setChecked below: setChecked fires the listener when the state changes, and a
        // recycled row would otherwise write that state into the item it showed before.
        holder.cbSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                info.setIsSelection(b);
                if (mOnItemCheckedChanged != null) {
                    mOnItemCheckedChanged.onItemCheckedChanged(compoundButton, b);
                }
            }
        });

        // Both patterns use the default locale and time zone; HH is a 24-hour clock, so 2:05 pm
        // shows as Time:14:05, and day and month are zero-padded ahead of the four-digit year.
        SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm");
        SimpleDateFormat formatterDay = new SimpleDateFormat("dd/MM/yyyy");
        // getDate is taken as milliseconds since the epoch.
        Date date = new Date(info.getDate());
        holder.tvHour.setText("Time:"+formatterTime.format(date));
        holder.tvDate.setText("Date:"+formatterDay.format(date));
        // A count of 25 shows as (25).
        holder.tvContactNumber.setText("(" + String.valueOf(info.getContactCount()) + ")");

        holder.cbSelection.setChecked(info.isSelection());

        return view;
    }

    public boolean isDelMode() {
        return isDelMode;
    }

    /**
     * Turning delete mode off clears the selection of every item; the listener hears both
     * directions.
     */
    public void setDelMode(boolean delMode) {
        isDelMode = delMode;
        if (!isDelMode) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setIsSelection(false);
            }
        }
        if (mOnChangedDelModeListener != null)
            mOnChangedDelModeListener.onDelModeChanged(isDelMode);
    }

    /**
     * Binds the row's child views once per inflated row.
     */
    class ViewHolder {
        CheckBox cbSelection;
        TextView tvHour;
        TextView tvDate;
        TextView tvContactNumber;
        TextView tvCallHistoryNumber;
        TextView tvSmsNumber;
        ImageView ivRestore;

        public ViewHolder(View view) {
            cbSelection = view.findViewById(R.id.item_restore_cb_selection);
            tvHour = view.findViewById(R.id.item_restore_tv_hour);
            tvDate = view.findViewById(R.id.item_restore_tv_date);
            tvContactNumber = view.findViewById(R.id.item_restore_tv_contact_number);
            ivRestore = view.findViewById(R.id.item_restore_ib_restore);
            view.setTag(this);
        }
    }

}
