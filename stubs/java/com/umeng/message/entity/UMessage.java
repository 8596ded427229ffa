/* Stand-in for the Umeng push SDK's message (see com.umeng.message.PushAgent): the fields the app reads. */
package com.umeng.message.entity;

public class UMessage {
    /** the notification builder the message asks for */
    public int builder_id;
    /** "custom" (pass-through) or "notification" */
    public String display_type;
    /** what opening the notification does; "go_custom" hands it to the app */
    public String after_open;
    /** the custom (pass-through) text */
    public String custom;
}
