/*
 * Opens the messages screen from drawer item 2. It checks that the first row is the server's
 * message with the latest publishTime, then opens that row and compares its title, content and
 * date.
 */
package com.veldabex.appdriver.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.user.activity.MessageActivity;
import com.veldabex.appdriver.user.activity.MessageDetailActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;

import java.util.Comparator;

import stubs.server.State;

/** J21: the drawer's messages, newest first, and one message's detail. */
public class MessageTest extends LoggedInTest {

    @Test
    public void messagesNewestFirstAndDetail() throws Exception {
        openMine("13700006001");
        drawerItem(2);
        MessageActivity messages = open(MessageActivity.class);
        RecyclerView list = ((SuperRecyclerView) messages.findViewById(R.id.rv_message)).getRecyclerView();
        // The first page holds at most ten rows, so 14 seeded messages give 10 rows and 3 give 3.
        waitUntil(() -> list.getAdapter().getItemCount() == Math.min(10, server.state.messages.size()));

        // publishTime is compared as a string, which follows date order as long as every value is
        // the same length of digits.
        State.Msg newest = server.state.messages.stream().max(Comparator.comparing(m -> m.publishTime)).get();
        row(list, 0).itemView.performClick();
        MessageDetailActivity detail = open(MessageDetailActivity.class);
        assertEquals(newest.msg, text(detail, R.id.message_title));
        assertEquals(newest.msgContent, text(detail, R.id.message_content));
        String day = newest.publishTime;
        // The date is split after four and six characters, so "20250310" must appear as
        // "2025-03-10".
        assertEquals(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6), text(detail, R.id.message_date));
    }
}
