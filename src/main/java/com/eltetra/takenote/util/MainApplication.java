package com.eltetra.takenote.util;

import android.app.Application;

import com.solvitor.bluetoothmc.BluetoothMC;

import net.gotev.speech.Speech;

/**
 * The application: holds the one BluetoothMC connection that every screen shares, and starts
 * speech so that Speech.getInstance() is ready for AppConstant.speakOut.
 */
public class MainApplication extends Application {

    private static BluetoothMC bluetoothMC;

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothMC = new BluetoothMC(this);
        Speech.init(this);
    }

    public static BluetoothMC getBlueToothMC() {
        return bluetoothMC;
    }
}
