/*
 * Exercises ReadVerse against the test verses. It covers the text fields, hiding a missing
 * purport, the prev and next buttons at the ends of a chapter, the collapsible header, the share
 * text, the font size and colour settings, search highlighting, the interstitial counter and the
 * menu button. Verse 2.3 has a purport and 1.2 has none. Chapter 1 has two verses and chapter 2
 * has three, which sets where navigation stops. Screens.verse builds the intents with the same
 * chapter and verse extras that VerseList sends.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.preference.ListPreference;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReadVerseTest {
    /**
     * Chapter 2's name, used both in the intents and in the expected title "Chapter 2: …".
     */
    static final String PATH = "The Path of Knowledge";

    @Test
    public void showsVerseAndHidesMissingPurport() {
        ReadVerse reader = open(ReadVerse.class, verse(2, PATH, 3));
        assertEquals("Verse 3", text(reader, R.id.textVerseTitle));
        assertEquals("Chapter 2: " + PATH, text(reader, R.id.textChapterTitle));
        assertEquals("Work without clinging to the fruit.", text(reader, R.id.textViewVerse));
        assertEquals("karma, phala, sanga", text(reader, R.id.textSkVerse));
        assertTrue(text(reader, R.id.textViewTranslation).startsWith("You have a right to your duty"));
        assertTrue(text(reader, R.id.textPurportDetails).startsWith("Acting for duty alone"));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.textPurportDetails).getVisibility());
        assertFitsBelowStatusBar(reader, R.id.bookDetails);
        // Verse 1.2 has no purport, so its label and body are GONE and take no space in the
        // layout.
        reader = open(ReadVerse.class, verse(1, "Arjuna's Sorrow", 2));
        assertEquals(View.GONE, reader.findViewById(R.id.textPurportLabel).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.textPurportDetails).getVisibility());
    }

    /**
     * The arguments are expected View visibility constants; a hidden arrow is INVISIBLE, not GONE,
     * so it keeps its place in the bar.
     */
    private static void assertNav(ReadVerse reader, int prev, int next) {
        assertEquals(prev, reader.findViewById(R.id.imageButtonBack).getVisibility());
        assertEquals(next, reader.findViewById(R.id.imageButtonForward).getVisibility());
    }

    @Test
    public void prevHiddenAtFirstVerseAndNextAtLast() {
        // In two-verse chapter 1, verse 1 has no back arrow and verse 2 has no forward arrow; a
        // middle verse such as 2.2 shows both.
        ReadVerse reader = open(ReadVerse.class, verse(1, "Arjuna's Sorrow", 1));
        assertNav(reader, View.INVISIBLE, View.VISIBLE);
        reader.findViewById(R.id.imageButtonForward).performClick();
        assertEquals("Verse 2", text(reader, R.id.textVerseTitle));
        assertNav(reader, View.VISIBLE, View.INVISIBLE);
        reader.findViewById(R.id.imageButtonBack).performClick();
        assertEquals("Verse 1", text(reader, R.id.textVerseTitle));
        assertNav(reader, View.INVISIBLE, View.VISIBLE);
        assertNav(open(ReadVerse.class, verse(2, PATH, 2)), View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void toggleCollapsesAndExpandsHeader() {
        ReadVerse reader = open(ReadVerse.class, verse(2, PATH, 3));
        ImageButton toggle = reader.findViewById(R.id.imageButtonToggle);
        // Collapsing turns the label into "Verse chapter.verse", for example "Verse 2.3", hides
        // the title block and switches the icon to plus. A second press restores everything.
        // getCreatedFromResId tells which drawable resource the icon came from.
        toggle.performClick();
        assertEquals("Verse 2.3", text(reader, R.id.textVerseLabel));
        assertEquals(View.GONE, reader.findViewById(R.id.verseTitleHead).getVisibility());
        assertEquals(R.drawable.plus, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals("Verse", text(reader, R.id.textVerseLabel));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.verseTitleHead).getVisibility());
        assertEquals(R.drawable.down_arrow, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    /**
     * Presses share and returns the SMSData extra meant for ShareVerseVia, so the text can be
     * checked without opening that screen.
     */
    private static String shared(ReadVerse reader) {
        reader.findViewById(R.id.imageButtonShare).performClick();
        Intent share = nextStarted();
        assertEquals(ShareVerseVia.class.getName(), target(share));
        return share.getStringExtra("SMSData");
    }

    @Test
    public void shareCarriesPurportOnlyWhenShown() {
        String text = shared(open(ReadVerse.class, verse(2, PATH, 3)));
        // The text starts with "BG Chapter: n", a newline, "Verse m" and a blank line, then has
        // VERSE, TRANSLATION and PURPORT sections, each heading on its own line.
        assertTrue(text.startsWith("BG Chapter: 2\nVerse 3\n\nVERSE:\nWork without clinging"));
        assertTrue(text.contains("TRANSLATION:\nYou have a right"));
        assertTrue(text.contains("PURPORT:\nActing for duty alone"));
        text = shared(open(ReadVerse.class, verse(1, "Arjuna's Sorrow", 2)));
        assertTrue(text.contains("TRANSLATION:\nStanding between"));
        // When a verse has no purport shown, the share text has no PURPORT section either.
        assertFalse(text.contains("PURPORT:"));
    }

    /**
     * The purport is one pixel smaller than the translation, so size 20 expects 19. The verse and
     * translation text both take the chosen colour.
     */
    private static void assertLook(ReadVerse reader, float size, String colour) {
        TextView translation = reader.findViewById(R.id.textViewTranslation);
        assertEquals(size, translation.getTextSize(), 0.01);
        assertEquals(size - 1, ((TextView) reader.findViewById(R.id.textPurportDetails)).getTextSize(), 0.01);
        assertEquals(Color.parseColor(colour), translation.getCurrentTextColor());
        assertEquals(Color.parseColor(colour), ((TextView) reader.findViewById(R.id.textViewVerse)).getCurrentTextColor());
    }

    @Test
    public void settingsApplyAlsoOnReturnFromSettings() {
        // A controller is kept so the test can pause and resume the same reader; the defaults are
        // size 20 and colour #710200.
        ActivityController<ReadVerse> reader = Robolectric.buildActivity(ReadVerse.class, verse(2, PATH, 3)).setup();
        assertLook(reader.get(), 20, "#710200");
        reader.pause();
        // Setting the ListPreferences through the real settings screens stores the new values, and
        // the reader has to read them again in onResume to show 28 and #000080.
        Prefs prefs = Robolectric.setupActivity(Prefs.class);
        ((ListPreference) prefs.findPreference("shlokafontsizelist")).setValue("28");
        PrefsColor colours = Robolectric.setupActivity(PrefsColor.class);
        ((ListPreference) colours.findPreference("shlokafontcolorlist")).setValue("#000080");
        reader.resume();
        assertLook(reader.get(), 28, "#000080");
    }

    /**
     * Counts the ForegroundColorSpans in a view's text and checks that each one covers exactly the
     * term; plain, unspanned text counts as 0.
     */
    private static int highlights(ReadVerse reader, int id, String term) {
        CharSequence text = ((TextView) reader.findViewById(id)).getText();
        if (!(text instanceof Spanned)) {
            return 0;
        }
        Spanned spanned = (Spanned) text;
        int count = 0;
        for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertEquals(term, text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
            count++;
        }
        return count;
    }

    @Test
    public void searchedTermHighlightedInFirstVerseShownOnly() {
        Search search = Robolectric.setupActivity(Search.class);
        ((EditText) search.findViewById(R.id.searchInputBox)).setText("fruit");
        search.findViewById(R.id.searchRunButton).performClick();
        shadowOf((ListView) search.findViewById(R.id.searchResultList)).performItemClick(0);
        ReadVerse reader = open(ReadVerse.class, nextStarted());
        assertEquals("Verse 3", text(reader, R.id.textVerseTitle));
        assertEquals(1, highlights(reader, R.id.textViewTranslation, "fruit"));
        assertEquals(1, highlights(reader, R.id.textPurportDetails, "fruit"));
        // Going back and then forward returns to verse 2.3, now without highlights, because the
        // terms apply only to the first verse shown.
        reader.findViewById(R.id.imageButtonBack).performClick();
        reader.findViewById(R.id.imageButtonForward).performClick();
        assertEquals(0, highlights(reader, R.id.textViewTranslation, "fruit"));
    }

    @Test
    public void termsMatchAsPlainTextInAnyCase() {
        String[] terms = {"SELF"};
        // Search terms arrive as a String[] in the "searched_array" extra.
        ReadVerse reader = open(ReadVerse.class, verse(6, "Meditation", 1).putExtra("searched_array", terms));
        // Matching ignores case and the matched text appears in the term's case, so "SELF" marks
        // three places, including "yourSELF".
        assertTrue(text(reader, R.id.textViewTranslation).startsWith("Raise yourSELF by your own mind"));
        assertEquals(3, highlights(reader, R.id.textViewTranslation, "SELF"));
        // As a regex, "." would match every character. Matched as plain text it touches only full
        // stops, so both texts keep their wording.
        terms[0] = ".";
        reader = open(ReadVerse.class, verse(6, "Meditation", 1).putExtra("searched_array", terms));
        assertTrue(text(reader, R.id.textViewTranslation).endsWith("and also its enemy. "));
        assertTrue(text(reader, R.id.textPurportDetails).endsWith("into a friend. "));
    }

    @Test
    public void everySixthPressTriesTheInterstitial() {
        // From verse 2.1, five forward presses log nothing under "TAG". The sixth press, here a
        // back press, logs that the interstitial wasn't ready, so presses in either direction
        // share one counter.
        ReadVerse reader = open(ReadVerse.class, verse(2, PATH, 1));
        for (int press = 1; press <= 5; press++) {
            reader.findViewById(R.id.imageButtonForward).performClick();
        }
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        reader.findViewById(R.id.imageButtonBack).performClick();
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void menuButtonOpensOptionsMenu() {
        ReadVerse reader = open(ReadVerse.class, verse(2, PATH, 1));
        // The button opens the same nine-item options menu that the menu key would.
        reader.findViewById(R.id.imageButtonMenu).performClick();
        assertEquals(9, shadowOf(reader).getOptionsMenu().size());
    }
}
