/*
 * Lets the user pick a Bluetooth device and connect to it through the app-wide BluetoothMC
 * instance, then moves to the next screen. onCreate starts the device list for a result and
 * registers connection and error listeners, and onActivityResult passes the chosen device's data
 * to connect. The listener callbacks decide what follows: on success DeviceOptionsActivity opens,
 * and on failure the connection is dropped and BTConnectDeviceActivity opens. In both cases this
 * screen finishes. The user name from the starting intent is forwarded to whichever screen
 * follows.
 */
package com.eltetra.takenote.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solvitor.bluetoothmc.BluetoothMC;
import com.solvitor.bluetoothmc.ui.BluetoothDevices;
import com.solvitor.bluetoothmc.util.InputDataHelper;
import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;
import com.eltetra.takenote.util.MainApplication;

import java.util.ArrayList;

public class BluetoothConnectActivity extends AppCompatActivity {

    private ArrayList<String> sensors;
    private BluetoothMC bluetoothMC;
    private InputDataHelper inputDataHelper;
    private ProgressDialog progressDialog;
    private StringBuilder responseBuilder = new StringBuilder();
    private String strUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect);
        // The starting intent must carry extras holding "USERNAME"; getExtras() returns null
        // otherwise and this line throws.
        strUserName = getIntent().getExtras().getString("USERNAME");
        bluetoothMC = MainApplication.getBlueToothMC();
        inputDataHelper = new InputDataHelper();

        if (!bluetoothMC.isBluetoothAvailable())
            finish();
        else if (!bluetoothMC.isBluetoothEnabled()) {
            bluetoothMC.enableBluetooth();
        }
        Intent intent = new Intent(this, BluetoothDevices.class);
        // The request code must match the check in onActivityResult, since the picker's result is
        // the only thing that starts a connection.
        startActivityForResult(intent, 2653);

        bluetoothMC.setOnBluetoothConnectionListener(new BluetoothMC.BluetoothConnectionListener() {
            @Override
            public void onDeviceConnecting() {
                // Kept in a field so the connected and failed callbacks can dismiss it later.
                progressDialog = ProgressDialog.show(BluetoothConnectActivity.this, "Connecting...", "Please wait!!!");

            }

            @Override
            public void onDeviceConnected() {
                AppConstant.speakOut("Device Connected");
                showToast("Device Connected");
                if (progressDialog != null)
                    progressDialog.dismiss();
                Intent myintent = new Intent(BluetoothConnectActivity.this, DeviceOptionsActivity.class);
                myintent.putExtra(AppConstant.USERNAME, strUserName);
                startActivity(myintent);
                // Finishing removes this screen from the back stack, so going back from the
                // options screen does not return here.
                finish();
            }

            @Override
            public void onDeviceDisconnected() {
            }

            @Override
            public void onDeviceConnectionFailed() {
                AppConstant.speakOut("Connection failed try again");
                // Disconnects the shared instance before handing over to BTConnectDeviceActivity
                // for another attempt.
                MainApplication.getBlueToothMC().disconnect();
                showToast("Connection failed try again");
                progressDialog.dismiss();
                LaunchNext();
                finish();
            }
        });

        bluetoothMC.setOnBluetoothErrorsListener(new BluetoothMC.BluetoothErrorsListener() {
            @Override
            public void onSendingFailed() {
                // Send and receive failures both drop the connection; the other two errors only
                // show a message.
                MainApplication.getBlueToothMC().disconnect();
                showToast("Send data failed");

            }

            @Override
            public void onReceivingFailed() {
                MainApplication.getBlueToothMC().disconnect();
                showToast("Device Disconnected so Receive data failed");
            }

            @Override
            public void onDisconnectingFailed() {
                showToast("Can't disconnect");
            }

            @Override
            public void onCommunicationFailed() {
                showToast("Communication failed try again");
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2653) {
            if (resultCode == RESULT_OK) {
                bluetoothMC.connect(data);

            }
        }
    }


    /**
     * Opens the alternative connection screen and passes the user name along.
     */
    private void LaunchNext() {
        Intent openBTConnectOptions = new Intent(BluetoothConnectActivity.this, BTConnectDeviceActivity.class);
        openBTConnectOptions.putExtra(AppConstant.USERNAME, strUserName);
        startActivity(openBTConnectOptions);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. The login screen is then started
        // with FLAG_ACTIVITY_CLEAR_TOP, which brings an existing LoginActivity to the front and
        // clears the activities above it.
        super.onBackPressed();
        AppConstant.speakOut("Back");
        Intent intentlogin = new Intent(BluetoothConnectActivity.this, LoginActivity.class);
        intentlogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentlogin);
        finish();
    }
}
