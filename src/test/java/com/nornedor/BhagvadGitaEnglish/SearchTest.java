/*
 * Checks Search over the test verses. Without the phrase box, every word must appear in a verse,
 * in any case. With it, the words must appear in the order typed. Results show as "Chap. n-Verse
 * m" rows through ResultsAdapter, and a query with no hits shows a toast. A blank query leaves the
 * previous results, and the keyboard's search action runs the query the same way the button does.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The checkbox is set before the text, and the run button is pressed last, so each query runs
     * with the intended mode.
     */
    private static String rows(Search search, String query, boolean phrase) {
        ((CheckBox) search.findViewById(R.id.exactMatchCheckBox)).setChecked(phrase);
        ((EditText) search.findViewById(R.id.searchInputBox)).setText(query);
        search.findViewById(R.id.searchRunButton).performClick();
        return shown(search);
    }

    /**
     * Rows are read through the adapter's getView, so the text is the label ResultsAdapter
     * displays, joined with ';'.
     */
    private static String shown(Search search) {
        ListView list = search.findViewById(R.id.searchResultList);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void everyWordInAnyCaseOrTheWholePhrase() {
        Search search = Robolectric.setupActivity(Search.class);
        assertFitsBelowStatusBar(search, R.id.parentLayout);
        // Uppercase and mixed-case words still match, and both words must occur: 2.3 and 18.1
        // contain both.
        assertEquals("Chap. 2-Verse 3;Chap. 18-Verse 1;", rows(search, "DUTY Fruit", false));
        assertEquals("Chap. 3-Verse 2;Chap. 18-Verse 1;", rows(search, "done duty", false));
        // As a phrase, "duty done" matches the same verses that hold both words, but "done duty"
        // matches none, so word order counts only in phrase mode.
        assertEquals("Chap. 3-Verse 2;Chap. 18-Verse 1;", rows(search, "duty done", true));
        // No toast is shown while a search returns results.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", rows(search, "done duty", true));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search returned 0 results"));
    }

    @Test
    public void emptyQueryDoesNothing() {
        Search search = Robolectric.setupActivity(Search.class);
        rows(search, "fruit", false);
        // A whitespace-only query leaves the "fruit" results in place and shows no toast.
        assertEquals("Chap. 2-Verse 3;Chap. 9-Verse 1;Chap. 18-Verse 1;", rows(search, "   ", false));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void keyboardSearchActionRunsTheQuery() {
        Search search = Robolectric.setupActivity(Search.class);
        EditText input = search.findViewById(R.id.searchInputBox);
        input.setText("lotus");
        // The IME search action goes through the editor action listener and fills the list without
        // the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Chap. 5-Verse 2;", shown(search));
    }

    @Test
    public void helpButtonOpensSearchHelp() {
        Search search = Robolectric.setupActivity(Search.class);
        search.findViewById(R.id.searchHelpBtn).performClick();
        Intent helpIntent = nextStarted();
        // The help intent resolves to SearchHelp through the manifest, so the test opens it to
        // check that its body text mentions "every word".
        assertEquals(SearchHelp.class.getName(), target(helpIntent));
        SearchHelp help = open(SearchHelp.class, helpIntent);
        assertTrue(text(help, R.id.textBody).contains("every word"));
    }
}
