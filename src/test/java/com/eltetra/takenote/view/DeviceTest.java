/*
 * Robolectric tests that drive the Bluetooth connect flow and the DeviceOptions commands against a
 * NoteTakerDevice. The private helpers build on one another. openPicker starts the connect screen
 * and the picker it requests, and firstRow lays out the picker's list. handBack delivers the
 * picker's result to the connect screen, choose runs those steps and lets the device answer, and
 * connected opens DeviceOptions from the intent that follows. The connect and asked fields carry
 * state from openPicker into handBack, so handBack only works after openPicker in the same test.
 * press sends one button's command and returns the text the device received.
 */
package com.eltetra.takenote.view;

import static com.eltetra.takenote.view.Screens.intent;
import static com.eltetra.takenote.view.Screens.next;
import static com.eltetra.takenote.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltetra.takenote.R;
import com.eltetra.takenote.adapter.DeviceListAdapter;
import com.eltetra.takenote.device.NoteTakerDevice;
import com.solvitor.bluetoothmc.ui.BluetoothDevices;
import com.solvitor.bluetoothmc.util.InputDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Username passed into every started screen; the tests check that the next screen's intent
     * still carries it in the USERNAME extra.
     */
    private static final String USER = "asha";

    /**
     * Set by openPicker or connectButtonReachesThePicker, and read by handBack and the isFinishing
     * checks, so it stays null until one of those runs.
     */
    private BluetoothConnectActivity connect;
    /**
     * The picker request captured by openPicker; handBack reuses its intent so the result is
     * matched to this request.
     */
    private ShadowActivity.IntentForResult asked;

    /** Starts the connect screen and the picker it asks for (request 2653). */
    private BluetoothDevices openPicker() {
        connect = start(BluetoothConnectActivity.class, intent(BluetoothConnectActivity.class, USER));
        // getNextStartedActivityForResult takes the request off the shadow's list, so a second
        // call would return the next request or null.
        asked = shadowOf(connect).getNextStartedActivityForResult();
        // The connect screen must use request code 2653; connectButtonReachesThePicker asserts the
        // same value.
        assertEquals(2653, asked.requestCode);
        assertSame(asked.intent, shadowOf(connect).getNextStartedActivity()); // taken off the started list too
        // The picker is started from the exact intent the connect screen sent, so any extras that
        // screen set reach the picker.
        return start(BluetoothDevices.class, asked.intent);
    }

    /** The picker's first row, laid out as the list shows it. */
    private static View firstRow(BluetoothDevices picker) {
        // The first child of the content view is taken as the list; if the list were wrapped in
        // another view, the cast would throw ClassCastException.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // populateItems makes the ListView build its rows from its adapter; before that,
        // getChildAt(0) returns null because no layout pass has run.
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    /** Hands the finished picker's result back to the connect screen. */
    private void handBack(BluetoothDevices picker) {
        // The picker must have finished after setting its result, so a click that sets a result
        // but leaves the picker open fails here.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the connect screen against the original
        // request intent, which is how the request code is matched.
        shadowOf(connect).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Chooses the device in the picker and lets the device answer the connect. */
    private Intent choose(NoteTakerDevice device) {
        BluetoothDevices picker = openPicker();
        // Clicking the first row picks the device; pickerShowsThePairedDeviceAndChoosingItConnects
        // checks that this row holds the device's name and address.
        firstRow(picker).performClick();
        handBack(picker);
        // answerConnect comes after handBack, so the device's reply follows the result the connect
        // screen has already acted on.
        device.answerConnect();
        // The intent the connect screen started in reply; callers expect DeviceOptionsActivity on
        // success and BTConnectDeviceActivity on refusal.
        return next();
    }

    /** Connects through the picker and opens DeviceOptions as the app asks. */
    private DeviceOptionsActivity connected(NoteTakerDevice device) {
        return start(DeviceOptionsActivity.class, choose(device));
    }

    /** Presses a DeviceOptions button, lets the device answer the command, and returns it. */
    private static String press(DeviceOptionsActivity options, int button, NoteTakerDevice device) {
        options.findViewById(button).performClick();
        // The idle before pump lets the click's queued work run so the command goes out, and the
        // idle after lets the reply be handled before the caller asserts.
        Screens.idle(1);
        // The command text the device received; callers compare it with the expected code, such as
        // "0" for transfer or "4" for battery.
        String command = device.pump();
        Screens.idle(1);
        return command;
    }

    @Test
    public void pickerShowsThePairedDeviceAndChoosingItConnects() {
        NoteTakerDevice device = new NoteTakerDevice();
        BluetoothDevices picker = openPicker();
        View row = firstRow(picker);
        // The row's tag is the adapter's view holder, and its name text view must show the
        // device's NAME.
        assertEquals(NoteTakerDevice.NAME, ((DeviceListAdapter.ViewHolder) row.getTag()).nameTv.getText().toString());
        row.performClick();
        // The result is set on the click itself, before handBack, and carries the device address
        // under EXTRA_DEVICE_ADDRESS.
        assertEquals(NoteTakerDevice.ADDRESS, shadowOf(picker).getResultIntent().getStringExtra(BluetoothDevices.EXTRA_DEVICE_ADDRESS));
        handBack(picker);
        // A dialog is showing while the connect waits for the device's answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        device.answerConnect();
        Intent options = Screens.next(DeviceOptionsActivity.class);
        // The successful connect opens DeviceOptionsActivity with the username carried over.
        assertEquals(USER, options.getStringExtra("USERNAME"));
        // The success message is both spoken and shown as a toast, and the waiting dialog is
        // closed.
        assertEquals("Device Connected", Screens.spoken());
        assertEquals("Device Connected", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The connect screen finishes after handing over, so Back does not return to it.
        assertTrue(connect.isFinishing());
    }

    @Test
    public void refusedConnectionReturnsToTheConnectScreen() {
        // refuseToConnect makes the device reject the connect, which takes the failure branch.
        NoteTakerDevice device = new NoteTakerDevice().refuseToConnect();
        Intent back = choose(device);
        // On failure the app goes back to BTConnectDeviceActivity, not DeviceOptionsActivity, and
        // still passes the user along.
        assertEquals(BTConnectDeviceActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(USER, back.getStringExtra("USERNAME"));
        assertEquals("Connection failed try again", Screens.spoken());
        assertEquals("Connection failed try again", ShadowToast.getTextOfLatestToast());
        // The connect screen finishes on failure as well as on success.
        assertTrue(connect.isFinishing());
    }

    @Test
    public void cancelledPickerConnectsNothing() {
        new NoteTakerDevice();
        BluetoothDevices picker = openPicker();
        // Back finishes the picker with RESULT_CANCELED.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        handBack(picker);
        // A cancelled result starts no connect: no dialog is shown, no screen is started, and the
        // connect screen stays open.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next());
        assertFalse(connect.isFinishing());
    }

    @Test
    public void transferWritesEachNoteAndItsConversionThenAcks() throws Exception {
        // Speech is on so that the completion message can be read back through Screens.spoken.
        Screens.speech(true);
        // The language setting picks the conversion written to the _OUT files; the expected texts
        // below are what this setting produces.
        Screens.language(USER, "ENGLISH 1");
        File files = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files");
        // mkdirs must succeed, so the folder did not exist before; the transfer then writes into
        // it.
        assertTrue(files.mkdirs());
        NoteTakerDevice device = new NoteTakerDevice()
                .addNote("lecture", "210230218")
                .addNote("memo", "234228300258214");
        DeviceOptionsActivity options = connected(device);

        // Transfer sends "0"; the next pump returns "3", the acknowledgement sent after the notes
        // are written.
        assertEquals("0", press(options, R.id.btnTransferFiles, device));
        assertEquals("3", device.pump());
        // Each note is saved as name.txt with its raw text and as name_OUT.txt with the converted
        // text.
        assertEquals("210230218", read(new File(files, "lecture.txt")));
        assertEquals("abc", read(new File(files, "lecture_OUT.txt")));
        assertEquals("234228300258214", read(new File(files, "memo.txt")));
        assertEquals("hi me", read(new File(files, "memo_OUT.txt")));
        assertEquals("File Transfer Complete", Screens.spoken());
    }

    /** Find 5: a "/" in a note's text split it into a segment without ".txt", and the transfer crashed. */
    @Test
    public void transferKeepsASlashInsideANote() throws Exception {
        File files = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files");
        assertTrue(files.mkdirs());
        NoteTakerDevice device = new NoteTakerDevice().addNote("lecture", "210/230").addNote("memo", "234228");
        DeviceOptionsActivity options = connected(device);

        // The note with a slash is written whole, and the note after it is still saved.
        assertEquals("0", press(options, R.id.btnTransferFiles, device));
        assertEquals("210/230", read(new File(files, "lecture.txt")));
        assertEquals("234228", read(new File(files, "memo.txt")));
    }

    /** Finds 42 and 24: a '~' first in the buffer, and a message that starts in the chunk ending the one before. */
    @Test
    public void inputHelperParsesEachMessageOfTheChunks() {
        InputDataHelper helper = new InputDataHelper();
        // Values split on '+' and a message ends at '~', so "#12+3" alone returns nothing and its
        // partial value is kept for the next call.
        assertEquals(Arrays.asList(), helper.setSensorsValues("#12+3"));
        // "4+~" completes the kept "3" into "34", giving 12 and 34, and the "#5+" after the '~' is
        // held over.
        assertEquals(Arrays.asList("12", "34"), helper.setSensorsValues("4+~#5+"));
        // The held "#5+" is finished by "6+~", giving 5 and 6.
        assertEquals(Arrays.asList("5", "6"), helper.setSensorsValues("6+~"));

        helper = new InputDataHelper();
        // A lone '~' before any '#' yields nothing and must not spoil the message that follows.
        helper.setSensorsValues("~");
        assertEquals(Arrays.asList("7"), helper.setSensorsValues("#7+~"));
    }

    @Test
    public void transferWithNoNewFilesSaysSoAndWritesNothing() {
        Screens.speech(true);
        File files = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files");
        assertTrue(files.mkdirs());
        NoteTakerDevice device = new NoteTakerDevice();
        DeviceOptionsActivity options = connected(device);

        // The transfer command is still sent, but with no notes no acknowledgement follows, so the
        // next pump is empty.
        assertEquals("0", press(options, R.id.btnTransferFiles, device));
        assertEquals("No New Files Found", Screens.spoken());
        assertEquals("", device.pump());
        // No file is created, not even an empty _OUT file.
        assertEquals(0, files.list().length);
    }

    @Test
    public void batteryAlertFollowsTheBandOfEachReading() {
        NoteTakerDevice device = new NoteTakerDevice();
        DeviceOptionsActivity options = connected(device);
        // Each row pairs a reading with its expected alert. The readings sit on each side of 3000,
        // 2800 and 2700: for example, 3001.4V is High while 3000.4V is Fair. The shown value drops
        // the decimals.
        String[][] readings = {
                {"3001.4V", "The existing battery status is High: 3001"},
                {"3000.4V", "The existing battery status is Fair: 3000"},
                {"2801.4V", "The existing battery status is Fair: 2801"},
                {"2800.4V", "The existing battery status is medium, please charge"},
                {"2701.4V", "The existing battery status is medium, please charge"},
                {"2700.4V", "The existing battery status is poor, please charge immediately: 2700"},
                {"2401.4V", "The existing battery status is poor, please charge immediately: 2401"},
        };
        // band edges, pressed again and again on one screen: each press shows its own reading
        for (String[] reading : readings) {
            device.setBattery(reading[0]);
            // The battery button sends "4", and the reply is shown in an alert titled Battery
            // Status.
            assertEquals("4", press(options, R.id.btnBatterystatus, device));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Battery Status", shadowOf(alert).getTitle().toString());
            assertEquals(reading[1], shadowOf(alert).getMessage().toString());
        }
        // Kept to show that a reading of 2400.4V opens no new alert, so the latest alert is still
        // this one.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        device.setBattery("2400.4V");
        assertEquals("4", press(options, R.id.btnBatterystatus, device));
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void connectButtonReachesThePicker() {
        // BTConnectDeviceActivity's Connect button leads to BluetoothConnectActivity, which must
        // request the picker as soon as it starts.
        BTConnectDeviceActivity screen = start(BTConnectDeviceActivity.class, intent(BTConnectDeviceActivity.class, USER));
        screen.findViewById(R.id.btnConnect).performClick();
        Intent connecting = Screens.next(BluetoothConnectActivity.class);
        assertEquals(USER, connecting.getStringExtra("USERNAME"));

        connect = start(BluetoothConnectActivity.class, connecting);
        ShadowActivity.IntentForResult picker = shadowOf(connect).getNextStartedActivityForResult();
        assertEquals(BluetoothDevices.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2653, picker.requestCode);
    }

    @Test
    public void connectDeviceInTheMenuOpensTheConnectScreen() {
        Screens.speech(true);
        DeviceOptionsActivity options = start(DeviceOptionsActivity.class, intent(DeviceOptionsActivity.class, USER));
        Screens.idle(3); // the menu is read out first
        options.findViewById(R.id.btnConnectDevice).performClick();
        assertEquals(USER, Screens.next(BluetoothConnectActivity.class).getStringExtra("USERNAME"));
        // The tapped button's name is spoken.
        assertEquals("Connect Device", Screens.spoken());
    }

    @Test
    public void logoutReturnsToTheStart() {
        DeviceOptionsActivity options = start(DeviceOptionsActivity.class, intent(DeviceOptionsActivity.class, USER));
        // Logout starts SplashActivity and finishes the options screen.
        options.findViewById(R.id.btnLogout).performClick();
        Screens.next(SplashActivity.class);
        assertTrue(options.isFinishing());
    }

    /**
     * Reads a whole file as UTF-8 so that it can be compared with the expected note text.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
