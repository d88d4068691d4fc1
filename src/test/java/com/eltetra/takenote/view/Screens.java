package com.eltetra.takenote.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.eltetra.takenote.device.NoteTakerDevice;
import com.eltetra.takenote.util.MainApplication;
import com.solvitor.bluetoothmc.ui.BluetoothDevices;

import net.gotev.speech.Speech;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** What the tests do as the host: start screens from the app's intents and run its delays. */
final class Screens {

    private Screens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent intent(Class<? extends Activity> screen, String user) {
        return new Intent(app(), screen).putExtra("USERNAME", user);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void speech(boolean on) {
        app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putInt("var1", on ? 1 : 0).commit();
    }

    static void language(String user, String type) {
        app().getSharedPreferences(user, Context.MODE_PRIVATE).edit().putString("languagetype", type).commit();
    }

    /** The last text the app spoke through Speech. */
    static String spoken() {
        TextToSpeech tts = ReflectionHelpers.getField(Speech.getInstance(), "textToSpeech");
        return shadowOf(tts).getLastSpokenText();
    }

    /** Connects the app's BluetoothMC to the device stand-in, as BluetoothConnect does with the picker's answer. */
    static NoteTakerDevice connect(NoteTakerDevice device) {
        MainApplication.getBlueToothMC().connect(new Intent().putExtra(BluetoothDevices.EXTRA_DEVICE_ADDRESS, device.getAddress()));
        device.answerConnect();
        idle(0);
        return device;
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the app's pending delays and returns the next activity it started, or null. */
    static Intent next() {
        idle(3);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent next(Class<? extends Activity> expected) {
        Intent intent = next();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
