/*
 * Feeds a ListView with one row per BluetoothDevice, showing the device name in the tv_name view
 * of the row layout. setData swaps the list and calls notifyDataSetChanged, so the ListView asks
 * getCount and getView again. getView reuses a recycled row through the ViewHolder kept in its
 * tag. Each bind gives the row a new click listener that passes that row's device address to the
 * DeviceClickCallbacks given at construction.
 */
package com.eltetra.takenote.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetra.takenote.R;
import com.solvitor.bluetoothmc.ui.adapter.DeviceClickCallbacks;

import java.util.List;

/**
 * Lists Bluetooth devices by name. Clicking a row reports that device's address to the callbacks.
 */
public class DeviceListAdapter extends BaseAdapter {

    // data
    private List<BluetoothDevice> mData;
    // callbacks for clicking on a device
    private DeviceClickCallbacks mCallbacks;
    // inflater for the list rows
    private LayoutInflater mInflater;

    public DeviceListAdapter(Context context, DeviceClickCallbacks callbacks) {
        this.mInflater = LayoutInflater.from(context);
        mCallbacks = callbacks;
    }

    /**
     * set the devices to show
     */
    public void setData(List<BluetoothDevice> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until setData is first called the list is null, so the count is 0 and the ListView shows
        // no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same device can get another id after setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_files, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BluetoothDevice device = mData.get(position);
        holder.nameTv.setText(device.getName());
        // The listener is replaced on every bind because a recycled row would otherwise still
        // report the device it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallbacks.onDeviceClick(device.getAddress());
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameTv;
    }
}
