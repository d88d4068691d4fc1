/*
 * Stand-in for the native speech synthesiser "mainfn" (an HTS engine with its voice files), which
 * no package registry serves. It exports mainfn for each TakeNote class that declares it, writes a
 * valid 16 kHz mono 16-bit wav to the given path, one short tone per character of the text, and
 * returns a short status. The voice file is not read.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

#define RATE 16000
#define TONE_SAMPLES (RATE / 10)

static void put32(FILE *f, unsigned v) { unsigned char b[4] = {v, v >> 8, v >> 16, v >> 24}; fwrite(b, 1, 4, f); }
static void put16(FILE *f, unsigned v) { unsigned char b[2] = {v, v >> 8}; fwrite(b, 1, 2, f); }

static jstring synthesise(JNIEnv *env, jstring text, jstring wav_path) {
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    jsize length = (*env)->GetStringLength(env, text);
    const char *path = (*env)->GetStringUTFChars(env, wav_path, NULL);
    char status[512];
    FILE *f = fopen(path, "wb");
    if (f == NULL) {
        snprintf(status, sizeof status, "Cannot write %s", path);
    } else {
        unsigned data = (unsigned) length * TONE_SAMPLES * 2;
        fwrite("RIFF", 1, 4, f); put32(f, 36 + data); fwrite("WAVEfmt ", 1, 8, f);
        put32(f, 16); put16(f, 1); put16(f, 1); put32(f, RATE); put32(f, RATE * 2); put16(f, 2); put16(f, 16);
        fwrite("data", 1, 4, f); put32(f, data);
        for (jsize i = 0; i < length; i++) {
            double pitch = 200.0 + (chars[i] % 64) * 10.0;
            for (int s = 0; s < TONE_SAMPLES; s++) {
                put16(f, (unsigned) (short) (8000.0 * sin(2.0 * M_PI * pitch * s / RATE)));
            }
        }
        fclose(f);
        snprintf(status, sizeof status, "Synthesised %d characters", (int) length);
    }
    (*env)->ReleaseStringUTFChars(env, wav_path, path);
    (*env)->ReleaseStringChars(env, text, chars);
    return (*env)->NewStringUTF(env, status);
}

#define MAINFN(cls) \
    JNIEXPORT jstring JNICALL Java_com_eltetra_takenote_view_##cls##_mainfn( \
            JNIEnv *env, jobject self, jstring text, jstring voice, jstring wav) { \
        return synthesise(env, text, wav); \
    }

MAINFN(TamilActivity)
MAINFN(HindiActivity)
MAINFN(TeluguActivity)
MAINFN(MalayalamActivity)
MAINFN(MarathiActivity)
MAINFN(BengaliActivity)
MAINFN(GujaratiActivity)
MAINFN(KannadaActivity)
MAINFN(OdiyaActivity)
MAINFN(MewariActivity)
MAINFN(PlaybackActivity)
MAINFN(PracticeAlphabets)
MAINFN(PracticeNumbers)
MAINFN(PracticePunctuations)
MAINFN(PracticeWords)
MAINFN(PracticeSentences)
