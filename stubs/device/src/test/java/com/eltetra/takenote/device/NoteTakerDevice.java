package com.eltetra.takenote.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the Braille note-taker device, which is hardware: the Bluetooth serial-profile
 * device that TakeNote connects to. Test scope only, for Robolectric.
 *
 * <p>Creating it pairs it (adapter enabled, bonded devices = this one) and holds back the app's
 * connect until the test calls {@link #answerConnect()}. It answers the app's commands with what
 * its creator gave it, each time the test calls {@link #pump()}:
 * "0" transfer (the notes, or "No new files"), "3" ack (the notes count as sent),
 * "4" battery (the reading), "1" session start (sends the typed chunks), "2" session stop.
 * Every reply piece is handed over only once the app has read it and queued it on the main
 * looper, so after pump() a test just idles the main looper.
 */
public class NoteTakerDevice {
    public static final String ADDRESS = "00:11:22:AA:BB:CC";
    public static final String NAME = "TakeNote Braille";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String END = " 01111110 $";
    private static final int PIECE = 1024;
    private static final long TIMEOUT_MS = 5000;

    private final BluetoothDevice device;
    private final BluetoothSocket socket;
    private final List<String[]> notes = new ArrayList<>();
    private final List<String> typedChunks = new ArrayList<>();
    private final StringBuilder received = new StringBuilder();
    private String battery = "3125.4V";
    private boolean refuse;
    private boolean session;

    /** Creates the device and pairs it with the phone. */
    public NoteTakerDevice() {
        device = ShadowBluetoothDevice.newInstance(ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        try {
            // the host gives every device the same socket, so this is the app's socket too
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowSocket().blockConnect();
    }

    /** A note kept on the device, sent on "0": name without ".txt", text as cell codes. */
    public NoteTakerDevice addNote(String name, String cells) {
        notes.add(new String[] {name, cells});
        return this;
    }

    /** The reading sent on "4", such as "2950.3V". */
    public NoteTakerDevice setBattery(String reading) {
        battery = reading;
        return this;
    }

    /** A piece of text typed on the device, sent during a session ("Playback Complete" ends one). */
    public NoteTakerDevice addTypedChunk(String chunk) {
        typedChunks.add(chunk);
        return this;
    }

    /** Makes the app's connect fail. */
    public NoteTakerDevice refuseToConnect() {
        refuse = true;
        return this;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return ADDRESS;
    }

    /** Everything the app has written that pump() has read so far. */
    public String getReceived() {
        return received.toString();
    }

    /**
     * Call after the app started to connect: lets the connect finish (or fail, after
     * refuseToConnect) and returns once the app has queued the outcome on the main looper.
     */
    public void answerConnect() {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // the host marks the socket connected while its connect() waits for us
        while (!socket.isConnected()) {
            waitABit(deadline, "the app did not start connecting");
        }
        int queued = mainQueueSize();
        if (refuse) {
            shadowSocket().setConnectException(new IOException("refused by the device"));
            try {
                socket.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            shadowSocket().unblockConnect();
        }
        while (mainQueueSize() <= queued) {
            waitABit(deadline, "the app did not report the connection");
        }
    }

    /**
     * Reads what the app wrote since the last call and answers each command. Returns the text
     * read.
     */
    public String pump() {
        String text;
        try {
            PipedInputStream sink = shadowSocket().getOutputStreamSink();
            byte[] bytes = new byte[sink.available()];
            int count = bytes.length == 0 ? 0 : sink.read(bytes);
            text = new String(bytes, 0, count, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        received.append(text);
        for (char command : text.toCharArray()) {
            answer(command);
        }
        if (session) {
            sendTypedChunks();
        }
        return text;
    }

    private void answer(char command) {
        switch (command) {
            case '0':
                if (notes.isEmpty()) {
                    send("No new files" + END);
                } else {
                    StringBuilder reply = new StringBuilder();
                    for (String[] note : notes) {
                        reply.append('/').append(note[0]).append(".txt").append(note[1]).append("Continue").append(END);
                    }
                    reply.append("File Transfer Done").append(END);
                    send(reply.toString());
                }
                break;
            case '3':
                notes.clear();
                break;
            case '4':
                send(battery);
                break;
            case '1':
                session = true;
                break;
            case '2':
                session = false;
                break;
            default:
                break;
        }
    }

    private void sendTypedChunks() {
        while (!typedChunks.isEmpty()) {
            send(typedChunks.remove(0));
        }
    }

    /**
     * Writes the text in pieces that fit the pipe, each one waited for until the app has read it
     * and queued it on the main looper, so each piece reaches the app as one piece of data.
     */
    private void send(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try {
            InputStream appSide = socket.getInputStream();
            for (int start = 0; start < bytes.length; start += PIECE) {
                int queued = mainQueueSize();
                shadowSocket().getInputStreamFeeder().write(bytes, start, Math.min(PIECE, bytes.length - start));
                shadowSocket().getInputStreamFeeder().flush();
                long deadline = System.currentTimeMillis() + TIMEOUT_MS;
                while (appSide.available() > 0 || mainQueueSize() <= queued) {
                    waitABit(deadline, "the app did not read what the device sent");
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ShadowBluetoothSocket shadowSocket() {
        return shadowOf(socket);
    }

    private static int mainQueueSize() {
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        return queue.internalGetSize();
    }

    private static void waitABit(long deadline, String failure) {
        if (System.currentTimeMillis() > deadline) {
            throw new IllegalStateException(failure);
        }
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
