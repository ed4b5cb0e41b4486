package com.umeng.message.entity;

/** Stand-in for Umeng push's message (com.umeng.message.entity.UMessage): the fields its handlers read. */
public class UMessage {

    public String title;
    public String text;
    public int builder_id;
    public boolean play_lights;
    public boolean play_vibrate;
}
