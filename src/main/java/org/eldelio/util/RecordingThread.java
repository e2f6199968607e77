/*
 * Captures mono 16-bit PCM from the microphone, encodes it to MP3 with SimpleLame and writes it to
 * recorder.outputPath, on its own thread at urgent-audio priority. The owning AudioRecorder
 * supplies sampleRate, outputPath and an optional handler, and shares the recording flag with this
 * thread. run sets that flag true before capture starts, and the loop keeps reading until the flag
 * turns false or an error breaks out. Progress and failures reach the handler as empty messages
 * with integer codes: 0 when capture starts and 1 after teardown.
 */
package org.eldelio.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.uraroji.garage.android.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordingThread extends Thread {

    /**
     * Owner whose fields this thread both reads and writes; its recording flag is the stop signal
     * they share.
     */
    final AudioRecorder recorder;

    RecordingThread(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    // 设置等级为Process.THREAD_PRIORITY_URGENT_AUDIO
    @Override
    public void run() {
        // 设置线程的优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        // 获得缓冲区字节大小
        int bufferSize = AudioRecord.getMinBufferSize(recorder.sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for an unsupported rate or format; the
        // thread then reports 2 and exits before any recorder or file exists.
        if (bufferSize < 0) {
            if (recorder.handler != null) {
                // 发送错误消息
                recorder.handler.sendEmptyMessage(2);
            }
            return;
        }
        // 创建AudioRecord对象
        AudioRecord audioRecord = new AudioRecord(
                // 录音来源麦克风
                MediaRecorder.AudioSource.MIC, recorder.sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);

        // 每个采样的字节数
        int bytesPerFrame = 2;
        // 声道 1=单声道；2=立体声
        int frameSize = 1;
        // 录制声音的时间 5s
        int frameCount = recorder.sampleRate * bytesPerFrame * frameSize * 5;
        // Sample buffer, e.g. a sampleRate of 8000 gives 8000*2*1*5 = 80000 shorts; each read asks
        // for only bufferSize of them.
        short[] buffer = new short[frameCount];

        // Encoder output buffer of 7200 bytes plus 2.5 bytes per sample slot, e.g. 80000 shorts
        // gives 7200 + 200000 = 207200 bytes.
        byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];

        FileOutputStream output;
        try {
            // If the output file cannot be opened, the thread reports 3 and releases the
            // AudioRecord, which has not started yet.
            output = new FileOutputStream(new File(recorder.outputPath));
        } catch (FileNotFoundException e) {
            if (recorder.handler != null) {
                // 发送错误消息
                recorder.handler.sendEmptyMessage(3);
            }
            audioRecord.release();
            return;
        }

        // lame类初始化
        SimpleLame.init(recorder.sampleRate, 1, recorder.sampleRate,
                32);


        // 开启录音
        recorder.recording = true;
        // The outer finally always closes the encoder and clears recording, even on the early
        // return after a failed start; message 1 is sent only when run reaches its end.
        try {
            try {
                // 开始录制
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                if (recorder.handler != null) {
                    // 发送错误消息
                    recorder.handler.sendEmptyMessage(4);
                }
                audioRecord.release();
                try {
                    output.close();
                } catch (IOException ignored) {
                }
                return;
            }
            try {
                if (recorder.handler != null) {
                    // 发送开始录音消息
                    recorder.handler.sendEmptyMessage(0);
                }
                // 当录音继续
                while (recorder.recording) {
                    // Reads up to bufferSize shorts. A negative result is an AudioRecord error
                    // (code 5), and zero means nothing arrived, so the loop tries again.
                    int bufferReadResult = audioRecord.read(buffer, 0,
                            bufferSize);
                    if (bufferReadResult < 0) {
                        if (recorder.handler != null) {
                            // 发送读取错误消息
                            recorder.handler.sendEmptyMessage(5);
                        }
                        break;
                    }
                    if (bufferReadResult == 0) {
                        continue;
                    }
                    // The same samples go in as both channel arguments. A negative count reports
                    // 6, and zero means there is nothing to write yet.
                    int bytesEncoded = SimpleLame.encode(buffer, buffer, bufferReadResult, mp3buffer);
                    if (bytesEncoded < 0) {
                        if (recorder.handler != null) {
                            // 发送编码错误消息
                            recorder.handler.sendEmptyMessage(6);
                        }
                        break;
                    }
                    if (bytesEncoded == 0) {
                        continue;
                    }
                    try {
                        // 写入文件
                        output.write(mp3buffer, 0, bytesEncoded);
                    } catch (IOException e) {
                        if (recorder.handler != null) {
                            // 发送写入错误消息
                            recorder.handler.sendEmptyMessage(7);
                        }
                        break;
                    }
                }
                // 刷新编码器缓冲
                int outputMp3buf = SimpleLame.flush(mp3buffer);
                // The flush runs after every loop exit, including error breaks, so the encoder's
                // remaining output is written and the file still gets closed.
                if (outputMp3buf < 0) {
                    if (recorder.handler != null) {
                        // 发送编码错误消息
                        recorder.handler.sendEmptyMessage(6);
                    }
                }
                if (outputMp3buf > 0) {
                    try {
                        // 写入文件
                        output.write(mp3buffer, 0, outputMp3buf);
                    } catch (IOException e) {
                        if (recorder.handler != null) {
                            // 发送写入错误消息
                            recorder.handler.sendEmptyMessage(7);
                        }
                    }
                }
                try {
                    // 文件关闭
                    output.close();
                } catch (IOException e) {
                    if (recorder.handler != null) {
                        // 发送关闭错误消息
                        recorder.handler.sendEmptyMessage(8);
                    }
                }
            } finally {
                // 停止AudioRecord
                audioRecord.stop();
                audioRecord.release();
            }
        } finally {
            SimpleLame.close();
            recorder.recording = false;
        }
        if (recorder.handler != null) {
            recorder.handler.sendEmptyMessage(1);
        }
    }
}
