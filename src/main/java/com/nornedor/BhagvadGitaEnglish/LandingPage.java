/*
 * Shows a landing screen of ten image buttons, each of which opens another part of the app or
 * leaves it. onCreate adds a banner ad, then calls setupViews to find each button and route its
 * clicks to this activity, then calls fitHeightToScreen to size the layout. onClick picks an
 * action from the clicked view's id. Most actions launch an activity through an immutable
 * PendingIntent. Share sends plain text, the store button falls back from the store app to the web
 * page, and the last button closes the screen. The pause, resume and destroy callbacks pass
 * through to the ad view.
 */
package com.nornedor.BhagvadGitaEnglish;

import app.menu.MenuActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LandingPage extends MenuActivity implements View.OnClickListener {

    //Every time you add a button increment this variable
    
    int buttonCount = 10;

    /**
     * Filled by setupViews in the same order as buttonIds, so buttons[i] is the view whose id is
     * buttonIds[i].
     */
    ImageButton[] buttons;

    /**
     * Every slot below buttonCount must hold an id present in main_activity_layout; otherwise
     * findViewById returns null and setOnClickListener in the setup loop throws.
     */
    int[] buttonIds;

    /**
     * Read from string array resources in setupViews.
     */
    String[] chapterNames, chapterTitles;

    int buttonIndexes[];

    /**
     * Loaded from an asset font file and applied only to the title view on this screen.
     */
    Typeface typeface;

    /**
     * Prepared once in setupViews and reused by the first button. CLEAR_TOP makes an existing
     * MainActivity in the task come forward and drops the activities above it, instead of stacking
     * a new copy.
     */
    Intent chapterIntent;

    Bundle extras;

    TextView titleView;

    Resources resources;
    
    /**
     * Created in onCreate; the lifecycle callbacks check it for null before passing calls on.
     */
    private AdView adView;


    // Method to handle if the target app does not exist
    private boolean tryStartActivity(Intent aIntent) {
	// Returns false only when no installed activity can handle the intent, so the caller can try a
	// fallback; other exceptions still propagate.
	try {
	    startActivity(aIntent);
	    return true;
	} catch (ActivityNotFoundException e) {
	    return false;
	}
    }

    private void setupViews() {
	resources = getResources();
	chapterNames = resources.getStringArray(R.array.chapterNames);
	chapterTitles = resources.getStringArray(R.array.chapterTitles);

	typeface = Typeface.createFromAsset(getAssets(), "ERASMD.TTF");

	titleView = findViewById(R.id.textViewBhagavadGitaTitle);
	titleView.setTypeface(typeface);

	// All arrays here are sized by buttonCount, so adding a button means raising that count and
	// adding its id below.
	buttons = new ImageButton[buttonCount];

	chapterIntent = new Intent(this, MainActivity.class);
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

	// Registering this activity as the listener means every button click lands in onClick, which
	// tells them apart by view id.
	for (int i = 0; i < buttonCount; i++) {
	    buttons[i] = findViewById(buttonIds[i]);
	    buttons[i].setOnClickListener(this);
	    // Padding values are raw pixels, not density-independent units.
	    buttons[i].setPadding(5, 10, 5, 10);
	}

    }



    // Stretches the main layout to the screen height below the status bar.
    public void fitHeightToScreen() {
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);

	// getIdentifier returns 0 when the platform has no such dimension, so the guard skips the
	// subtraction and the full display height is used.
	int resourceId = getResources().getIdentifier("status_bar_height",
		"dimen", "android");
	if (resourceId > 0) {
	    dm.heightPixels -= getResources().getDimensionPixelSize(resourceId);
	}

	LinearLayout layout = findViewById(R.id.mainLayout);

	ViewGroup.LayoutParams params = layout.getLayoutParams();
	// Height comes from display metrics, not from measuring the parent. A display reporting 1920
	// pixels tall with a 63-pixel status bar forces the layout to 1857.
	params.height = dm.heightPixels;

	layout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
	PendingIntent pendingIntent;

	// The button ids carry chapter numbers, but on this screen each one stands for a separate
	// action, not a chapter.
	switch (v.getId()) {
	// Opens the bookmark jump screen. If the PendingIntent has been cancelled, send() throws; the
	// exception is only printed and the click has no other effect.
	case R.id.buttonChapter2:
	    Intent bookmark = new Intent(this, JumptoBookmark.class);
	    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
		    bookmark, PendingIntent.FLAG_IMMUTABLE);
	    try {
		pendingIntent.send();
	    } catch (PendingIntent.CanceledException e) {

		e.printStackTrace();
	    }

	    break;

	// Reuses chapterIntent from setupViews, so this opens MainActivity with the clearCache extra
	// and CLEAR_TOP.
	case R.id.buttonChapter1:
	    PendingIntent chapterListIntent = PendingIntent.getActivity(getApplicationContext(), 0, chapterIntent, PendingIntent.FLAG_IMMUTABLE);
	    
	    try {
		chapterListIntent.send();
	    } catch (PendingIntent.CanceledException e) {

		e.printStackTrace();
	    }
	    
	    break;

	case R.id.buttonChapter3:

	    Intent remove = new Intent(this, RemoveBookmark.class);
	    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
		    remove, PendingIntent.FLAG_IMMUTABLE);
	    try {
		pendingIntent.send();
	    } catch (PendingIntent.CanceledException e) {

		e.printStackTrace();
	    }

	    break;

	case R.id.buttonChapter4:

	    // Implicit intent by action string; it resolves only if some activity declares a matching
	    // filter.
	    Intent search = new Intent("com.nornedor.BhagvadGitaEnglish.Search");
	    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
		    search, PendingIntent.FLAG_IMMUTABLE);

	    try {
		pendingIntent.send();
	    } catch (PendingIntent.CanceledException e) {

		e.printStackTrace();
	    }

	    break;

	case R.id.buttonChapter5:

	    Intent about = new Intent(
		    "com.nornedor.BhagvadGitaEnglish.AboutGita");
	    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
		    about, PendingIntent.FLAG_IMMUTABLE);
	    try {
		pendingIntent.send();
	    } catch (PendingIntent.CanceledException e) {

		e.printStackTrace();
	    }

	    break;

	case R.id.buttonChapter6:
	    Intent appPrefs = new Intent("com.nornedor.BhagvadGitaEnglish.PREFS");
	    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
		    appPrefs, PendingIntent.FLAG_IMMUTABLE);

	    try {
		pendingIntent.send();
	    } catch (PendingIntent.CanceledException e) {

		e.printStackTrace();
	    }

	    break;

	case R.id.buttonChapter7:
	    Intent colorPrefs = new Intent(
		    "com.nornedor.BhagvadGitaEnglish.PREFSCOLOUR");
	    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
		    colorPrefs, PendingIntent.FLAG_IMMUTABLE);

	    try {
		pendingIntent.send();
	    } catch (PendingIntent.CanceledException e) {

		e.printStackTrace();
	    }

	    break;

	// Sent without a chooser, so the system decides how to pick the receiving app.
	case R.id.buttonChapter8:
	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    share.putExtra(Intent.EXTRA_SUBJECT,"Download Bhagavad Gita Free!!!");
	    share.putExtra(Intent.EXTRA_TEXT,"'Bhagavad Gita' in your Android Mobile. Download Now Free!!! https://play.google.com/store/apps/details?id=com.example.gitaapp");
	    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, share, PendingIntent.FLAG_IMMUTABLE);
	    
	    try {
		pendingIntent.send();
	    } catch (PendingIntent.CanceledException e) {
		e.printStackTrace();
	    }
	    
	    break;

	// Tries the store app's URI first, then the same listing as a web URL, and shows a toast only
	// if neither can be opened.
	case R.id.buttonChapter9:
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse("market://details?id=com.example.gitaapp"));
	    if (!tryStartActivity(intent)) {
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.gitaapp"));
		if (!tryStartActivity(intent)) {
		    Toast.makeText(this,
			    "Could not open Android market, please install the market app.",Toast.LENGTH_SHORT).show();
		}
	    }

	    break;

	case R.id.buttonChapter10:

	    // Closes the landing screen and returns to whatever lies below it in the task.
	    finish();
	    break;

	default:
	    break;
	}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	// Must come before any findViewById call, including the ad container lookup.
	setContentView(R.layout.main_activity_layout);
	
    // Create a new ad.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        //Get the LinearLayout by its ID.
        LinearLayout adContainer = findViewById(R.id.adViewLayout);
        // Add the ad to the LinearLayout
        adContainer.addView(adView);
        // Initiate a general request for an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the adView such that the ad request can begin.
        adView.loadAd(adRequest);
    
	// fitHeightToScreen runs last because it needs mainLayout from the inflated layout.
	setupViews();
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
          // The ad pauses before super.onPause; in onResume it resumes after super.onResume,
          // mirroring that order.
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
