/*
 * Builds a ListView in code and fills a DeviceListAdapter with the default adapter's bonded
 * devices. A tap finishes the screen with the tapped device's address as its result.
 * BluetoothMC.connect reads that address back under the same extra key.
 */
package com.solvitor.bluetoothmc.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.eltetra.takenote.adapter.DeviceListAdapter;
import com.solvitor.bluetoothmc.ui.adapter.DeviceClickCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the paired Bluetooth devices. A tap returns RESULT_OK with the device's address in
 * EXTRA_DEVICE_ADDRESS; Back returns RESULT_CANCELED.
 */
public class BluetoothDevices extends Activity {

    /**
     * BluetoothMC.connect reads this same constant, so both sides still match if its value
     * changes.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lvDevices = new ListView(this);
        setContentView(lvDevices);

        List<BluetoothDevice> devices = new ArrayList<>();
        Set<BluetoothDevice> bonded = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        // Only paired devices are listed; with none paired the list stays empty until the user
        // presses Back.
        if (bonded != null) {
            devices.addAll(bonded);
        }
        DeviceListAdapter adapter = new DeviceListAdapter(this, new DeviceClickCallbacks() {
            @Override
            public void onDeviceClick(String address) {
                Intent result = new Intent();
                result.putExtra(EXTRA_DEVICE_ADDRESS, address);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        adapter.setData(devices);
        lvDevices.setAdapter(adapter);
    }
}
