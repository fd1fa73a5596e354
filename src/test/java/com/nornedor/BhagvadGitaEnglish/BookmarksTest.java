/*
 * Drives the bookmark flow through real activities. Starring a verse in ReadVerse adds a row to
 * the BGEBookmarks database. JumptoBookmark lists the saved verses as buttons that reopen the
 * reader, and RemoveBookmark deletes a row after a confirmation dialog. Robolectric gives each
 * test a fresh application and data directory, so every test starts with no bookmarks. The helpers
 * star verses and count rows in the same database the screens read, so a test can check the screen
 * and the stored data together.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Each call builds and sets up a new ReadVerse and presses the bookmark button once, so every
     * call is a separate first press for that verse.
     */
    private static void star(int chapter, int verse) {
        open(ReadVerse.class, verse(chapter, "Chapter name", verse)).findViewById(R.id.imageButtonBookmark).performClick();
    }

    /**
     * This opens the database by the name the app uses, in private mode 0, and counts every row,
     * so the result does not depend on what any screen shows.
     */
    private static int storedRows() {
        try (Cursor rows = RuntimeEnvironment.getApplication().openOrCreateDatabase("BGEBookmarks", 0, null)
                .rawQuery("SELECT * FROM bookmarks", null)) {
            return rows.getCount();
        }
    }

    /**
     * The list's children are buttons whose text is the label, for example "Chap. 2.Verse 2";
     * index 0 is the top row.
     */
    private static String label(LinearLayout list, int index) {
        return ((Button) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void freshInstallSaysNothingIsBookmarked() {
        // With no rows stored, both screens put the empty-state hint in their title view.
        JumptoBookmark jump = Robolectric.setupActivity(JumptoBookmark.class);
        assertEquals("You have not bookmarked yet.", text(jump, R.id.shlokaName));
        assertFitsBelowStatusBar(jump, R.id.main);
        RemoveBookmark remove = Robolectric.setupActivity(RemoveBookmark.class);
        assertEquals("You have not bookmarked yet.", text(remove, R.id.saved_bookmarks_shloka_name));
        assertFitsBelowStatusBar(remove, R.id.parentLayout);
        // RemoveBookmark also shows a dialog when the list is empty; it is the most recent one, so
        // getLatestAlertDialog returns it.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Saved Bookmarks", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().startsWith("Bookmark List Empty."));
    }

    @Test
    public void starSavesABookmarkOnce() {
        ReadVerse reader = open(ReadVerse.class, verse(2, "The Path of Knowledge", 3));
        reader.findViewById(R.id.imageButtonBookmark).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bookmark Saved."));
        // A second press on the same reader must report a duplicate, and the row count stays 1.
        reader.findViewById(R.id.imageButtonBookmark).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bookmark already exist"));
        assertEquals(1, storedRows());
    }

    @Test
    public void jumpListsBookmarksInChapterOrderAndOpensThem() {
        // Chapter 10 is starred before chapter 2, so the order checked below proves the list is
        // sorted by chapter and not by insertion.
        star(10, 1);
        star(2, 2);
        JumptoBookmark jump = Robolectric.setupActivity(JumptoBookmark.class);
        LinearLayout list = jump.findViewById(R.id.LinearLayout2);
        assertEquals(2, list.getChildCount());
        assertEquals("Chap. 2.Verse 2", label(list, 0));
        assertEquals("Chap. 10.Verse 1", label(list, 1));
        // The tap only records the ReadVerse intent, so the test opens it itself to check the
        // verse it carries.
        list.getChildAt(0).performClick();
        ReadVerse reader = open(ReadVerse.class, nextStarted());
        assertEquals("Verse 2", text(reader, R.id.textVerseTitle));
        assertTrue(text(reader, R.id.textChapterTitle).startsWith("Chapter 2:"));
        assertShareAboutAndMenu(jump, R.id.buttonShare, R.id.buttonAbout, R.id.buttonMenu);
    }

    @Test
    public void removeAsksAndDeletesOnlyOnYes() {
        star(10, 1);
        star(2, 2);
        RemoveBookmark remove = Robolectric.setupActivity(RemoveBookmark.class);
        // The list layout has a different id here than in JumptoBookmark.
        LinearLayout list = remove.findViewById(R.id.buttonLayout);
        assertEquals("Chap. 2.Verse 2", label(list, 0));
        list.getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Are you sure you want to remove bookmark"));
        // The negative button cancels. idleMainLooper runs any posted work before the row count is
        // checked, so a deferred delete would also be caught.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, storedRows());
        list.getChildAt(0).performClick();
        // Confirming removes the chapter 2 row from the database and its button from the list in
        // place, leaving chapter 10 as the only row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Bookmark Removed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedRows());
        assertEquals(1, list.getChildCount());
        assertEquals("Chap. 10.Verse 1", label(list, 0));
        assertShareAboutAndMenu(remove, R.id.menuShare, R.id.menuAbout, R.id.menuMore);
    }

    @Test
    public void removingTheLastBookmarkShowsTheHintThereAndInJump() {
        star(2, 2);
        // JumptoBookmark is built and paused before the removal. Resuming it later checks that it
        // rebuilds its list on resume rather than keeping the list it built at create.
        ActivityController<JumptoBookmark> jump = Robolectric.buildActivity(JumptoBookmark.class).setup().pause();
        RemoveBookmark remove = Robolectric.setupActivity(RemoveBookmark.class);
        ((LinearLayout) remove.findViewById(R.id.buttonLayout)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Removing the last bookmark brings the empty-state hint back on the removal screen
        // itself.
        assertEquals(View.VISIBLE, remove.findViewById(R.id.saved_bookmarks_shloka_name).getVisibility());
        assertEquals(View.VISIBLE, remove.findViewById(R.id.saved_bookmarks_chapter_number).getVisibility());
        jump.resume();
        assertEquals(0, ((LinearLayout) jump.get().findViewById(R.id.LinearLayout2)).getChildCount());
        assertEquals(View.VISIBLE, jump.get().findViewById(R.id.shlokaName).getVisibility());
        assertEquals(View.VISIBLE, jump.get().findViewById(R.id.chapterNum).getVisibility());
    }
}
