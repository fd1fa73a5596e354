/*
 * Checks the chapter index in MainActivity. It has 18 buttons, each labelled with its number above
 * the chapter name. Chapter 2's button leads through VerseList to ReadVerse, with the chapter
 * number carried at each step. Started intents are only recorded, so each one is taken from the
 * queue and opened by hand.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterIndexTest {

    @Test
    public void chapterButtonsShowTitleOverName() {
        MainActivity index = Robolectric.setupActivity(MainActivity.class);
        String[] names = index.getResources().getStringArray(R.array.chapterNames);
        assertEquals(18, names.length);
        // The label is "Chapter n", a newline, then chapterNames[n-1], so the resource order must
        // match the button order; index 17 is chapter 18.
        assertEquals("Chapter 1\n" + names[0], text(index, R.id.buttonChapter1));
        assertEquals("Chapter 18\n" + names[17], text(index, R.id.buttonChapter18));
        assertFitsBelowStatusBar(index, R.id.mainLayout);
    }

    @Test
    public void chapterTwoOpensItsVerseListAndTheReaderAtVerseTwo() {
        MainActivity index = Robolectric.setupActivity(MainActivity.class);
        index.findViewById(R.id.buttonChapter2).performClick();
        Intent chapter = nextStarted();
        assertEquals(VerseList.class.getName(), target(chapter));
        assertEquals(2, chapter.getIntExtra("ChapterNumber", 0));
        VerseList verses = open(VerseList.class, chapter);
        ListView list = verses.findViewById(R.id.verseList);
        // The test resources give chapter 2 three verses, and row 1 is "Verse 2", so clicking it
        // sends ShlokaNumber 2.
        assertEquals(3, list.getCount());
        assertEquals("Verse 2", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        ReadVerse reader = open(ReadVerse.class, nextStarted());
        assertEquals("Verse 2", text(reader, R.id.textVerseTitle));
        // The title joins the chapter number with the ChapterName extra that VerseList passed on.
        assertEquals("Chapter 2: The Path of Knowledge", text(reader, R.id.textChapterTitle));
    }

    @Test
    public void imageButtonsOpenAboutMenuShareAndSearch() {
        MainActivity index = Robolectric.setupActivity(MainActivity.class);
        index.findViewById(R.id.imageButtonSearchMenu).performClick();
        assertEquals(Search.class.getName(), target(nextStarted()));
        // The shared helper then checks the share, about and menu buttons in turn.
        assertShareAboutAndMenu(index, R.id.imageButtonShareMenu, R.id.imageButtonAboutMenu, R.id.imageButtonMenuMenu);
    }
}
