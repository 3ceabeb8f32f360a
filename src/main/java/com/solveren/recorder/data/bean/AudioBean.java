package com.solveren.recorder.data.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One recording, stored as a row of the `audio` table. Times are epoch milliseconds and the
 * duration is in milliseconds. amps holds the waveform the mix screen draws and is not stored.
 * Two beans are equal when they stand for the same row, so a row reloaded from the database still
 * matches the one the screens hold.
 */
@Entity(tableName = "audio")
public class AudioBean {

    @PrimaryKey(autoGenerate = true)
    private long id;
    private String name;
    private String path;
    private String type;
    private long size;
    private byte[] data;
    private Long duration;
    private Long createTime;
    private Long editTime;
    @Ignore
    private int[] amps;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getEditTime() {
        return editTime;
    }

    public void setEditTime(Long editTime) {
        this.editTime = editTime;
    }

    public int[] getAmps() {
        return amps;
    }

    public void setAmps(int[] amps) {
        this.amps = amps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AudioBean && id != 0 && id == ((AudioBean) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
