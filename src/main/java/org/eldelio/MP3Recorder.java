package org.eldelio;

import android.os.Handler;

import com.uraroji.garage.android.lame.SimpleLame;

/**
 * 定义MP3格式的音频录制机，使用它来录制mp3格式的音频文件
 * <p>依赖项：lame库</p>
 */
public class MP3Recorder {

    /**
     * Static, so all recorders share it. The recording thread writes a decibel value here for each
     * read and resets it to 0 when capture ends.
     */
    public static double volume = 0; //录音时，设置此变量为音量值，可实现动态音量的显示

    /**
     * 录音机开始录音。
     */
    public static final int MSG_STARTED = 1;

    /**
     * 录音机停止录音。
     */
    public static final int MSG_FINISHED = 2;
    
    public static final int MSG_PAUSED = 3;
    
    public static final int MSG_RESUMED = 4;

    /**
     * 初始化录音机错误。
     */
    public static final int ERROR_INIT = -1;

    /**
     * 创建文件错误。
     */
    public static final int ERROR_FILE = -2;

    /**
     * 录音开始错误。
     */
    public static final int ERROR_START = -3;

    /**
     * 录音器读取失败。
     */
    public static final int ERROR_READ = -4;

    /**
     * 编码MP3失败。
     */
    public static final int ERROR_ENCODE = -5;

    /**
     * 写入MP3文件失败。
     */
    public static final int ERROR_WRITE = -6;

    /**
     * 关闭MP3文件失败。
     */
    public static final int ERROR_CLOSE = -7;

    /**
     * Used as both input and output rate of the encoder and as the capture rate, so no resampling
     * happens.
     */
    int sampleRate;
    String filePath;

    /**
     * Set true by RecordingThread only after the output file is open and the encoder is
     * initialised. Cleared in its outer finally. stop() clears this flag, and the thread
     * leaves its loop on the next check.
     */
    volatile boolean recording = false;
    volatile boolean paused = false;

    /**
     * The capture thread started by start2(), until stop(). A new one is not started while it is alive.
     */
    private Thread recordingThread;

    /**
     * The last capture thread of any recorder. The encoder is static, so the next thread waits for it.
     */
    static Thread lastThread;

    Handler handler;

    /**
     * 创建MP3录音机，指定要输出的文件的路径。
     * @param filePath MP3文件路径
     * @param sampleRate 采样率
     */
    public MP3Recorder(String filePath, int sampleRate) {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    /**
     * 初始化mp3编码器
     * @param inSamplerate 输入采样率
     * @param channel 输入声道数
     * @param outSamplerate 输出采样率
     * @param outBitrate 输出比特率
     */
    public static void initEncoder(int inSamplerate, int channel, int outSamplerate, int outBitrate) {
        // 编码质量固定为 7
        init(inSamplerate, channel, outSamplerate, outBitrate, 7);
    }

    /**
     * 释放mp3编码器
     */
    public static void close() {
        SimpleLame.close();
    }

    /**
     * 编码mp3
     */
    public static int encode(short[] buffer_l, short[] buffer_r,int samples, byte[] mp3buf) {
        return SimpleLame.encode(buffer_l, buffer_r, samples, mp3buf);
    }

    /**
     * 输出编码器中剩余的mp3数据
     */
    public static int flush(byte[] mp3buf) {
        return SimpleLame.flush(mp3buf);
    }

    /**
     * 初始化
     * @param inSamplerate 输入采样率
     * @param channel 输入声道数
     * @param outSamplerate 输出采样率
     * @param outBitrate 输出比特率
     * @param quality 采样质量
     */
    public static void init(int inSamplerate, int channel, int outSamplerate, int outBitrate, int quality) {
        // LAME through its Java wrapper SimpleLame, which encodes at quality 7
        SimpleLame.init(inSamplerate, channel, outSamplerate, outBitrate);
    }

    /**
     * Returns at once. Capture runs on its own thread, and every outcome arrives as a handler
     * message. The encoder methods are static, so one native encoder serves the whole process.
     */
    public synchronized void start2() {
        if (recording || (recordingThread != null && recordingThread.isAlive())) {
            return;
        }

        recordingThread = new RecordingThread(this, lastThread);
        lastThread = recordingThread;
        recordingThread.start();
    }

    /**
     * 设置录音机的状态监听器。
     * @param handler 录音机的状态监听器。
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 停止录音。
     */
    public synchronized void stop() {
        recording = false;
        recordingThread = null;
    }

    /**
     * 录音机是否正在录音。
     * @return 录音机是否正在录音。
     */
    public boolean isRecording() {
        return recording;
    }
    
    /**
     * 暂停录音
     */
    public void pause() {
        paused = true;
    }
    
    /**
     * 继续录音
     */
    public void resume() {
        paused = false;
    }
    
    /**
     * 录音机是否暂停
     * 
     * <p>注意：录音机未在录音时，此方法总是返回false</p>
     * 
     * @return 录音机是否暂停
     */
    public boolean isPaused() {
        // A leftover paused flag from an earlier session is hidden while nothing is recording.
        if (!recording) {
        	return false;
        }
        return paused;
    }

}
