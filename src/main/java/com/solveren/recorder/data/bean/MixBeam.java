package com.solveren.recorder.data.bean;

/**
 * One row of the mix screen: a recording and the range of it, start to end in milliseconds, that
 * goes into the mix.
 */
public class MixBeam {

    private AudioBean audio;
    private long start;
    private long end;

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
