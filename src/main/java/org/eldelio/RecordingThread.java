/*
 * Records microphone audio to an MP3 file for one MP3Recorder on its own thread. It first waits
 * for the prior capture thread, then opens an AudioRecord for mono 16-bit PCM, truncates the
 * output file and starts the shared static encoder. The loop reads samples, publishes their
 * loudness to MP3Recorder.volume, encodes them and writes the result. It idles while paused and
 * stops when the recording flag is cleared or a read, encode or write fails. Afterwards it flushes
 * and closes the file, releases the device and encoder, and reports each stage through the
 * recorder's Handler.
 */
package org.eldelio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordingThread extends Thread {
	
	final MP3Recorder recorder;
	/**
	 * Set to null after the join, so this thread stops referring to the finished one.
	 */
	Thread previous;

	RecordingThread(MP3Recorder recorder, Thread previous) {
		this.recorder = recorder;
		this.previous = previous;
	}

    @Override
    public void run() {
        // The previous capture thread frees the shared encoder on its way out, so it must end first.
        if (previous != null) {
            try {
                previous.join();
                previous = null;
            } catch (InterruptedException e) {
                // If interrupted while waiting, the thread gives up without opening anything or
                // sending any message.
                return;
            }
        }
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        
        // The size is in bytes. A negative value means the rate or format is not supported.
        final int minBufferSize = AudioRecord.getMinBufferSize(
        		recorder.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize < 0) {
            if (recorder.handler != null) {
            	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_INIT);
            }
            return;
        }
        
        final AudioRecord audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.MIC, recorder.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
        
        // The buffer size at 16000 Hz is 16000*2*1*5 = 160000 shorts. Each read fills at most
        // minBufferSize of them.
        final short[] buffer = new short[recorder.sampleRate*(16/8)*1*5];
        // At 16000 Hz this gives 7200 + 160000*2*1.25 = 407200 bytes.
        final byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];
        
        FileOutputStream output = null;
        try {
            // The file is opened without append, so an existing file at the path is truncated.
            output = new FileOutputStream(new File(recorder.filePath));
        } catch (FileNotFoundException e) {
            if (recorder.handler != null) {
            	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_FILE);
            }
            return;
        }
        // The encoder is set up for one channel, the same rate in and out, and bitrate 32. Quality
        // is fixed inside MP3Recorder.
        MP3Recorder.initEncoder(recorder.sampleRate, 1, recorder.sampleRate, 32);
        
        recorder.recording = true;
        // Reset so that a pause left over from an earlier session does not hold the new one.
        recorder.paused = false;
        try {
            try {
                // This throws IllegalStateException when the AudioRecord did not initialise. The
                // return then runs only the outer finally, so MSG_FINISHED is not sent.
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                if (recorder.handler != null) {
                	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_START);
                }
                return;
            }
            try {
                if (recorder.handler != null) {
                	recorder.handler.sendEmptyMessage(MP3Recorder.MSG_STARTED);
                }
                
                // 是否已发送暂停消息
                boolean isRecording = false;
                while (recorder.recording) {
                	
                	
                    // While paused nothing is read, so audio during the pause never reaches the
                    // file. MSG_PAUSED goes out once per pause.
                    if (recorder.paused) {
                        if (!isRecording) {
                        	if (recorder.handler != null) { recorder.handler.sendEmptyMessage(MP3Recorder.MSG_PAUSED); }
                            isRecording = true;
                        }
                        continue;
                    } else {
                        // MSG_RESUMED follows only a pause that was reported, so the two messages
                        // come in pairs.
                        if (isRecording) {
                        	if (recorder.handler != null) { recorder.handler.sendEmptyMessage(MP3Recorder.MSG_RESUMED); }
                           isRecording = false;
                        }
                    }

                    
                    int readSize = audioRecord.read(buffer, 0, minBufferSize);

                    // 获取分贝
                    long sumVolume = 0;
                    // Each square is at most 32768^2 = 2^30, which fits in an int. The running sum
                    // is a long.
                    for (int i = 0; i < readSize; i++) {
                        sumVolume += buffer[i] * buffer[i];
                    }

                    // For example, 1000 samples all at amplitude 1000 sum to 1e9, a mean of 1e6,
                    // which gives 10*log10(1e6) = 60.
                    double dbVolume = 10 * Math.log10((double) sumVolume / readSize);
                    Log.d("TAG", "分贝值:" + dbVolume);
                    MP3Recorder.volume = dbVolume;

                    if (readSize < 0) {
                        if (recorder.handler != null) {
                        	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_READ);
                        }
                        break;
                    } else if (readSize == 0) {
                        // An empty read writes nothing, and the loop reads again.
                        ;
                    } else {
                        // The same mono buffer is passed as both left and right, because the
                        // encoder was set to one channel.
                        int encodedSize = MP3Recorder.encode(buffer, buffer, readSize, mp3buffer);
                        // A failure ends the loop, but the flush and close below still run.
                        if (encodedSize < 0) {
                            if (recorder.handler != null) {
                            	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_ENCODE);
                            }
                            break;
                        } 
                        // The encoder may return 0 bytes while it holds input back.
                        if (encodedSize != 0) {
                            try {
                                output.write(mp3buffer, 0, encodedSize);
                            } catch (IOException e) {
                                if (recorder.handler != null) {
                                	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_WRITE);
                                }
                                break;
                            }
                        }
                    }
                }

                // Emits what the encoder still holds, whether the loop ended through stop() or
                // through an error.
                int flushResult = MP3Recorder.flush(mp3buffer);
                if (flushResult < 0) {
                    if (recorder.handler != null) {
                    	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_ENCODE);
                    }
                }
                if (flushResult != 0) {
                    try {
                        output.write(mp3buffer, 0, flushResult);
                    } catch (IOException e) {
                        if (recorder.handler != null) {
                        	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_WRITE);
                        }
                    }
                }
                try {
                    // The file is closed even after a write error.
                    output.close();
                } catch (IOException e) {
                    if (recorder.handler != null) {
                    	recorder.handler.sendEmptyMessage(MP3Recorder.ERROR_CLOSE);
                    }
                }
            } finally {
                // Runs on any exit from this section, including a runtime exception. Zeroing
                // volume stops a display from showing the last level.
                audioRecord.stop();
                audioRecord.release();
                MP3Recorder.volume = 0;
            }
        } finally {
            // The encoder is released before the thread ends, and clearing recording makes
            // isRecording() report false.
            MP3Recorder.close();
            recorder.recording = false;
        }
        
        // Sent only when a capture session ran. Returns taken before the loop skip it.
        if (recorder.handler != null) {
        	recorder.handler.sendEmptyMessage(MP3Recorder.MSG_FINISHED);
        }
    }
}
