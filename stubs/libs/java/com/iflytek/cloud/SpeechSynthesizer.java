// Stand-in for the iFlytek MSC SpeechSynthesizer (not served by Maven Central): the speech service is outside.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Takes text and parameters like the cloud synthesizer, but speaks nothing: each text completes
 * at once, and the parameters have nothing to tune.
 */
public class SpeechSynthesizer {

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        listener.onInit(0);
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        listener.onCompleted(null);
        return 0;
    }

    public void stopSpeaking() {
        // Nothing is ever playing.
    }

    public boolean destroy() {
        return true;
    }
}
