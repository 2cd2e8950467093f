/*
 * Robolectric tests for the ticket-check screen, run against the stub news server's ticket store.
 * The check helper types a code, clears earlier toasts, taps check and waits for the answer. The
 * tests then compare the toast, the server's ticket record and the screen's list of checked
 * tickets. One test clears the ticket store's singleton by reflection, so a new screen must load
 * its records from what was saved.
 */
package com.lantevik.mianliao.news.wicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.BrowserActivity;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.api.NewsApi;

import static org.robolectric.Shadows.shadowOf;

public class WicketActivityTest extends ChatTestCase {

    /** Bob's ticket for the basketball final (news 102 of the Campus Sports Club). */
    private static final String BOBS_TICKET = "TK-00102-1002-0000000001";

    @Test
    public void aCheckerChecksInATypedCodeWhichIsListedAndKeptAndOpensItsNews() throws Exception {
        logIn("carol");
        WicketActivity wicket = Robolectric.buildActivity(WicketActivity.class).setup().get();
        ListView records = wicket.findViewById(R.id.lv_wicket_record);

        ((EditText) wicket.findViewById(R.id.et_ticket)).setText(BOBS_TICKET.toLowerCase());
        wicket.findViewById(R.id.btn_check).performClick();
        // The record list filling is the sign that the server's answer has been handled.
        waitFor(() -> records.getAdapter().getCount() == 1);

        assertEquals(wicket.getString(R.string.tic_wicket_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) wicket.findViewById(R.id.et_ticket)).getText().toString());
        NewsApi.Ticket stored = NewsApi.data(server.store()).tickets.get(BOBS_TICKET);
        // checkedAt stays 0 on an unchecked ticket, so any other value means the check was stored.
        assertNotEquals(0, stored.checkedAt);
        assertEquals("carol", stored.checkedBy);
        TextView row = (TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_news_title);
        assertEquals("Basketball final: get your ticket", row.getText().toString());

        // The record is kept: a new screen (after the app is started again) lists it too.
        resetTicketStore();
        WicketActivity again = Robolectric.buildActivity(WicketActivity.class).setup().get();
        ListView kept = again.findViewById(R.id.lv_wicket_record);
        assertEquals(1, kept.getAdapter().getCount());
        assertEquals(BOBS_TICKET, ((TextView) kept.getAdapter().getView(0, null, kept)
                .findViewById(R.id.tv_ticket)).getText().toString());
        // Tapping a record opens the browser on the page of the ticket's news, which is 102 here.
        shadowOf(kept).performItemClick(0);
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/news/page/102", page.getStringExtra("url"));
    }

    @Test
    public void aMalformedCodeIsRefusedBeforeSendingAndRefusalsShowTheServersAnswer() throws Exception {
        logIn("carol");
        WicketActivity wicket = Robolectric.buildActivity(WicketActivity.class).setup().get();
        EditText input = wicket.findViewById(R.id.et_ticket);

        input.setText("TK-0102-1002-0000000001"); // the news part has 4 digits
        wicket.findViewById(R.id.btn_check).performClick();
        // The refusal happens before sending: the input stays enabled and the server's ticket is
        // still unchecked.
        assertEquals(wicket.getString(R.string.tic_input_correct_ticket), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isEnabled());
        assertEquals(0, NewsApi.data(server.store()).tickets.get(BOBS_TICKET).checkedAt);

        check(wicket, BOBS_TICKET);
        String first = ShadowToast.getTextOfLatestToast();
        check(wicket, BOBS_TICKET);
        String second = ShadowToast.getTextOfLatestToast();
        assertEquals(wicket.getString(R.string.tic_wicket_success), first);
        // A second check of the same code is refused with a message that continues past the fixed
        // prefix, presumably carrying detail from the server.
        assertTrue(second, second.startsWith("Already checked in "));
        assertFalse(second, second.equals("Already checked in "));
        // The refused second check adds no record, so the list still holds one.
        assertEquals(1, ((ListView) wicket.findViewById(R.id.lv_wicket_record)).getAdapter().getCount());

        // The format is valid, but the server knows no such ticket.
        check(wicket, "TK-00102-1002-0000009999");
        assertEquals(wicket.getString(R.string.tic_fail_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void someoneWhoChecksNoTicketsIsRefused() throws Exception {
        logIn("alice");
        WicketActivity wicket = Robolectric.buildActivity(WicketActivity.class).setup().get();
        check(wicket, BOBS_TICKET);
        // This account is refused by the server, and the ticket stays unchecked.
        assertEquals(wicket.getString(R.string.tic_fail_not_authed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, NewsApi.data(server.store()).tickets.get(BOBS_TICKET).checkedAt);
    }

    /** Types the code, taps check and waits until the answer has come back. */
    private void check(WicketActivity wicket, String code) {
        EditText input = wicket.findViewById(R.id.et_ticket);
        input.setText(code);
        // Resetting first means only a toast from this tap can satisfy the wait.
        ShadowToast.reset();
        wicket.findViewById(R.id.btn_check).performClick();
        // Both conditions are needed: the wait ends when the input is enabled again and a new
        // toast has been shown.
        waitFor(() -> input.isEnabled() && ShadowToast.getLatestToast() != null);
    }

    private static void resetTicketStore() throws Exception {
        // The field is static, so set(null, null) needs no object and clears the shared instance.
        Field instance = TicketStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
