// Stand-in for the iFlytek MSC SpeechSynthesizer (not served by Maven Central): the speech service is outside.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes text and parameters like the cloud synthesizer, but speaks nothing: each text completes
 * at once.
 */
public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<>();

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        listener.onInit(0);
        return synthesizer;
    }

    /**
     * "params" with null clears every parameter.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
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
        params.clear();
        return true;
    }
}
