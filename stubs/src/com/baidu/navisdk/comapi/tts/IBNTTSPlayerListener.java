/** Stand-in for the Baidu Navi SDK's TTS hook: the navigator speaks and asks the player state through it. */
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {

    int playTTSText(String text, int preempt);

    void phoneHangUp();

    void phoneCalling();

    int getTTSState();
}
