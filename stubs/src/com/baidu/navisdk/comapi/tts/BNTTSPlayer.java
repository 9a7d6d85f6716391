/** Stand-in for the Baidu Navi SDK's TTS player: "speaks" by logging the text and keeps a thread-safe record of every spoken text. */
package com.baidu.navisdk.comapi.tts;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BNTTSPlayer {

    private static final String TAG = "BNTTSPlayer";

    /** 0 = not usable (before initPlayer / after releaseTTSPlayer), 1 = ready. */
    private static int state = 0;
    private static boolean phoneIn = false;
    private static final List<String> spoken = new ArrayList<String>();

    public static synchronized void initPlayer() {
        state = 1;
    }

    public static synchronized int getTTSState() {
        return state;
    }

    /**
     * Speaks the text: logs it and appends it to the record. Returns 1 when spoken, -1 when the
     * player is not initialised or a phone call is in progress.
     */
    public static synchronized int playTTSText(String text, int preempt) {
        if (state == 0 || phoneIn) {
            return -1;
        }
        Log.i(TAG, "speak: " + text);
        spoken.add(text);
        return 1;
    }

    public static synchronized void releaseTTSPlayer() {
        state = 0;
    }

    /** Speaking is immediate here, so there is nothing left to stop. */
    public static synchronized void stopTTS() {
    }

    /** While a phone call is in progress nothing is spoken. */
    public static synchronized void setPhoneIn(boolean in) {
        phoneIn = in;
    }

    /** Test hook: a copy of every text spoken so far, oldest first. */
    public static synchronized List<String> getSpokenTexts() {
        return new ArrayList<String>(spoken);
    }

    /** Test hook: forgets the spoken texts. */
    public static synchronized void clearSpokenTexts() {
        spoken.clear();
    }
}
