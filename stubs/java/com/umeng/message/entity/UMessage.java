/* Stand-in for the Umeng push SDK's message (see com.umeng.message.PushAgent): the fields the app reads. */
package com.umeng.message.entity;

public class UMessage {
    /** the notification builder the message asks for */
    public int builder_id;
    /** the custom (pass-through) text */
    public String custom;
}
