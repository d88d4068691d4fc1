/*
 * Keeps one RFCOMM socket in volatile fields that the caller's thread and a background reader
 * thread share. connect resolves the chosen address, then opens the socket on a new thread named
 * BluetoothMC-reader. That thread stays in readLoop until the stream ends or fails, and every
 * listener call it makes is posted to mainHandler. send writes on the caller's thread. disconnect
 * clears the fields before closing the socket, so the reader can tell a deliberate close from a
 * dropped link. The three setters install the listeners, and any of them may be null.
 */
package com.solvitor.bluetoothmc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvitor.bluetoothmc.ui.BluetoothDevices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial-profile (RFCOMM) link to one Bluetooth device. It connects to the device chosen in
 * BluetoothDevices, writes text to it with send, and hands every piece of text the device sends
 * back to the data listener. All listeners are called on the main thread.
 */
public class BluetoothMC {
    private static final String LOG_TAG = BluetoothMC.class.getSimpleName();
    // the standard serial port profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Bound to the main looper, so posted listener calls run on the UI thread whichever thread
     * posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The reader thread writes these fields while send and disconnect run on another thread, which
     * is why they are volatile.
     */
    private volatile BluetoothSocket socket;
    private volatile OutputStream outputStream;
    private volatile boolean connected;
    private BluetoothConnectionListener connectionListener;
    private BluetoothErrorsListener errorsListener;
    private onDataReceivedListener dataListener;

    /**
     * The context is not kept; each method fetches the adapter from
     * BluetoothAdapter.getDefaultAdapter when it needs it.
     */
    public BluetoothMC(Context context) {
    }

    public void setOnBluetoothConnectionListener(BluetoothConnectionListener listener) {
        connectionListener = listener;
    }

    public void setOnBluetoothErrorsListener(BluetoothErrorsListener listener) {
        errorsListener = listener;
    }

    public void setOnDataReceivedListener(onDataReceivedListener listener) {
        dataListener = listener;
    }

    /**
     * true when the phone has a Bluetooth adapter
     */
    public boolean isBluetoothAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        // getDefaultAdapter returns null on a phone without Bluetooth, so callers check
        // isBluetoothAvailable before this.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /**
     * Connects to the device whose address BluetoothDevices returned in data. The connection
     * listener hears onDeviceConnecting now, then onDeviceConnected or onDeviceConnectionFailed.
     * Once connected, a reader thread passes each piece of received text to the data listener.
     */
    public void connect(Intent data) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address. This runs on
        // the caller's thread before any listener is called.
        String address = data.getStringExtra(BluetoothDevices.EXTRA_DEVICE_ADDRESS);
        final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (connectionListener != null) {
            connectionListener.onDeviceConnecting();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket mySocket;
                try {
                    mySocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // The socket is published before connect blocks, so disconnect can close a
                    // socket that is still connecting. connect then throws, and the failure branch
                    // reports onDeviceConnectionFailed.
                    socket = mySocket;
                    mySocket.connect();
                } catch (IOException e) {
                    Log.d(LOG_TAG, "connect failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionListener != null) {
                                connectionListener.onDeviceConnectionFailed();
                            }
                        }
                    });
                    return;
                }

                InputStream inputStream;
                try {
                    inputStream = mySocket.getInputStream();
                    // outputStream is set before connected and before onDeviceConnected is posted,
                    // so send works as soon as the listener hears of the connection.
                    outputStream = mySocket.getOutputStream();
                } catch (IOException e) {
                    Log.d(LOG_TAG, "no streams: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorsListener != null) {
                                errorsListener.onCommunicationFailed();
                            }
                        }
                    });
                    return;
                }
                connected = true;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (connectionListener != null) {
                            connectionListener.onDeviceConnected();
                        }
                    }
                });
                // The reader thread stays in this loop until the stream ends or throws.
                readLoop(mySocket, inputStream);
            }
        }, "BluetoothMC-reader").start();
    }

    private void readLoop(BluetoothSocket mySocket, InputStream inputStream) {
        // Each read returns up to 1024 bytes as they arrive, so one message from the device can
        // reach the listener split over several onDataReceived calls.
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int bytes = inputStream.read(buffer);
                if (bytes < 0) {
                    throw new IOException("end of stream");
                }
                // The bytes are copied into a String here because the next read reuses buffer
                // while this post is still pending. They are decoded with the platform default
                // charset.
                final String text = new String(buffer, 0, bytes);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dataListener != null) {
                            dataListener.onDataReceived(text);
                        }
                    }
                });
            }
        } catch (IOException e) {
            Log.d(LOG_TAG, "read ended: " + e);
            // a socket closed by disconnect ends the loop quietly
            if (socket == mySocket) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorsListener != null) {
                            errorsListener.onReceivingFailed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Writes the text to the connected device. Failure reaches onSendingFailed.
     */
    public void send(String data) {
        try {
            // A null stream means there is no connection yet or disconnect has closed it, and both
            // are reported as a send failure.
            if (outputStream == null) {
                throw new IOException("not connected");
            }
            // This runs on the caller's thread and may block there; onSendingFailed is also called
            // on that thread, not posted.
            outputStream.write(data.getBytes());
            outputStream.flush();
        } catch (IOException e) {
            Log.d(LOG_TAG, "send failed: " + e);
            if (errorsListener != null) {
                errorsListener.onSendingFailed();
            }
        }
    }

    /**
     * Closes the socket, also one still connecting. A closed connection is reported with
     * onDeviceDisconnected.
     */
    public void disconnect() {
        BluetoothSocket mySocket = socket;
        if (mySocket == null) {
            return;
        }
        // Clearing the fields before close lets readLoop treat the close as deliberate, and makes
        // later send calls fail at once.
        socket = null;
        outputStream = null;
        boolean wasConnected = connected;
        connected = false;
        try {
            mySocket.close();
        } catch (IOException e) {
            Log.d(LOG_TAG, "close failed: " + e);
            if (errorsListener != null) {
                errorsListener.onDisconnectingFailed();
            }
            return;
        }
        // onDeviceDisconnected is only for a link that had reached connected; closing one that is
        // still connecting reports nothing here.
        if (wasConnected && connectionListener != null) {
            connectionListener.onDeviceDisconnected();
        }
    }

    public interface BluetoothConnectionListener {
        void onDeviceConnecting();

        void onDeviceConnected();

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    public interface BluetoothErrorsListener {
        void onSendingFailed();

        void onReceivingFailed();

        void onDisconnectingFailed();

        void onCommunicationFailed();
    }

    public interface onDataReceivedListener {
        void onDataReceived(String data);
    }
}
