package com.nornedor.BhagvadGitaEnglish;

import app.menu.MenuActivity;
import app.ResultsAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Searches every chapter's verse resources. A verse matches when each search word appears,
 * ignoring case, in either its text or its translation.
 */
public class Search extends MenuActivity implements View.OnClickListener {
  ResultsAdapter       resultsAdapter;
  ArrayList<String>    results;
  ListView             resultsList;
  ImageButton          helpButton;
  CheckBox             exactMatchBox;
  EditText             searchInput;
  TextView             titleView;
  Typeface             typeface;
  Resources            resources;
  int                  chapterCount;
  int[]                verseTextIds;
  int[]                verseTranslationIds;
  int[]                verseTitleIds;
  String[]             chapterNames;
  int                  maxResults       = 80;
  int                  matchCount       = 0;
  String[]             searchWords      = null;
  private AdView       adView;

  private void setupAds() {
    // Create ad request.
    adView = new AdView(this);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    // Add the AdView to the view hierarchy.
    LinearLayout layout = findViewById(R.id.mainlayout);
    layout.addView(adView);

    // Create an ad request.
    AdRequest adRequest = new AdRequest.Builder().build();

    // Start loading the ad in the background.
    adView.loadAd(adRequest);
  }

  public void adjustLayoutHeight() {
    // Get screen height

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int height = displaymetrics.heightPixels;
    // Get status bar height
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      height -= getResources().getDimensionPixelSize(resourceId);
    }
    LinearLayout parentLayout = findViewById(R.id.parentLayout);
    ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
    layoutParams.height = height;
    parentLayout.setLayoutParams(layoutParams);
  }

  @Override
  public void onClick(View v) {
    Intent intent = null;

    switch (v.getId()) {

    case R.id.searchHelpBtn:
      intent = new Intent("com.nornedor.BhagvadGitaEnglish.SEARCHHELP");
      startActivity(intent);
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.search_activity);
    // ADJUST_PAN keeps the layout size and pans the window so the focused input stays visible
    // above the keyboard.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    setupAds();
    titleView = findViewById(R.id.headerText);
    typeface = Typeface.createFromAsset(getAssets(), "ERASMD.TTF");
    titleView.setTypeface(typeface);
    results = new ArrayList<>();
    resultsList = findViewById(R.id.searchResultList);
    resultsAdapter = new ResultsAdapter(this, results);
    resultsList.setAdapter(resultsAdapter);
    helpButton = findViewById(R.id.searchHelpBtn);
    helpButton.setOnClickListener(this);
    exactMatchBox = findViewById(R.id.exactMatchCheckBox);
    searchInput = findViewById(R.id.searchInputBox);
    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Search action is handled. Other actions, and an empty query, return false so
        // default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
          String query = searchInput.getText().toString().trim();
          if (TextUtils.isEmpty(query)) {
            return false;
          } else {
            new SearchTask().runSearch(query);
            return true;
          }
        }
        return false;
      }
    });
    findViewById(R.id.searchRunButton).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        String query = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
          return;
        }

        new SearchTask().runSearch(query);
      }
    });

    adjustLayoutHeight();
  }

  class SearchTask {

    /**
     * Runs the whole search synchronously on the calling thread and replaces the previous results.
     */
    void runSearch(String query) {
      // reset the match counter
      matchCount = 0;
      // Read once: the same mode splits the query and is handed on with its results
      final boolean exactMatch = exactMatchBox.isChecked();

      // clear arrays
      results.clear();
      resultsAdapter.clear();

      // parse the words if the user has not checked the boolean check box
      if (exactMatch) {
        // Checked: the whole trimmed query is one phrase. Unchecked: it is split on single spaces,
        // so "karma  yoga" with two spaces yields an empty word, and contains() matches an empty
        // word in every verse.
        searchWords = new String[1];
        searchWords[0] = query;
      } else {
        searchWords = query.split(" ");
      }

      // run the query on each shlok/chapter - add shlok info into the results array when it is
      // found
      resources = getResources();
      chapterNames = resources.getStringArray(R.array.chapterNames);

      int i, i2, i3, i4;
      TypedArray verseTextArray;
      TypedArray verseTitleArray;
      TypedArray verseTranslationArray;

      // the number of chapters is based on the array of chapter names
      chapterCount = chapterNames.length;

      // fill the shlok text id array

      verseTextIds = new int[chapterCount];
      // Each of the three resource arrays needs at least as many entries as chapterNames. A
      // missing entry gives resource id 0.
      verseTextArray = resources.obtainTypedArray(R.array.verse_resource_array);
      for (i = 0; i < chapterCount; i++) {
        verseTextIds[i] = verseTextArray.getResourceId(i, 0);
      }
      verseTextArray.recycle();

      verseTranslationIds = new int[chapterCount];
      verseTranslationArray = resources.obtainTypedArray(R.array.verse_translation_resource_array);
      for (i2 = 0; i2 < chapterCount; i2++) {
        verseTranslationIds[i2] = verseTranslationArray.getResourceId(i2, 0);
      }
      verseTranslationArray.recycle();

      verseTitleIds = new int[chapterCount];
      verseTitleArray = resources.obtainTypedArray(R.array.verse_title_resource_array);
      for (i3 = 0; i3 < chapterCount; i3++) {
        verseTitleIds[i3] = verseTitleArray.getResourceId(i3, 0);
      }
      verseTitleArray.recycle();

      // search every chapter
      for (i4 = 0; i4 < chapterCount; i4++) {

        // get the array of shlokas for each chapter
        String[] shlokasArray = getResources().getStringArray(verseTextIds[i4]);
        String[] translationArray = getResources().getStringArray(verseTranslationIds[i4]);
        String[] titleArray = getResources().getStringArray(verseTitleIds[i4]);

        // ...for each shloka in each chapter, check that every search word is found
        for (int i5 = 0; i5 < shlokasArray.length; i5++) {

          int i6;
          // The loop stops at the first word found in neither text. i6 reaches searchWords.length
          // only when every word was found.
          for (i6 = 0; i6 < searchWords.length; i6++) {
            if (!(shlokasArray[i5].toLowerCase().contains(searchWords[i6].toLowerCase())
                || translationArray[i5].toLowerCase().contains(searchWords[i6].toLowerCase()))) {
              break;
            }

          }

          // The entry is the display text, "_=_=", the verse index, "_=_=", then the chapter
          // index, both 0-based. For example, verse 47 of chapter 2 becomes
          // "Chap. 2-<title>_=_=46_=_=1".
          if (i6 == searchWords.length) {
            // add info for this shlok to the results list (and the array for
            // the search activity only)
            results.add("Chap. " + (i4 + 1) + "-" + titleArray[i5] + "_=_=" + i5 + "_=_=" + i4);
            matchCount++;
          }

        }
      }

      // refresh the displayed search results
      resultsAdapter.notifyDataSetChanged();

      // On zero matches both lists are already empty. The toast is the only feedback the user
      // gets.
      if (matchCount == 0) {
        Toast.makeText(getApplicationContext(),
            "Search returned 0 results. \nPlease try changing keywords.", Toast.LENGTH_LONG)
            .show();
        results.clear();
        resultsAdapter.clear();
      }

      // open the selected verse when a result is clicked
      resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        // The listener reads results when the item is clicked, so it always sees the latest
        // search.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Bundle args = new Bundle();
          // The stored indices are 0-based. Adding 1 gives the chapter and shloka numbers that
          // ReadVerse receives; chapterNames is indexed without it.
          args.putInt("ChapterNumber",
              Integer.parseInt(results.get(position).split("_=_=")[2]) + 1);
          args.putString("ChapterName", chapterNames[Integer.parseInt(results.get(position).split(
              "_=_=")[2])]);
          args.putInt("ShlokaNumber",
              Integer.parseInt(results.get(position).split("_=_=")[1]) + 1);
          args.putString("ShlokaName", results.get(position).split("_=_=")[0]);
          // The search words and checkbox state are passed so ReadVerse gets the same terms and
          // mode.
          args.putStringArray("searched_array", searchWords);

          if (exactMatch) {
            args.putInt("chkboxchked", 1);
          } else {
            args.putInt("chkboxchked", 0);
          }

          Intent i = new Intent(Search.this, ReadVerse.class);
          i.putExtras(args);
          startActivity(i);
        }
      });
    }
  }
}
