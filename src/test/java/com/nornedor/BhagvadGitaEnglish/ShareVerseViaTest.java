/*
 * Robolectric test that opens ShareVerseVia with the verse in the SMSData extra and presses each
 * of its buttons. chosen clicks a share button and requires the next started intent to be a
 * chooser. It then checks that the send intent wrapped in that chooser carries the verse as
 * EXTRA_TEXT, and returns it. The test tells the two share buttons apart by their target package,
 * then checks copy and back.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareVerseViaTest {

    private static Intent chosen(ShareVerseVia share, int button) {
        share.findViewById(button).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("the verse", send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void whatsAppShareCopyAndBack() {
        ShareVerseVia share = open(ShareVerseVia.class, new Intent().putExtra("SMSData", "the verse"));
        assertEquals("com.whatsapp", chosen(share, R.id.share_whatsapp_button).getPackage());
        // A null package lets the chooser list every app that handles the send intent.
        assertNull(chosen(share, R.id.share_via_button).getPackage());
        share.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("the verse", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_back_button).performClick();
        assertTrue(share.isFinishing());
    }
}
