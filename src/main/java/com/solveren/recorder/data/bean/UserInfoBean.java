/*
 * Holds the signed-in user's token, name and avatar as one Room row, with the plain getters and
 * setters that Room uses to read and fill each column.
 */
package com.solveren.recorder.data.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user, stored as a row of the `user` table.
 */
@Entity(tableName = "user")
public class UserInfoBean {

    /**
     * Room assigns the id on insert while it is 0, so a bean built by hand keeps 0 until it is
     * stored.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String token;
    private String name;
    private String avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
