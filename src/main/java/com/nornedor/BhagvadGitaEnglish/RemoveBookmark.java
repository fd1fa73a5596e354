/*
 * Lists every row of the bookmarks table in the BGEBookmarks SQLite database as a button; a tap
 * asks for confirmation, deletes the matching chapter and shloka row, and rebuilds the list from a
 * fresh query. onCreate first reads four private files into the chapterNumber, chapterTitle,
 * shlokaNumber and shlokaName strings. showChapterInfo displays those strings, and the remove
 * button's click handler passes them to ReadVerse. onCreate then opens the database and runs
 * loadBookmarks, which fills four parallel arrays indexed by list position. populateBookmarks and
 * confirmRemove both read these arrays through that position, so the arrays and the button ids
 * must come from the same query.
 */
package com.nornedor.BhagvadGitaEnglish;

import app.menu.MenuActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RemoveBookmark extends MenuActivity implements View.OnClickListener {
  TextView               titleView;
  SQLiteDatabase         database;
  /**
   * chapterNumbers, shlokaNumbers, chapterTitles and shlokaNames are parallel arrays of length
   * bookmarkCount, reallocated by each loadBookmarks call in query order; entry i describes the
   * bookmark whose button has id i.
   */
  int[]                  chapterNumbers;
  int[]                  shlokaNumbers;
  /**
   * Row count of the latest bookmarks query; populateBookmarks creates exactly this many buttons,
   * so it must match the array lengths.
   */
  int                    bookmarkCount;
  String[]               chapterTitles;
  String[]               shlokaNames;
  LinearLayout           buttonContainer;
  ScrollView             scrollView;
  TextView               chapterNumberView;
  TextView               chapterTitleView;
  TextView               shlokaNameView;
  /**
   * Trimmed text read from the four bookmark files by readBookmarkFiles; showChapterInfo and
   * onClick treat the string "0" in chapterNumber as no saved bookmark.
   */
  String                 chapterNumber;
  String                 chapterTitle;
  String                 shlokaNumber;
  String                 shlokaName;
  FileInputStream        chapterNumberStream = null;
  FileInputStream        chapterTitleStream = null;
  FileInputStream        shlokaNumberStream = null;
  FileInputStream        shlokaNameStream = null;
  StringBuffer           fileContent;
  byte[]                 buffer;
  Typeface               typeface;
  Typeface               tahomaFont;
  ImageButton            shareBtn, moreButton, aboutBtn;
  private AdView         adView;
  Intent                 readVerseIntent;
  Bundle                 bookmarkExtras;
  Button                 removeBtn;
  /**
   * Loop counter of populateBookmarks kept as a field; after a full pass it equals bookmarkCount.
   */
  int                    index    = 0;
  /**
   * Names of the private files that readBookmarkFiles opens with openFileInput, one for each of
   * the four string fields above.
   */
  String                 chapterNumberFile = "chapternumber", chapterTitleFile = "chaptertitle",
                             shlokaNumberFile = "shlokanum", shlokaNameFile = "shlokaname";

  /**
   * Rebuilds buttonContainer with one button per bookmark, in array order. Each button's id is its
   * array index, and its click handler passes that id to confirmRemove. With three bookmarks, for
   * example, the second button has id 1 and removes the row of chapterNumbers[1] and
   * shlokaNumbers[1].
   */
  private void populateBookmarks() {
    // Clearing first keeps a rebuild from stacking a second copy of the list below the old
    // buttons.
    buttonContainer.removeAllViews();
    for (index = 0; index < bookmarkCount; index++) {
      Button neuButton = new Button(this);
      // The label is the chapter number, a dot, then the stored shloka name, e.g. "Chap. 2."
      // followed by that name.
      neuButton.setText("Chap. " + chapterNumbers[index] + "." + shlokaNames[index]);
      neuButton.setBackgroundResource(R.drawable.shlokaname_btn); // apply the button background
      neuButton.setTextAppearance(this, R.style.customtextview);
      neuButton.setGravity(Gravity.CENTER_VERTICAL);
      neuButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.starblue_18, 0, 0, 0);
      neuButton.setId(index);
      neuButton.setTypeface(typeface);

      neuButton.setSingleLine(true);
      // A single line ending in an ellipsis keeps every button one row high, however long the
      // shloka name is.
      neuButton.setEllipsize(TextUtils.TruncateAt.END);
      neuButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // ask for confirmation before deleting
          confirmRemove(v.getId());
        }
      });

      LinearLayout.LayoutParams neuButtonLayout = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      neuButtonLayout.setMargins(0, 2, 0, 0);
      neuButton.setPadding(10, 8, 5, 8);
      // apply the layout parameters to the new button
      neuButton.setLayoutParams(neuButtonLayout);
      // add neuButton to the layout container in the activity

      buttonContainer.addView(neuButton);

      // Returns the scroll view to the top while the list is rebuilt, so after a removal the start
      // of the list is in view.
      scrollView.scrollTo(0, 0);
    }
  }

  /**
   * Opens the private BGEBookmarks database and runs ReadVerse.CREATE_BOOKMARKS before
   * loadBookmarks or confirmRemove query the bookmarks table.
   */
  private void openDatabase() {
    // open or create the bookmarks database
    database = openOrCreateDatabase("BGEBookmarks", MODE_PRIVATE, null);
    database.execSQL(ReadVerse.CREATE_BOOKMARKS);
  }

  /**
   * Reads the files named by chapterNumberFile to shlokaNameFile into chapterNumber,
   * chapterTitle, shlokaNumber and shlokaName, in that order. Each stream belongs to exactly one
   * field.
   */
  private void readBookmarkFiles() {
    try {
      // open and read the contents of the bookmark info.
      chapterNumberStream = openFileInput(chapterNumberFile);
      chapterTitleStream = openFileInput(chapterTitleFile);
      shlokaNumberStream = openFileInput(shlokaNumberFile);
      shlokaNameStream = openFileInput(shlokaNameFile);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    // Each of the four blocks below works the same way. It resets fileContent and buffer, reads
    // its stream in 1024-byte chunks until read returns -1, closes the stream, then trims the
    // collected text into its field.
    fileContent = new StringBuffer("");
    buffer = new byte[1024];
    try {
      while ((chapterNumberStream.read(buffer)) != -1) {
        fileContent.append(new String(buffer));
      }
      chapterNumberStream.close();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    chapterNumber = fileContent.toString().trim();

    fileContent = new StringBuffer("");
    buffer = new byte[1024];
    try {
      while ((chapterTitleStream.read(buffer)) != -1) {
        fileContent.append(new String(buffer));
      }
      chapterTitleStream.close();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    chapterTitle = fileContent.toString().trim();

    fileContent = new StringBuffer("");
    buffer = new byte[1024];
    try {
      while ((shlokaNumberStream.read(buffer)) != -1) {
        fileContent.append(new String(buffer));
      }
      shlokaNumberStream.close();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    shlokaNumber = fileContent.toString().trim();

    fileContent = new StringBuffer("");
    buffer = new byte[1024];
    try {
      while ((shlokaNameStream.read(buffer)) != -1) {
        fileContent.append(new String(buffer));
      }
      shlokaNameStream.close();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    shlokaName = fileContent.toString().trim();
  }

  /**
   * position is a button id from populateBookmarks and therefore an index into the parallel
   * arrays. setCancelable(false) stops back or an outside tap from closing the dialog, so the user
   * must answer Yes or No. No closes it without touching the table.
   */
  private void confirmRemove(final int position) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("Are you sure you want to remove bookmark\nChap. "
        + chapterNumbers[position] + " " + shlokaNames[position] + "?").setCancelable(false)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            // The row is looked up first, and only a row that exists is deleted and reported with
            // a toast. chapnum and shlokanum are compared against the values written as quoted
            // text.
            Cursor c = database.rawQuery("SELECT * FROM bookmarks WHERE chapnum='"
                + chapterNumbers[position] + "' and shlokanum='" + shlokaNumbers[position] + "'", null);
            if (c.moveToFirst()) {
              database.execSQL("DELETE FROM bookmarks WHERE chapnum='" + chapterNumbers[position]
                  + "' and shlokanum='" + shlokaNumbers[position] + "'");
              Toast.makeText(getApplicationContext(), "Bookmark Removed.", Toast.LENGTH_SHORT).show();
            }
            c.close();
            // Whether or not a row was deleted, the list is cleared and reloaded from the table.
            // This reallocates the arrays and renumbers the remaining buttons as 0 to n-1.
            buttonContainer.removeAllViews();
            loadBookmarks();
          }
        }).setNegativeButton("No", null);
    // Create the alert dialog using alert dialog builder
    AlertDialog alert = builder.create();
    // Finally, display the alert dialog
    alert.show();
  }

  /**
   * Must run after readBookmarkFiles has set chapterNumber. When chapterNumber is "0", the views
   * keep the state set by the layout.
   */
  private void showChapterInfo() {
    if (!chapterNumber.equals("0")) {

      chapterTitleView.setVisibility(View.VISIBLE);
      removeBtn.setVisibility(View.VISIBLE);

      shlokaNameView.setText(shlokaName);
      chapterTitleView.setText(chapterTitle);
      chapterNumberView.setText("Chapter " + chapterNumber);
    }
  }

  /**
   * Rows are ordered numerically by chapter and then by shloka. Shloka 10 of chapter 2 therefore
   * follows shloka 9, whereas text ordering would place "10" before "9".
   */
  private void loadBookmarks() {
    String selectQuery = "SELECT * FROM bookmarks ORDER BY CAST(chapnum as decimal) ASC, CAST(shlokanum as decimal) ASC";

    // put the result of the query into the cursor
    Cursor cursor = database.rawQuery(selectQuery, null);

    // for finding out whether there are data for the specified query in the cursor
    bookmarkCount = cursor.getCount();

    // if no data were found
    if (bookmarkCount == 0) {

      // With no rows, the number and name views are shown to carry the hint text, while the
      // title and remove button are hidden.
      chapterTitleView.setVisibility(View.GONE);
      // With no rows, the title and remove button are hidden, and the number and name views carry
      // hint text about using the star icon.
      removeBtn.setVisibility(View.GONE);
      shlokaNameView.setVisibility(View.VISIBLE);
      chapterNumberView.setVisibility(View.VISIBLE);

      shlokaNameView.setText("You have not bookmarked yet.");

      chapterNumberView
          .setText("Please bookmark by pressing star icon on the Shloka Page.");

      showMessage("Saved Bookmarks",
          "Bookmark List Empty. \nPlease save bookmark by pressing star icon on the Shloka Page.");

      // Returns without touching the arrays or buttonContainer, so both keep their previous
      // contents.
      cursor.close();
      return;
    } else {

      // With rows present, all four detail views are hidden and only the button list remains.
      chapterTitleView.setVisibility(View.GONE);
      removeBtn.setVisibility(View.GONE);
      shlokaNameView.setVisibility(View.GONE);
      chapterNumberView.setVisibility(View.GONE);
      chapterTitles = new String[bookmarkCount];
      shlokaNames = new String[bookmarkCount];
      chapterNumbers = new int[bookmarkCount];
      shlokaNumbers = new int[bookmarkCount];
      int i = 0;
      // Columns are read by position: 0 is the chapter number, 1 the chapter title, 2 the shloka
      // number and 3 the shloka name. Columns 0 and 2 go through Integer.parseInt, so they must
      // hold integer text.
      while (cursor.moveToNext()) {
        chapterNumbers[i] = Integer.parseInt(cursor.getString(0));
        chapterTitles[i] = cursor.getString(1);
        shlokaNumbers[i] = Integer.parseInt(cursor.getString(2));
        shlokaNames[i] = cursor.getString(3);
        i++;
      }
      cursor.close();

      // Runs only after the arrays are filled, because each button label reads chapterNumbers and
      // shlokaNames.
      populateBookmarks();
    }
  }

  /**
   * Sets the root layout height to the display height less the status bar, in pixels, e.g. 1857 on
   * a 1080x1920 screen with a 63-pixel status bar.
   */
  public void adjustLayoutHeight() {
    // Get screen height

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int height = displaymetrics.heightPixels;
    // Get status bar height
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    // resourceId is 0 when the platform defines no status_bar_height dimension; the full display
    // height is then used.
    if (resourceId > 0) {
      height -= getResources().getDimensionPixelSize(resourceId);
    }
    LinearLayout parentLayout = findViewById(R.id.parentLayout);
    ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
    layoutParams.height = height;
    parentLayout.setLayoutParams(layoutParams);
  }

  /**
   * Shows a cancelable dialog that has a title and a message but no buttons; back or an outside
   * tap closes it.
   */
  public void showMessage(String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setCancelable(true);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.show();
  }

  /**
   * Serves the remove button and the three header buttons. Each case either returns early or sets
   * intent, which is started once after the switch. Any other view id is ignored.
   */
  @Override
  public void onClick(View v) {
    Intent intent = null;

    switch (v.getId()) {
    case R.id.saved_bookmarks_remove_button:
      // "0" means no bookmark was saved, so a toast is shown and nothing is opened. Otherwise
      // chapterNumber and shlokaNumber must be integer text for the parseInt calls below.
      if (chapterNumber.equals("0")) {
        Toast
            .makeText(
                this,
                "Bookmark not found. \nPlease save bookmark by pressing star icon on the Shloka Page.",
                Toast.LENGTH_SHORT).show();
        return;
      }
      // These are the same bundle keys that Search uses when it opens ReadVerse. bookmarkExtras
      // is reused across clicks, so each put overwrites the previous value.
      bookmarkExtras.putInt("ChapterNumber", Integer.parseInt(chapterNumber));
      bookmarkExtras.putString("ChapterName", chapterTitle);
      bookmarkExtras.putInt("ShlokaNumber", Integer.parseInt(shlokaNumber));
      bookmarkExtras.putString("ShlokaName", shlokaName);
      readVerseIntent.putExtras(bookmarkExtras);
      intent = readVerseIntent;
      break;
    case R.id.menuShare:
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Bhagavad Gita Free!!!");
      sendIntent
          .putExtra(
              Intent.EXTRA_TEXT,
              "'Bhagavad Gita' in your Android Mobile. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.BhagvadGitaEnglish");
      // The chooser lists any app that accepts a text/plain ACTION_SEND.
      intent = Intent.createChooser(sendIntent, "Share via");
      break;
    case R.id.menuMore:
      // invalidateOptionsMenu makes the menu rebuild before openOptionsMenu shows it. This case
      // returns, so no activity is started.
      invalidateOptionsMenu();
      openOptionsMenu();
      return;
    case R.id.menuAbout:
      // The activity is resolved by this action string alone, so some activity must declare it for
      // startActivity to find a target.
      intent = new Intent(
          "com.nornedor.BhagvadGitaEnglish.AboutGita");
      break;
    default:
      return;
    }

    // call the next activity with the correct intent
    startActivity(intent);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Order matters here. The views must be found before readBookmarkFiles and showChapterInfo use
    // them, and openDatabase must run before loadBookmarks.
    super.onCreate(savedInstanceState);

    setContentView(R.layout.saved_bookmarks_activity);

    removeBtn = findViewById(R.id.saved_bookmarks_remove_button);
    chapterTitleView = findViewById(R.id.saved_bookmarks_name);
    // initialize the views
    titleView = findViewById(R.id.headerText);
    shlokaNameView = findViewById(R.id.saved_bookmarks_shloka_name);
    chapterNumberView = findViewById(R.id.saved_bookmarks_chapter_number);
    typeface = Typeface.createFromAsset(getAssets(), "ERASMD.TTF");
    tahomaFont = Typeface.createFromAsset(getAssets(), "tahoma.ttf");
    chapterTitleView.setTypeface(tahomaFont);
    titleView.setTypeface(typeface);
    shlokaNameView.setTypeface(typeface);
    chapterNumberView.setTypeface(typeface);
    removeBtn.setTypeface(typeface);



    titleView.setText("Remove Bookmark");

    // Shows the bookmark read from the files. loadBookmarks below then sets the title view and
    // remove button to GONE in both of its branches.
    readBookmarkFiles();
    showChapterInfo();
    removeBtn.setOnClickListener(this);

    // AdMob
    adView = new AdView(this);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    // Add the AdView to the view hierarchy.
    LinearLayout layout = findViewById(R.id.mainlayout);
    // The banner is appended as the last child of mainlayout.
    layout.addView(adView);

    // Create an ad request.
    AdRequest adRequest = new AdRequest.Builder().build();

    // Start loading the ad in the background.
    adView.loadAd(adRequest);

    // find the buttons
    shareBtn = findViewById(R.id.menuShare);
    moreButton = findViewById(R.id.menuMore);
    aboutBtn = findViewById(R.id.menuAbout);

    // attach the click listener to the image buttons
    shareBtn.setOnClickListener(this);
    moreButton.setOnClickListener(this);
    aboutBtn.setOnClickListener(this);

    // readVerseIntent, bookmarkExtras, buttonContainer and scrollView must exist before
    // loadBookmarks, which may call populateBookmarks.
    readVerseIntent = new Intent(this, ReadVerse.class);
    bookmarkExtras = new Bundle();
    buttonContainer = findViewById(R.id.buttonLayout);
    scrollView = findViewById(R.id.scrollViewer);
    openDatabase();
    loadBookmarks();
    // Sizes parentLayout to the display height minus the status bar.
    adjustLayoutHeight();

  }

  @Override
  public void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    // Closes the database opened in onCreate; no query may run on it after this.
    database.close();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // The banner is paused while the activity is in the background and resumed in onResume after
    // super.onResume.
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
