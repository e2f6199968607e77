// Stand-in for the native LAME wrapper SimpleLame: hands the PCM on to jump3r, the Java port of LAME.
package com.uraroji.garage.android.lame;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class SimpleLame {
    private static LameEncoder encoder;
    private static int channels;

    public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {
        close();
        Map<String, Object> props = new HashMap<String, Object>();
        props.put(LameEncoder.P_BITRATE, outBitrate);
        props.put(LameEncoder.P_QUALITY, 7);
        int n = AudioSystem.NOT_SPECIFIED;
        encoder = new LameEncoder(new AudioFormat(inSamplerate, 16, outChannel, true, false),
                new AudioFormat(LameEncoder.MPEG1L3, outSamplerate, n, outChannel, n, n, false, props));
        channels = outChannel;
    }

    // samples counts per channel; a mono encoder reads only the left buffer. Returns the bytes written to mp3buf, or -1.
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        int i = 0;
        for (int s = 0; s < samples; s++) {
            for (int c = 0; c < channels; c++) {
                short v = c == 0 ? bufferLeft[s] : bufferRight[s];
                pcm[i++] = (byte) v;
                pcm[i++] = (byte) (v >> 8);
            }
        }
        try {
            return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
