package com.cymeria.app.data.model;

import java.io.Serializable;

/**
 * One inbox message of Messages: title, text, date (day/month/year) and the read and promote
 * flags, which the payload carries as the text "true" or "false".
 */
public class Message implements Serializable {

    private String title;
    private String date;
    private String message;
    private boolean read;
    private boolean promote;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPromote() {
        return promote;
    }

    public void setPromote(boolean promote) {
        this.promote = promote;
    }
}
