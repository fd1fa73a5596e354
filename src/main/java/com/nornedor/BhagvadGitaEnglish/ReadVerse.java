/*
 * Shows one verse of a chapter at a time: its title, verse text, Sanskrit text, translation and an
 * optional purport, read from string-array resources picked by the chapter number in the launching
 * intent. onCreate reads the intent extras, loads the chapter's five parallel arrays, binds the
 * views and calls displayVerse. displayVerse indexes every array by shlokaNumber - 1 and
 * highlights search terms for the first verse shown. Forward and back clicks change shlokaNumber,
 * redraw the verse and update the nav buttons, and each sixth such click tries to show an
 * interstitial ad. Bookmarks go to a private SQLite table opened in onCreate and closed in
 * onDestroy, and text size and color come from default shared preferences, reapplied on each
 * resume.
 */
package com.nornedor.BhagvadGitaEnglish;

import app.menu.MenuActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * The activity is its own click listener, so all six buttons bound in onCreate are handled by
 * onClick, which branches on the view id.
 */
public class ReadVerse extends MenuActivity implements View.OnClickListener {
	TextView titleView, chapterView, verseView, translationView, labelView,purportLabel,
	purportView,verseLabelView, sanskritView ;
	ImageButton prevButton, nextButton,menuButton,bookmarkButton,shareButton, toggleButton;
	ScrollView scrollView;
	String[] verseTitles, verseTexts, translations, purports, sanskritTexts;
	int[] resIds;
	Bundle extras;
	/**
	 * Only resIdCount is set to 18, and it sizes resIds. Because resIds is indexed by
	 * chapterNumber - 1, the chapter number from the intent must be 1 to 18.
	 */
	int chapterNumber, shlokaNumber,verseArrayId,verseCount, totalShlokas,resIdCount = 18;
	String chapterName, shlokaName;
	Typeface titleFont, sanskritFont, bodyFont;
	String chapterNumberKey = "chapternumber";
	String chapterTitleKey = "chaptertitle";
	String shlokaNumberKey = "shlokanum";
	String shlokaNameKey = "shlokaname";
	SQLiteDatabase bookmarkDb;
	LinearLayout headerLayout, contentLayout;
	SharedPreferences prefs;
	private InterstitialAd interstitialAd;
	private AdView adView;
	/**
	 * Counts forward and back clicks since the last interstitial attempt and is reset to 0 when it
	 * reaches adInterval.
	 */
	int clickCount = 0;
	int adInterval = 6;
	AdRequest adRequest;
	AdRequest interstitialRequest;
	String fontColor,shareText;
	float fontSize;
	/**
	 * searchTerms holds the words displayVerse highlights and is set to null after the first
	 * display. searchArray is the raw extra it is built from.
	 */
	String [] searchTerms;
	String[] searchArray;
	/**
	 * detailsShown is 0 while the header is visible and 1 while it is hidden. checkboxChecked is 1
	 * when the single search string should be split into words.
	 */
	int checkboxChecked,detailsShown = 0;
	String verseNumber;
	
	/**
	 * Loads asynchronously, so interstitialAd stays null until onAdLoaded runs and goes back to
	 * null on failure. interstitialRequest must be built before this is called, which is why
	 * onCreate builds it first.
	 */
	private void loadInterstitial() {
		InterstitialAd.load(
				this,
				"YOUR_INTERSTITIAL_AD_UNIT_ID",
				interstitialRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitialAd = ad;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						interstitialAd = null;
					}
				});
	}
	
	/** The bookmarks table that ReadVerse, JumptoBookmark and RemoveBookmark share. */
	static final String CREATE_BOOKMARKS = "CREATE TABLE IF NOT EXISTS bookmarks"
			+ "(chapnum TEXT, chaptername TEXT, shlokanum TEXT, shlokaname TEXT)";

	/**
	 * Called on each create. CREATE TABLE IF NOT EXISTS leaves an existing table and its rows
	 * untouched, so reopening keeps saved bookmarks.
	 */
	private void openBookmarkDb(){
		bookmarkDb = openOrCreateDatabase("BGEBookmarks", Context.MODE_PRIVATE, null);
		bookmarkDb.execSQL(CREATE_BOOKMARKS);
	}
	

	/**
	 * Hiding the header gives the content a layout weight of 79 instead of 61, and the label then
	 * carries the chapter and verse. For example, title "Verse 47" in chapter 2 gives "Verse
	 * 2.47".
	 */
	private void toggleDetails(){

		if(detailsShown == 0){
			headerLayout.setVisibility(View.GONE);
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 
					0, 79));
			toggleButton.setImageResource(R.drawable.plus);
			verseLabelView.setText("Verse " +chapterNumber+"."+verseNumber);
			detailsShown = 1;
		}else{
			headerLayout.setVisibility(View.VISIBLE);
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 
					0, 61));
			toggleButton.setImageResource(R.drawable.down_arrow);
			verseLabelView.setText("Verse");
			detailsShown = 0;
		}

	}
	
	/**
	 * Requires shlokaNumber from 1 to verseCount, and each of the five arrays must have an entry
	 * at that index.
	 */
	private void displayVerse(){
		titleView.setText(verseTitles[shlokaNumber -1]);
		titleView.setTypeface(titleFont);
		shlokaName = titleView.getText().toString();
		// Removes every "Verse " from the title, leaving the verse number used in the collapsed
		// label.
		verseNumber = shlokaName.replaceAll("Verse ", "");
		chapterView.setText("Chapter "+chapterNumber+": "+chapterName);
		chapterView.setTypeface(bodyFont);
		verseLabelView.setTypeface(titleFont);
		verseView.setText(verseTexts[shlokaNumber -1]);
		verseView.setTypeface(bodyFont);
		sanskritView.setText(sanskritTexts[shlokaNumber -1]);
		sanskritView.setTypeface(sanskritFont);
		translationView.setTypeface(bodyFont);
		labelView.setTypeface(titleFont);
		purportLabel.setTypeface(titleFont);
		
		// The NOPURPORT marker only hides the label and body. The purport text is still set below,
		// and the share action checks this visibility before including it.
		if(purports[shlokaNumber -1].equals("NOPURPORT")){
			purportLabel.setVisibility(View.GONE);
			purportView.setVisibility(View.GONE);
		}else{
			purportLabel.setVisibility(View.VISIBLE);
			purportView.setVisibility(View.VISIBLE);
			purportView.setTypeface(bodyFont);
		}
		
		
		// Highlight searched words in the translation
		translationView.setText("");
		if(searchTerms!=null && searchTerms.length>0)
		{
			int k,z;
			String word1;

			String[] a;
			// Words are split on single spaces, and each word is matched against the terms in
			// order. A matched word is rebuilt from lowercased pieces plus the term as it was
			// searched, so its letters take that case.
			String[] wordArray = translations[shlokaNumber -1].split(" ");
			for(int i=0;i<wordArray.length;i++)
			{
				k = 0;

				while(k < searchTerms.length)
				{
					if(wordArray[i].toLowerCase().contains(searchTerms[k].toLowerCase()))
					{
						// The term is quoted so that split matches it as plain text. Split drops
						// trailing empty pieces: for "karma," and the term "karma" it gives
						// ["", ","], so the term is inserted after each piece but the last.
						a = wordArray[i].toLowerCase().split(Pattern.quote(searchTerms[k].toLowerCase()));
						// When the word is made only of the term, for example "karma" split by
						// "karma", every piece is empty and split returns an empty array, so the
						// else branch writes just the highlighted term.
						if(a.length>0)
						{
							word1 = searchTerms[k];
							for (z = 0; z < a.length-1; z++) {
								translationView.append(Html.fromHtml(a[z]+ "<b>" + "<font color='red'>" + word1+ "</font></b>"));
							}
							// A match at the word's end leaves no trailing piece, so the term is
							// added after the last piece here. Like the split, this check ignores
							// case.
							if(wordArray[i].toLowerCase().endsWith(searchTerms[k].toLowerCase()))
							{
								translationView.append(Html.fromHtml(a[a.length-1] + "<b>"+ "<font color='red'>" + word1 + "</font></b>"));
							}
							else
							{
								translationView.append(Html.fromHtml(a[a.length-1]));
							}
						}
						else
						{
							word1 = searchTerms[k];
							translationView.append(Html.fromHtml("<b>"+ "<font color='red'>" + word1 + "</font></b>"));
						}

						translationView.append(" ");
						// Only the first matching term is applied, so each word is written once. k
						// stays below the term count, so the plain append below is skipped.
						break;
					}
					k++;
				}

				// k reaches the term count only when no term matched, and the word is then written
				// unchanged.
				if(k==searchTerms.length)
				{
					translationView.append(wordArray[i] + " ");
				}
			}
		}
		else {
			translationView.setText(translations[shlokaNumber -1]);
		}
		
		// Highlight searched words in the purport
		purportView.setText("");
		if(searchTerms!=null && searchTerms.length>0)
		{
			int k,z;
			String word1;

			String[] a;
			// The purport goes through the same word-by-word highlighting as the translation.
			String[] wordArray = purports[shlokaNumber -1].split(" ");
			for(int i=0;i<wordArray.length;i++)
			{
				k = 0;

				while(k < searchTerms.length)
				{
					if(wordArray[i].toLowerCase().contains(searchTerms[k].toLowerCase()))
					{
						a = wordArray[i].toLowerCase().split(Pattern.quote(searchTerms[k].toLowerCase()));
						if(a.length>0)
						{
							word1 = searchTerms[k];
							for (z = 0; z < a.length-1; z++) {
								purportView.append(Html.fromHtml(a[z]+ "<b>" + "<font color='red'>" + word1+ "</font></b>"));
							}
							if(wordArray[i].toLowerCase().endsWith(searchTerms[k].toLowerCase()))
							{
								purportView.append(Html.fromHtml(a[a.length-1] + "<b>"+ "<font color='red'>" + word1 + "</font></b>"));
							}
							else
							{
								purportView.append(Html.fromHtml(a[a.length-1]));
							}
						}
						else
						{
							word1 = searchTerms[k];
							purportView.append(Html.fromHtml("<b>"+ "<font color='red'>" + word1 + "</font></b>"));
						}

						purportView.append(" ");
						break;
					}
					k++;
				}

				if(k==searchTerms.length)
				{
					purportView.append(wordArray[i] + " ");
				}
			}
		}
		else {
			purportView.setText(purports[shlokaNumber -1]);
		}
		
		// Search terms are highlighted only for the first verse shown
		searchTerms = null;
		
		if(detailsShown == 1){
			verseLabelView.setText("Verse " +chapterNumber+"."+verseNumber);
		}else{
			verseLabelView.setText("Verse");
		}
		
		// Each newly shown verse starts at the top of the scroll view.
		scrollView.scrollTo(0, 0);
	}
	
	/**
	 * The first branch wins at verse 1 or below and the second at the last verse, so only one
	 * button is hidden at each end.
	 */
	private void updateNavButtons(){
		if(shlokaNumber <= 1){
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
		else if(shlokaNumber == verseCount){
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		}
		else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Both preferences are stored as strings, with defaults "20" and "#710200". The purport is
	 * drawn one size unit smaller than the other texts.
	 */
	private void applyPreferences(){
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "20"));
		verseView.setTextSize(fontSize);
		sanskritView.setTextSize(fontSize);
		translationView.setTextSize(fontSize); 
		purportView.setTextSize(fontSize-1); 
		fontColor = prefs.getString("shlokafontcolorlist", "#710200");
		verseView.setTextColor(Color.parseColor(fontColor));
		sanskritView.setTextColor(Color.parseColor(fontColor));
		translationView.setTextColor(Color.parseColor(fontColor));
		purportView.setTextColor(Color.parseColor(fontColor));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_read_verse);
		
		scrollView = findViewById(R.id.scrollView1);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		LinearLayout layout = findViewById(R.id.verseSubLayout);
		layout.addView(adView);
		interstitialRequest = new AdRequest.Builder().build();
		adView.loadAd(interstitialRequest);
		
	    loadInterstitial();
	    adRequest = new AdRequest.Builder().build();
		
		// The launching intent must carry these extras, and the chapter number and verse number
		// must be within range for the arrays loaded below.
		extras = getIntent().getExtras();
		chapterNumber = extras.getInt("ChapterNumber");
		totalShlokas = extras.getInt("TotalShlokas");
		chapterName = extras.getString("ChapterName");
		shlokaNumber = extras.getInt("ShlokaNumber");
		shlokaName = extras.getString("ShlokaName");
		searchArray = extras.getStringArray("searched_array");
		checkboxChecked = extras.getInt("chkboxchked");
		
		// With the checkbox set, the first search string is split on spaces so each word is
		// highlighted on its own. Otherwise each array element is one term, and a null array
		// leaves the text unhighlighted.
		if (checkboxChecked == 1)
			searchTerms = searchArray[0].split(" ");
		else
			searchTerms = searchArray;
		
		titleFont = Typeface.createFromAsset(getAssets(),"ERASMD.TTF");
		sanskritFont = Typeface.createFromAsset(getAssets(),"blkchcry.ttf");
		bodyFont = Typeface.createFromAsset(getAssets(),"tahoma.ttf");
		resIds = new int[resIdCount];
		resIds[0] = R.array.bgverse1;
		resIds[1] = R.array.bgverse2;
		resIds[2] = R.array.bgverse3;
		resIds[3] = R.array.bgverse4;
		resIds[4] = R.array.bgverse5;
		resIds[5] = R.array.bgverse6;
		resIds[6] = R.array.bgverse7;
		resIds[7] = R.array.bgverse8;
		resIds[8] = R.array.bgverse9;
		resIds[9] = R.array.bgverse10;
		resIds[10] = R.array.bgverse11;
		resIds[11] = R.array.bgverse12;
		resIds[12] = R.array.bgverse13;
		resIds[13] = R.array.bgverse14;
		resIds[14] = R.array.bgverse15;
		resIds[15] = R.array.bgverse16;
		resIds[16] = R.array.bgverse17;
		resIds[17] = R.array.bgverse18;
		// For example, chapter 3 picks resIds[2], which is bgverse3.
		verseArrayId = resIds[chapterNumber-1];
		
		// Each chapter array holds references to its string arrays
		Resources res = getResources();
		// Each entry of the typed array references a string array. getResourceId returns the
		// default 0 for an entry that isn't a reference, which leaves that row null.
		TypedArray ta = res.obtainTypedArray(verseArrayId);
		int n = ta.length();
		String[][] array = new String[n][];
		for (int i = 0; i < n; ++i) {
			int id = ta.getResourceId(i, 0);
			if (id > 0) {
				array[i] = res.getStringArray(id);
			}
		}
		ta.recycle();
		
		// The row order is fixed: titles, verse texts, translations, purports and Sanskrit texts.
		// The verse count comes from the titles alone.
		verseTitles = array[0];
		verseTexts = array[1];
		translations = array[2];
		purports = array[3];
		sanskritTexts  = array[4];
		verseCount = verseTitles.length;
		titleView = findViewById(R.id.textVerseTitle);
		chapterView = findViewById(R.id.textChapterTitle);
		verseView = findViewById(R.id.textViewVerse);
		translationView = findViewById(R.id.textViewTranslation);
		labelView = findViewById(R.id.textLabel);
		purportLabel = findViewById(R.id.textPurportLabel);
		purportView = findViewById(R.id.textPurportDetails);
		verseLabelView = findViewById(R.id.textVerseLabel);
		sanskritView = findViewById(R.id.textSkVerse);
		prevButton = findViewById(R.id.imageButtonBack);
		nextButton = findViewById(R.id.imageButtonForward);
		menuButton = findViewById(R.id.imageButtonMenu);
		bookmarkButton = findViewById(R.id.imageButtonBookmark);
		shareButton = findViewById(R.id.imageButtonShare);
		toggleButton = findViewById(R.id.imageButtonToggle);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		headerLayout = findViewById(R.id.verseTitleHead);
		contentLayout = findViewById(R.id.versecontent);
	
		// This must run after the arrays are loaded and the views are found, since displayVerse
		// reads both.
		displayVerse();
		
		// At verse 1 the buttons keep the visibility set by the layout.
		if(shlokaNumber != 1)
			updateNavButtons();
		
		applyPreferences();
		openBookmarkDb();
		fitLayoutToScreen();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
	      case R.id.imageButtonToggle:
	  		toggleDetails();
	  		break;
	      case R.id.imageButtonBookmark:
	    	  // Chapter and verse are stored as text, so the lookup compares their string forms.
	    	  // Any matching row counts as a duplicate.
	    	  Cursor bookmarkCur = bookmarkDb.rawQuery("SELECT * FROM bookmarks WHERE chapnum='"+chapterNumber+"' and "+shlokaNumberKey+ "='"+shlokaNumber+"'", null);
	    	  if(bookmarkCur.getCount() == 0){
	    		  // shlokaName is the title last set by displayVerse, so the bookmark stores the
	    		  // displayed title.
	    		  bookmarkDb.execSQL("INSERT INTO bookmarks VALUES(?,?,?,?);",
	    				  new Object[]{String.valueOf(chapterNumber), chapterName, String.valueOf(shlokaNumber), shlokaName});
	    		  Toast.makeText(this, "Bookmark Saved. \nPlease access bookmark from the Options Menu ", Toast.LENGTH_LONG).show();    		 
	    	  }else{
	    		  Toast.makeText(this, "Bookmark already exist. \nPlease access bookmark from the Options Menu ", Toast.LENGTH_LONG).show();    
	    	  }
	    	  bookmarkCur.close();
			  break;
	      case R.id.imageButtonShare:
	    	  	// The text is read from the views as shown, so highlighted words are shared as
	    	  	// plain text. It is handed to ShareVerseVia under the key "SMSData".
	    	  	Intent shareIntent = new Intent(this, ShareVerseVia.class);
				Bundle shareData = new Bundle();
				shareText = "BG Chapter: "+chapterNumber +"\n";
				shareText+=titleView.getText().toString()+"\n\n";
				shareText+= "VERSE:\n";
				shareText+=verseView.getText().toString()+"\n\n";
				shareText+= "TRANSLATION:\n";
				shareText+= translationView.getText().toString()+"\n\n";
				if(purportView.getVisibility() == View.VISIBLE){
					shareText+= "PURPORT:\n";
					shareText+= purportView.getText().toString()+"\n\n";
				}
				shareText+="Download Bhagavad Gita for Mobile Free!! https://play.google.com/store/apps/details?id=com.example.app";
				shareData.putString("SMSData", shareText);
				shareIntent.putExtras(shareData);
				startActivity(shareIntent);
	            break;
	      case R.id.imageButtonMenu:
	          // Invalidating first makes the options menu be rebuilt before it opens.
	          invalidateOptionsMenu();
			  openOptionsMenu();
			  break;
	      case R.id.imageButtonForward:
	    	  // Incrementing first and clamping after means that at the last verse of a 47-verse
	    	  // chapter the number becomes 48, is reset to 47 and is not redrawn.
	    	  shlokaNumber++;
	    	  if(shlokaNumber <= verseCount){
				displayVerse(); 
	    	  }else
	    		  shlokaNumber = verseCount;
	    	  updateNavButtons();
	    	  
	    	  // Both navigation directions share this counter, so with adInterval 6 every sixth
	    	  // click tries showInterstitial.
	    	  clickCount++;
		        if (clickCount >= adInterval) {
		            showInterstitial();
		            clickCount = 0;
		        }
	    	  break;
	      case R.id.imageButtonBack:
	    	  // At verse 1 the number becomes 0 and stays 0 with no redraw, and updateNavButtons
	    	  // hides the back button. A later forward click raises it to 1 and shows verse 1
	    	  // again.
	    	  shlokaNumber--;
	    	  if(shlokaNumber >0)
	    	  	displayVerse();
	    	  else
	    		  shlokaNumber = 0;
	    	  updateNavButtons();
	    	  
	    	  clickCount++;
		        if (clickCount >= adInterval) {
		            showInterstitial();
		            clickCount = 0;
		        }
	    	  break;
	    }
	}
	
	@Override
	public void onDestroy() {
		// The banner is destroyed and the database opened in onCreate is closed before the
		// superclass call.
		if (adView != null) {
	        adView.destroy();
	    }
		bookmarkDb.close();
	    super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// The banner is paused so it does not refresh while the activity is in the background.
		if (adView != null) {
		        adView.pause();
		    }
	    super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Reloading the interstitial and reapplying preferences means settings changed in another
		// screen take effect on return.
		super.onResume();
		if (adView != null) {
	        adView.resume();
	    }
		loadInterstitial();
		applyPreferences();
		
	}
	
	/**
	 * Shows only an ad that has finished loading. When none has loaded yet, the click just logs a
	 * message.
	 */
	public void showInterstitial() {
		if (interstitialAd != null) {
			interstitialAd.show(ReadVerse.this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}
	
	// Sets the book details layout height to the screen height below the status bar
	public void fitLayoutToScreen(){
		// getIdentifier returns 0 when the system has no status_bar_height dimension, and then the
		// full display height is used. For example, a 1920 px display with a 72 px status bar
		// gives 1848.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		
		if (resourceId > 0) {
		    screenHeight -= getResources().getDimensionPixelSize(resourceId);
		}
		
		LinearLayout bookDetail = findViewById(R.id.bookDetails);
		LayoutParams bookDetailLp = bookDetail.getLayoutParams();
		// The height is the display height in pixels less the status bar.
		bookDetailLp.height = screenHeight;
		bookDetail.setLayoutParams(bookDetailLp);
	}

}
