// Stand-in for iflytek's speech synthesizer com.iflytek.speech.SynthesizerPlayer, a speech engine
// (a device). A plain stand-in: there is one player and playText produces no sound.
package com.iflytek.speech;

public class SynthesizerPlayer {

    private static final SynthesizerPlayer INSTANCE = new SynthesizerPlayer();

    private SynthesizerPlayer() {
    }

    public static SynthesizerPlayer getSynthesizerPlayer() {
        return INSTANCE;
    }

    /** Would speak text with the given engine parameters, reporting to listener; here silent. */
    public void playText(String text, String params, Object listener) {
    }
}
