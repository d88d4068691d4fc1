/*
 * Stand-in for the net.gotev.speech library, which no package registry serves: just the members
 * TakeNote calls. It hands the text to Android's own TextToSpeech.
 */
package net.gotev.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class Speech {

    private static Speech instance;
    private final TextToSpeech textToSpeech;

    private Speech(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }

    /**
     * Creates the shared instance; until then getInstance() returns null.
     */
    public static synchronized Speech init(Context context) {
        instance = new Speech(context.getApplicationContext());
        return instance;
    }

    public static Speech getInstance() {
        return instance;
    }

    /**
     * Speaks the text, replacing whatever is being spoken.
     */
    public void say(String message) {
        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    public void stopTextToSpeech() {
        textToSpeech.stop();
    }
}
