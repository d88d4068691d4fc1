package com.solvitor.bluetoothmc.ui.adapter;

/**
 * callbacks for click action for particular paired device
 */
public interface DeviceClickCallbacks {
    /**
     * Called with the address of the paired device whose row was clicked.
     */
    void onDeviceClick(String address);
}
