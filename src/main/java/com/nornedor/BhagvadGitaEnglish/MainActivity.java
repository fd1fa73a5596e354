/*
 * Lists the eighteen chapters as buttons and opens the chosen chapter's verse list.
 * setupChapterButtons labels each button with the chapter title and, on a smaller second line, the
 * chapter name, using the font from assets. A chapter click writes that chapter's number and name
 * into one shared Bundle. The Bundle is copied into one reused Intent for VerseList, so each click
 * overwrites the previous values under the same keys. Four image buttons open the about screen or
 * search, show the options menu, or share a text message through a chooser. onCreate adds a banner
 * ad before the buttons are set up, and the lifecycle callbacks pass pause, resume and destroy to
 * it.
 */
package com.nornedor.BhagvadGitaEnglish;

import app.menu.MenuActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends MenuActivity implements View.OnClickListener {

    // Every time you add a button increment this variable
    int buttonCount = 18;

    /**
     * Index i holds the button for chapter i + 1, matching buttonIds[i] and the arrays of names
     * and titles.
     */
    Button[] chapterButtons;

    /**
     * All eighteen slots are set in setupChapterButtons; an id missing from activity_main would
     * leave a null button and make the setup loop throw.
     */
    int[] buttonIds;

    String[] chapterNames, chapterTitles;

    int buttonIndexes[];

    Typeface typeface;

    /**
     * Built once and reused for every chapter click. CLEAR_TOP brings an existing VerseList in the
     * task forward instead of stacking a new one.
     */
    Intent chapterIntent;

    /**
     * Shared across clicks: putInt and putString replace the same two keys each time, so the
     * intent carries only the most recent chapter.
     */
    Bundle extras;

    private AdView adView;

    TextView titleView;

    Resources resources;

    /**
     * Looked up and given this activity as their click listener in onCreate, after
     * setupChapterButtons.
     */
    ImageButton shareButton, menuButton, aboutButton, searchButton;

    private void setupChapterButtons() {
	resources = getResources();
	chapterNames = resources.getStringArray(R.array.chapterNames);
	chapterTitles = resources.getStringArray(R.array.chapterTitles);

	typeface = Typeface.createFromAsset(getAssets(), "ERASMD.TTF");

	titleView = findViewById(R.id.textViewBhagavadGitaTitle);
	titleView.setTypeface(typeface);

	chapterButtons = new Button[buttonCount];

	chapterIntent = new Intent(this, VerseList.class);
	extras = new Bundle();

	chapterIntent.putExtra("clearCache", true);
	chapterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	buttonIds = new int[buttonCount];
	buttonIndexes = new int[buttonCount];

	buttonIds[0] = R.id.buttonChapter1;
	buttonIds[1] = R.id.buttonChapter2;
	buttonIds[2] = R.id.buttonChapter3;
	buttonIds[3] = R.id.buttonChapter4;
	buttonIds[4] = R.id.buttonChapter5;
	buttonIds[5] = R.id.buttonChapter6;
	buttonIds[6] = R.id.buttonChapter7;
	buttonIds[7] = R.id.buttonChapter8;
	buttonIds[8] = R.id.buttonChapter9;
	buttonIds[9] = R.id.buttonChapter10;
	buttonIds[10] = R.id.buttonChapter11;
	buttonIds[11] = R.id.buttonChapter12;
	buttonIds[12] = R.id.buttonChapter13;
	buttonIds[13] = R.id.buttonChapter14;
	buttonIds[14] = R.id.buttonChapter15;
	buttonIds[15] = R.id.buttonChapter16;
	buttonIds[16] = R.id.buttonChapter17;
	buttonIds[17] = R.id.buttonChapter18;

	// chapterTitles and chapterNames must each have at least buttonCount entries, or indexing them
	// here throws ArrayIndexOutOfBoundsException.
	for (int i = 0; i < buttonCount; i++) {
	    chapterButtons[i] = findViewById(buttonIds[i]);

	    // For a title T and name N, the markup "T<br/><small>N</small>" renders as two lines, with
	    // N in a smaller size.
	    chapterButtons[i].setText(Html.fromHtml(chapterTitles[i]
		    + "<br/><small>" + chapterNames[i] + "</small>"));

	    chapterButtons[i].setTypeface(typeface);
	    chapterButtons[i].setOnClickListener(this);
	    // Padding values are raw pixels, not density-independent units.
	    chapterButtons[i].setPadding(5, 10, 5, 10);
	}

    }

    

    // Stretches the main layout to the screen height below the status bar.
    public void fitHeightToScreen() {
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);

	// getIdentifier returns 0 when the dimension does not exist, and then the full display height
	// is kept.
	int resourceId = getResources().getIdentifier("status_bar_height",
		"dimen", "android");
	if (resourceId > 0) {
	    dm.heightPixels -= getResources().getDimensionPixelSize(resourceId);
	}

	LinearLayout layout = findViewById(R.id.mainLayout);

	ViewGroup.LayoutParams params = layout.getLayoutParams();
	// Taken from display metrics rather than measured. A display 1920 pixels tall with a 63-pixel
	// status bar forces the layout to 1857 pixels.
	params.height = dm.heightPixels;

	layout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
	// Every case that breaks out of the switch assigns this. Cases that handle the click
	// themselves return early, so startActivity below never receives null.
	Intent intent = null;
	switch (v.getId()) {
	// Chapter numbers start at 1 while array indexes start at 0. For example, buttonChapter3 sends
	// ChapterNumber 3 with chapterNames[2].
	case R.id.buttonChapter1:
	    extras.putInt("ChapterNumber", 1);
	    extras.putString("ChapterName", chapterNames[0]);
	    // putExtras copies the bundle's entries into the intent, replacing any earlier values
	    // under the same keys.
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter2:
	    extras.putInt("ChapterNumber", 2);
	    extras.putString("ChapterName", chapterNames[1]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter3:
	    extras.putInt("ChapterNumber", 3);
	    extras.putString("ChapterName", chapterNames[2]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter4:
	    extras.putInt("ChapterNumber", 4);
	    extras.putString("ChapterName", chapterNames[3]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter5:
	    extras.putInt("ChapterNumber", 5);
	    extras.putString("ChapterName", chapterNames[4]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter6:
	    extras.putInt("ChapterNumber", 6);
	    extras.putString("ChapterName", chapterNames[5]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter7:
	    extras.putInt("ChapterNumber", 7);
	    extras.putString("ChapterName", chapterNames[6]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter8:
	    extras.putInt("ChapterNumber", 8);
	    extras.putString("ChapterName", chapterNames[7]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter9:
	    extras.putInt("ChapterNumber", 9);
	    extras.putString("ChapterName", chapterNames[8]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter10:
	    extras.putInt("ChapterNumber", 10);
	    extras.putString("ChapterName", chapterNames[9]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter11:
	    extras.putInt("ChapterNumber", 11);
	    extras.putString("ChapterName", chapterNames[10]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter12:
	    extras.putInt("ChapterNumber", 12);
	    extras.putString("ChapterName", chapterNames[11]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter13:
	    extras.putInt("ChapterNumber", 13);
	    extras.putString("ChapterName", chapterNames[12]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter14:
	    extras.putInt("ChapterNumber", 14);
	    extras.putString("ChapterName", chapterNames[13]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter15:
	    extras.putInt("ChapterNumber", 15);
	    extras.putString("ChapterName", chapterNames[14]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter16:
	    extras.putInt("ChapterNumber", 16);
	    extras.putString("ChapterName", chapterNames[15]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter17:
	    extras.putInt("ChapterNumber", 17);
	    extras.putString("ChapterName", chapterNames[16]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	case R.id.buttonChapter18:
	    extras.putInt("ChapterNumber", 18);
	    extras.putString("ChapterName", chapterNames[17]);
	    chapterIntent.putExtras(extras);
	    intent = chapterIntent;
	    break;

	// Implicit intent by action string; it resolves only if some activity declares a matching
	// filter.
	case R.id.imageButtonAboutMenu:
	    intent = new Intent("com.nornedor.BhagvadGitaEnglish.AboutGita");
	    break;

	case R.id.imageButtonMenuMenu:
	    // Invalidates the options menu so it is rebuilt before being shown, then opens it;
	    // returning skips the startActivity call below.
	    invalidateOptionsMenu();
	    openOptionsMenu();
	    return;

	case R.id.imageButtonShareMenu:

	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    share.putExtra(Intent.EXTRA_SUBJECT,
		    "Download Bhagavad Gita Free!!!");
	    share.putExtra(
		    Intent.EXTRA_TEXT,
		    "'Bhagavad Gita' in your Android Mobile. Download Now Free!!! https://play.google.com/store/apps/details?id=com.example.gitaapp");
	    // createChooser shows an app picker on every share; the return that follows stops the
	    // switch's startActivity from also running.
	    startActivity(Intent.createChooser(share, "Share via"));

	    return;

	case R.id.imageButtonSearchMenu:
	    intent = new Intent("com.nornedor.BhagvadGitaEnglish.Search");
	    break;

	default:
	    // Any other view id is ignored.
	    return;
	}
	startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	// Must come before any findViewById call in this method or in setupChapterButtons.
	setContentView(R.layout.activity_main);

	    // Create a new ad.
	        adView = new AdView(this);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
	        //Get the LinearLayout by its ID.
	        LinearLayout adContainer = findViewById(R.id.adViewLayout);
	        // Add the ad to the LinearLayout
	        adContainer.addView(adView);
	        // Initiate a general request for an ad.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        // Load the adView such that the ad request can begin.
	        adView.loadAd(adRequest);
	    
	setupChapterButtons();

	shareButton = findViewById(R.id.imageButtonShareMenu);
	menuButton = findViewById(R.id.imageButtonMenuMenu);
	aboutButton = findViewById(R.id.imageButtonAboutMenu);
	searchButton = findViewById(R.id.imageButtonSearchMenu);

	shareButton.setOnClickListener(this);
	menuButton.setOnClickListener(this);
	aboutButton.setOnClickListener(this);
	searchButton.setOnClickListener(this);

	// Runs after the layout is inflated, because it looks up mainLayout.
	fitHeightToScreen();
    }
    
    @Override
    public void onDestroy() {
        if (adView != null) {
          // The ad is released before the activity's own teardown.
          adView.destroy();
        }
        super.onDestroy();
      }

      @Override
      public void onPause() {
        if (adView != null) {
          // The ad pauses before super.onPause; in onResume it resumes after super.onResume.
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
}
