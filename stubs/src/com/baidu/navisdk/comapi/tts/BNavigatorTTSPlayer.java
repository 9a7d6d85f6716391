/** Stand-in for the Baidu Navi SDK's navigator-side TTS holder: keeps the listener the navigator would speak through. */
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {

    private static volatile IBNTTSPlayerListener listener;

    public static void setTTSPlayerListener(IBNTTSPlayerListener l) {
        listener = l;
    }
}
