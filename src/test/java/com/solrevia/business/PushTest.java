/*
 * Robolectric tests of the app's push hooks. A custom message given to PushAgent must end up last
 * in UTrack's clicks and have its custom text toasted; a notification click with after_open
 * go_custom toasts its text; the application's register and unregister callbacks each send a
 * broadcast with CALLBACK_RECEIVER_ACTION; and ZJService returns null from onBind.
 */
package com.solrevia.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solrevia.business.service.ZJService;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Only display_type, after_open and custom are set, the three fields these tests vary.
     */
    private static UMessage message(String displayType, String afterOpen, String text) {
        UMessage msg = new UMessage();
        msg.display_type = displayType;
        msg.after_open = afterOpen;
        msg.custom = text;
        return msg;
    }

    @Test
    public void customMessageIsTrackedAndShown() {
        UMessage msg = message("custom", null, "新订单到了");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).handleMessage(msg);
        // Runs the tasks queued on the main looper, so any work the handler posts there has
        // finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        List<UMessage> clicks = UTrack.getInstance(RuntimeEnvironment.getApplication()).clicks;
        // assertSame requires the very message object that was passed in, not an equal copy.
        assertSame(msg, clicks.get(clicks.size() - 1));
        assertEquals("新订单到了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationClickWithCustomActionShowsItsText() {
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).clickNotification(message("notification", "go_custom", "请查看订单"));
        assertEquals("请查看订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerAndUnregisterCallbacksBroadcast() {
        ZJApplication.registerCallback.onRegistered("device");
        ZJApplication.unregisterCallback.onUnregistered("device");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last two broadcasts come from the two callbacks, in the order they were called.
        assertEquals(ZJApplication.CALLBACK_RECEIVER_ACTION, sent.get(sent.size() - 2).getAction());
        assertEquals(ZJApplication.CALLBACK_RECEIVER_ACTION, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void serviceBindsToNothing() {
        assertNull(Robolectric.buildService(ZJService.class).create().get().onBind(new Intent()));
    }
}
