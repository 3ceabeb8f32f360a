/*
 * Records 16-bit PCM from the microphone into an existing file and finishes it as a WAV file,
 * through one shared instance. The call order is prepare, start, any number of pause and start
 * pairs, then stop. start launches a writer thread that streams samples to the file and measures
 * their amplitude, while a Timer reports elapsed time and amplitude to the listener every 40 ms.
 * stop clears the recording flag, releases the AudioRecord and joins the writer, which then writes
 * the 44-byte header.
 */
package app.audio.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.recorder.error.InvalidOutputError;
import app.recorder.error.RecorderInitError;
import app.recorder.error.RecordingError;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorder implements RecorderContract.Recorder {

  /**
   * amplitude is the sum of absolute sample values divided by bufferSize / 16; with bufferSize
   * 4096 that divisor is 256, so 2048 samples each of magnitude 100 sum to 204800 and give 800.
   */
  private static final int AVERAGE_DIVISOR = 16;

  private AudioRecord audioRecord = null;
  private File outputFile = null;
  private int bufferSize = 0;
  // Volatile: the writer thread polls both while paused, and must see stop() clear recording.
  private volatile boolean recording = false;
  private volatile boolean paused = false;
  private int channelCount = 1;
  /**
   * Set by the writer thread once per buffer and read by the timer task on the Timer's own thread.
   */
  private int amplitude = 0;
  /**
   * Advanced by 40 per timer tick and cleared only by stop, so after a pause it carries on from
   * its old value.
   */
  private long elapsedMillis = 0;
  private int sampleRate = 44100;

  private Timer updateTimer;
  private Thread recordThread;
  private RecorderContract.RecorderListener listener;

  /**
   * Holds the single instance, created when this holder class is first loaded; the private
   * constructor leaves getInstance as the only way to reach it.
   */
  public static class RecorderHolder {
    private static AudioRecorder instance = new AudioRecorder();

    private RecorderHolder() {
    }

    public static AudioRecorder get() {
      return instance;
    }
  }

  public static AudioRecorder getInstance() {
    return RecorderHolder.get();
  }

  private AudioRecorder() {

  }


  /**
   * When paused, this resumes capture on the same writer thread and file. Otherwise it starts
   * capture and a new writer thread. It does nothing unless prepare produced an initialised
   * AudioRecord.
   */
  @Override
  public void start() {
    if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
      if (paused) {
        // The writer thread is still looping, since pause leaves recording true; only the
        // cancelled Timer needs replacing.
        startTimer();
        audioRecord.startRecording();
        if (listener != null) {
          listener.onStart(outputFile);
        }
        // Cleared only after startRecording, so the writer never calls read on a stopped
        // AudioRecord.
        paused = false;
      } else {
        try {
          audioRecord.startRecording();
          // Set before the thread starts, or its loop would see false and exit at once.
          recording = true;
          recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
              writeRawData();
            }
          }, "AudioRecorder Thread");
          recordThread.start();
          startTimer();
          if (listener != null) {
            listener.onStart(outputFile);
          }
        } catch (IllegalStateException e) {
          LogUtils.e(e, "startRecording() failed");
          if (listener != null) {
            listener.onError(new RecorderInitError());
          }
        }
      }
    }
  }

  /**
   * Runs on the writer thread until recording drops. If the file cannot be opened it logs and
   * returns, so nothing is written and no header is added.
   */
  private void writeRawData() {
    byte[] data = new byte[bufferSize];
    int read;
    FileOutputStream wavOut = null;
    try {
      wavOut = new FileOutputStream(outputFile);
    } catch (FileNotFoundException e) {
      LogUtils.e(e);
    }
    if (null != wavOut) {
      ByteBuffer buffer = ByteBuffer.allocate(2);
      buffer.order(ByteOrder.LITTLE_ENDIAN);
      // While paused the loop keeps going without reading, until start clears paused or stop
      // clears recording.
      while (recording) {
        if (!paused) {
          read = audioRecord.read(data, 0, bufferSize);
          // Only the bytes read are audio; an error code or a short read leaves stale bytes behind.
          if (read > 0) {
            long sum = 0;
            // Assumes read is even: two bytes per little-endian 16-bit sample.
            for (int nread = 0; nread < read; nread = nread + 2) {
              buffer.put(data[nread]);
              buffer.put(data[nread + 1]);
              short s = buffer.getShort(0);
              sum += Math.abs(s);
              buffer.clear();
            }
            amplitude = (int) (sum / (bufferSize / AVERAGE_DIVISOR));
            try {
              wavOut.write(data, 0, read);
            } catch (IOException e) {
              LogUtils.e(e);
              // The error is handed to the UI thread, where notifyWriteError reports it and calls
              // stop, which ends this loop and joins this thread.
              ThreadUtils.runOnUiThread(this::notifyWriteError);
            }
          }
        }
      }
      try {
        wavOut.close();
      } catch (IOException e) {
        LogUtils.e(e);
      }
      // Runs after the stream is closed, so the file length used for the sizes includes every byte
      // written.
      writeWavHeader(outputFile, channelCount);
    }
  }

  private void notifyWriteError() {
    listener.onError(new RecordingError());
    stop();
  }

  @Override
  public void setListener(final RecorderContract.RecorderListener listener) {
    this.listener = listener;
  }

  @Override
  public void pause() {
    // Has no effect before start or after stop. recording stays true, so the writer keeps its file
    // open and only stops reading.
    if (recording) {
      audioRecord.stop();
      stopTimer();
      paused = true;
      if (listener != null) {
        listener.onPause();
      }
    }
  }

  @Override
  public void stop() {
    if (audioRecord != null) {
      // Clearing recording first lets the writer leave its loop, which the join below waits for.
      recording = false;
      paused = false;
      resetTimer();
      if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
        try {
          audioRecord.stop();
        } catch (IllegalStateException e) {
          LogUtils.e(e, "stopRecording() problems");
        }
      }
      // After release the AudioRecord is no longer initialised, so start does nothing until
      // prepare runs again.
      audioRecord.release();
      // Null until the first start: a recorder stopped after prepare alone has no writer.
      if (recordThread != null) {
        recordThread.interrupt();
        try {
          // The writer closes the file and writes the header before onStop reports it.
          recordThread.join();
        } catch (InterruptedException e) {
          LogUtils.e(e);
        }
      }

      if (listener != null) {
        listener.onStop(outputFile);
      }
    }
  }

  @Override
  public void prepare(final String path, final int channel, final int sampleRate,
      final int bitRate) {
    this.sampleRate = sampleRate;
    this.channelCount = channel;

    outputFile = new File(path);
    // The path must already name an existing regular file; anything else reports
    // InvalidOutputError without touching audioRecord.
    if (outputFile.exists() && outputFile.isFile()) {
      int actualChannel;
      // Only 1 selects mono; any other value, such as 2, selects stereo, while channelCount keeps
      // the value passed in for the header.
      if (channel == 1) {
        actualChannel = AudioFormat.CHANNEL_IN_MONO;
      } else {
        actualChannel = AudioFormat.CHANNEL_IN_STEREO;
      }
      try {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, actualChannel, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
          bufferSize = AudioRecord.getMinBufferSize(sampleRate, actualChannel, AudioFormat.ENCODING_PCM_16BIT);
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, actualChannel,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize);
      } catch (IllegalArgumentException e) {
        LogUtils.e(e, "sampleRate = " + sampleRate + " channel = " + actualChannel + " bufferSize = "
            + bufferSize);
        if (audioRecord != null) {
          audioRecord.release();
        }
      }

      // On an IllegalArgumentException audioRecord is not reassigned, so its state here decides
      // between RecorderInitError and onPrepared.
      if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
        LogUtils.e("prepare() failed");
        if (listener != null) {
          listener.onError(new RecorderInitError());
        }
      } else {
        if (listener != null) {
          listener.onPrepared();
        }
      }
    } else {
      if (listener != null) {
        listener.onError(new InvalidOutputError());
      }
    }
  }

  @Override
  public boolean isPaused() {
    return paused;
  }

  @Override
  public boolean isRecording() {
    return recording;
  }

  /**
   * The checked exception is rethrown as a RuntimeException, which the IOException catches in
   * writeWavHeader do not handle.
   */
  private RandomAccessFile openRandomAccessFile(File f) {
    RandomAccessFile ras;
    try {
      ras = new RandomAccessFile(f, "rw");
    } catch (FileNotFoundException e) {
      throw new RuntimeException(e);
    }

    return ras;
  }

  /**
   * Lays out the 44-byte PCM WAV header: RIFF size, WAVE, a 16-byte fmt chunk with format 1,
   * channels, sample rate, byte rate, block align of channels × 2 and 16 bits per sample, then the
   * data size. Four-byte fields go low byte first: 44100 is 0x0000AC44, giving 0x44, 0xAC, 0, 0.
   */
  private byte[] buildWavHeader(final long PCMSize, final long totalDataLen, final long longSampleRate,
      final int channels, final long byteRate) {

    return new byte[] {
        'R', 'I', 'F', 'F',
        (byte) (totalDataLen & 0xff), (byte) ((totalDataLen >> 8) & 0xff), (byte) ((totalDataLen >> 16) & 0xff), (byte) ((totalDataLen >> 24) & 0xff),
        'W', 'A', 'V', 'E',
        'f', 'm', 't', ' ',
        16, 0, 0, 0,
        1, 0,
        (byte) channels, 0,
        (byte) (longSampleRate & 0xff), (byte) ((longSampleRate >> 8) & 0xff),
        (byte) ((longSampleRate >> 16) & 0xff), (byte) ((longSampleRate >> 24) & 0xff),
        (byte) (byteRate & 0xff), (byte) ((byteRate >> 8) & 0xff), (byte) ((byteRate >> 16) & 0xff),
        (byte) ((byteRate >> 24) & 0xff), (byte) (channels * 2), 0, 16, 0, 'd', 'a', 't', 'a',
        (byte) (PCMSize & 0xff), (byte) ((PCMSize >> 8) & 0xff), (byte) ((PCMSize >> 16) & 0xff),
        (byte) ((PCMSize >> 24) & 0xff)
    };
  }

  private void writeWavHeader(File wavFile, int channel) {
    // The header overwrites the first 44 bytes, so the data size is the file length minus 44, and
    // the RIFF size adds 36 to that. byteRate at 44100 Hz stereo is 44100 × 2 × 2 = 176400.
    long PCMSize = wavFile.length() - 44;
    long totalDataLen = PCMSize + 36;
    long longSampleRate = sampleRate;
    long byteRate = sampleRate * channel * 2;
    byte[] header = null;

    try {
      RandomAccessFile wavRaf = openRandomAccessFile(wavFile);
      wavRaf.seek(0);
      header = buildWavHeader(PCMSize, totalDataLen, longSampleRate, channel, byteRate);
      wavRaf.write(header);
      wavRaf.close();
    } catch (FileNotFoundException e) {
      LogUtils.e(e);
    } catch (IOException e) {
      LogUtils.e(e);
    }
  }

  /**
   * A new Timer is made on each call because a cancelled one cannot be scheduled again. The task
   * fires at once and then every 40 ms, so 25 ticks report 0 to 960.
   */
  private void startTimer() {
    updateTimer = new Timer();
    updateTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        if (listener != null && audioRecord != null) {
          listener.onUpdate(elapsedMillis, amplitude);
          elapsedMillis += 40;
        }
      }
    }, 0, 40);
  }

  /**
   * Only pause calls this, and only while recording, by which time start has created updateTimer.
   */
  private void stopTimer() {
    updateTimer.cancel();
    updateTimer.purge();
  }

  private void resetTimer() {
    // Null until the first start, like recordThread.
    if (updateTimer != null) {
      updateTimer.cancel();
      updateTimer.purge();
    }
    elapsedMillis = 0;
  }
}
