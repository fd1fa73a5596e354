/*
 * Lists the user's bookmarks and opens a chosen one in ReadVerse. onCreate first reads a last-read
 * position from four private text files and shows it behind a jump button. It then opens the
 * BGEBookmarks SQLite database and turns every row of its bookmarks table into a button, sorted by
 * chapter and then by shloka. The rows are held in parallel arrays whose index is also each
 * button's view id, and each launch writes four values into one shared Bundle and one reused
 * ReadVerse intent. onResume rebuilds the list.
 */
package com.nornedor.BhagvadGitaEnglish;

import app.menu.MenuActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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

public class JumptoBookmark extends MenuActivity implements View.OnClickListener {
	/**
	 * Opened in openDatabase during onCreate and closed in onDestroy; loadBookmarks, which runs
	 * from both onCreate and onResume, queries it in between.
	 */
	SQLiteDatabase database;

	Button jumpButton;
	TextView chapterNameView,chapterTitleView, shlokaNameView, chapterNumView;
	ImageButton shareButton,menuButton,aboutButton;

	/**
	 * One intent is reused for every launch; each launch rewrites all four extras, so values from
	 * an earlier click never carry over into the next.
	 */
	Intent readVerseIntent;

	/**
	 * Parallel arrays filled by loadBookmarks in query order; index i of each array describes the
	 * same bookmark row and the button with id i.
	 */
	String[] chapterNames;
	int[] chapterNumbers;
	String[] shlokaNames;
	int[] shlokaNumbers;
	int bookmarkCount;

	/**
	 * Last-read values read as text from the four files below; a chapterNumber of "0" means that
	 * no position was saved.
	 */
	String chapterNumber,chapterName,shlokaNumber,shlokaName;

	String chapterNumberFile = "chapternumber";
	String chapterTitleFile = "chaptertitle";
	String shlokaNumberFile = "shlokanum";
	String shlokaNameFile = "shlokaname";

	FileInputStream chapterNumberStream = null;
	FileInputStream chapterTitleStream = null;
	FileInputStream shlokaNumberStream = null;
	FileInputStream shlokaNameStream = null;
	
	

	Bundle bookmarkExtras; 

	StringBuffer readBuffer;
	byte[] readChunk;
	Typeface erasmdFont,tahomaFont;

	ScrollView scrollView;

	LinearLayout buttonContainer;

	private AdView adView;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// super.onCreate applies MenuActivity's no-title, full-screen window settings, which must
		// happen before setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jump_to_bookmark);

		jumpButton = findViewById(R.id.buttonJumpToBookmark);

		chapterNameView = findViewById(R.id.chapterName);
		chapterTitleView = findViewById(R.id.chapterTitle);
		shlokaNameView = findViewById(R.id.shlokaName);
		chapterNumView = findViewById(R.id.chapterNum);

		erasmdFont = Typeface.createFromAsset(getAssets(), "ERASMD.TTF");
		tahomaFont = Typeface.createFromAsset(getAssets(), "tahoma.ttf");
		
		chapterNameView.setTypeface(tahomaFont);
		chapterTitleView.setTypeface(erasmdFont);
		shlokaNameView.setTypeface(erasmdFont);
		chapterNumView.setTypeface(erasmdFont);
		jumpButton.setTypeface(erasmdFont);

		// Must run before showBookmark and before the jump button handler, because both read
		// chapterNumber and the other three strings that it sets.
		readBookmarkFiles();

		showBookmark();

		jumpButton.setOnClickListener(this);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Add the adView.
		LinearLayout layout = findViewById(R.id.adView);
		layout.addView(adView);

		// Initiate a generic request for the banner ad
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		shareButton = findViewById(R.id.buttonShare);
		menuButton = findViewById(R.id.buttonMenu);
		aboutButton = findViewById(R.id.buttonAbout);

		shareButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);

		readVerseIntent = new Intent(this, ReadVerse.class);

		bookmarkExtras = new Bundle();
		buttonContainer = findViewById(R.id.LinearLayout2);
		
		scrollView = findViewById(R.id.ScrollView01);
		
		
		// buttonContainer and scrollView must be assigned first, because loadBookmarks clears
		// buttonContainer and fills it with buttons.
		openDatabase();
		loadBookmarks();
		adjustHeightToScreen();
	}

	/**
	 * Sets the height of the main layout to the display height less the status bar height.
	 */
	public void adjustHeightToScreen(){

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenheight = displaymetrics.heightPixels;

		int statusBarHeight = 0;
		// The status bar height is looked up by its resource name in the android package; when
		// that resource is missing the id is 0 and nothing is subtracted.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight  = getResources().getDimensionPixelSize(resourceId);
		}

		LinearLayout linearLayout = findViewById(R.id.main);
		ViewGroup.LayoutParams layoutParams =linearLayout.getLayoutParams(); 
		// Uses the display height in pixels less the status bar, e.g. 1857 on a 1080x1920 screen
		// with a 63-pixel status bar.
		layoutParams.height = (screenheight - statusBarHeight);
		linearLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Opens the app-private BGEBookmarks database, creating it on first use, and runs
	 * ReadVerse.CREATE_BOOKMARKS before any query reads the bookmarks table.
	 */
	private void openDatabase() {
		database = openOrCreateDatabase("BGEBookmarks", MODE_PRIVATE,
				null);
		database.execSQL(ReadVerse.CREATE_BOOKMARKS);
	}

	/**
	 * Reads each of the four files whole, in 1024-byte chunks, into chapterNumber, chapterName,
	 * shlokaNumber and shlokaName, in that order.
	 */
	private void readBookmarkFiles() {
		try {
			chapterNumberStream = openFileInput(chapterNumberFile);
			chapterTitleStream = openFileInput(chapterTitleFile);
			shlokaNumberStream = openFileInput(shlokaNumberFile);
			shlokaNameStream = openFileInput(shlokaNameFile);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		readBuffer = new StringBuffer("");
		readChunk = new byte[1024];

		try {
			// new String(readChunk) decodes all 1024 bytes, so a file holding "3" yields "3" plus
			// 1023 zero characters; trim below strips that tail, since it removes every char up to
			// a space.
			while ((chapterNumberStream.read(readChunk)) != -1
					) {
				readBuffer.append((new String(readChunk)));

			}
			chapterNumberStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		chapterNumber = readBuffer.toString().trim();


		readBuffer = new StringBuffer("");
		readChunk = new byte[1024];

		try {
			while ((chapterTitleStream.read(readChunk)) != -1
					) {
				readBuffer.append((new String(readChunk)));

			}
			chapterTitleStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		chapterName = readBuffer.toString().trim();


		readBuffer = new StringBuffer("");
		readChunk = new byte[1024];

		try {
			while ((shlokaNumberStream.read(readChunk)) != -1
					) {
				readBuffer.append((new String(readChunk)));

			}
			shlokaNumberStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		shlokaNumber = readBuffer.toString().trim();


		readBuffer = new StringBuffer("");
		readChunk = new byte[1024];

		try {
			while ((shlokaNameStream.read(readChunk)) != -1
					) {
				readBuffer.append((new String(readChunk)));

			}
			shlokaNameStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		shlokaName = readBuffer.toString().trim();


	}

	/**
	 * Fills the last-read views only when chapterNumber is not "0"; otherwise they are left
	 * unchanged.
	 */
	private void showBookmark() {

		if (!(chapterNumber.equals("0"))) {

			chapterNameView.setVisibility(View.VISIBLE);
			jumpButton.setVisibility(View.VISIBLE);

			shlokaNameView.setText(shlokaName);
			chapterNameView.setText(chapterName);
			
			chapterNumView.setText("Chapter "+chapterNumber);

		}




	}

	/**
	 * Queries every bookmark, sorted after a CAST to decimal so that chapter "10" follows "2"
	 * instead of preceding it as text order would. It then shows either the empty-list messages or
	 * the generated buttons.
	 */
	private void loadBookmarks() {
		
		Cursor cursor = database.rawQuery("SELECT * FROM bookmarks ORDER BY CAST(chapnum as decimal) ASC, CAST(shlokanum as decimal) ASC", null);

		bookmarkCount = cursor.getCount();

		// Clearing first stops each onResume from appending a second copy of every button.
		// It also drops the buttons of bookmarks removed since the last load.
		buttonContainer.removeAllViews();

		if ((bookmarkCount==0)) {


			chapterNameView.setVisibility(View.GONE);
			jumpButton.setVisibility(View.GONE);
			// An earlier load may have hidden these views.
			shlokaNameView.setVisibility(View.VISIBLE);
			chapterNumView.setVisibility(View.VISIBLE);

			shlokaNameView.setText("You have not bookmarked yet.");
			chapterNumView.setText("Please bookmark by pressing star icon on the Shloka Page.");

		}

		else
		{


			chapterNameView.setVisibility(View.GONE);
			jumpButton.setVisibility(View.GONE);

			shlokaNameView.setVisibility(View.GONE);
			chapterNumView.setVisibility(View.GONE);


			StringBuffer result = new StringBuffer();

			chapterNames = new String[bookmarkCount];
			shlokaNames = new String[bookmarkCount];
			chapterNumbers = new int[bookmarkCount];
			shlokaNumbers = new int[bookmarkCount];


			int i = 0;

			while (cursor.moveToNext()) {

				// Columns are read by position; columns 0 and 2 must hold integer text, since
				// parseInt throws NumberFormatException otherwise.
				chapterNumbers[i] = Integer.parseInt(cursor.getString(0));
				chapterNames[i] = cursor.getString(1);
				shlokaNumbers[i] = Integer.parseInt(cursor.getString(2));
				shlokaNames[i] = cursor.getString(3);


				result.append("Chapter Num: " + cursor.getString(0) + "\n");
				result.append("Chapter Name: " + cursor.getString(1) + "\n");
				result.append("Shloka Num: " + cursor.getString(2) + "\n");
				result.append("Shloka Name: " + cursor.getString(3) + "\n\n");
				i++;

			}

			buildChapterButtons();



		}
		cursor.close();

	}

	int index = 0;

	/**
	 * Adds one button per bookmark to buttonContainer, in array order; a bookmark with chapter 2
	 * at index 0 gets id 0 and the text "Chap. 2." followed by its shloka name.
	 */
	private void buildChapterButtons() {

		index = 0;
		while (index < bookmarkCount) {

			Button storyItem = new Button(this);

			storyItem.setText("Chap. " + chapterNumbers[index] +"."+ shlokaNames[index]);
			storyItem.setBackgroundResource(R.drawable.ebChapterButtonJump);
			storyItem.setTextAppearance(this, R.style.text);

			storyItem.setGravity(Gravity.CENTER_VERTICAL);

			// Draw bookmark icon to the left of the title
			storyItem.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.bookmark_icon_main_menu, 0, 0, 0);

			// The button id is the bookmark's index in the arrays
			storyItem.setId(index);
			storyItem.setTypeface(erasmdFont);
			
			storyItem.setSingleLine(true);
			storyItem.setEllipsize(TextUtils.TruncateAt.END);
			
			
			// The handler reads the arrays at click time; because every load clears the container
			// and rebuilds the buttons, button ids always match the current arrays.
			storyItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Open the selected bookmark in the reader
					int n = v.getId();//index of the bookmark
				
					bookmarkExtras.putInt("ChapterNumber", chapterNumbers[n]);
					bookmarkExtras.putString("ChapterName", chapterNames[n]);
					bookmarkExtras.putInt("ShlokaNumber", shlokaNumbers[n]);
					bookmarkExtras.putString("ShlokaName", shlokaNames[n]);
					
					// putExtras copies the Bundle's four entries into the reused intent, replacing
					// the values from any earlier launch.
					readVerseIntent.putExtras(bookmarkExtras);
					startActivity(readVerseIntent);
				}
			});
			ViewGroup.MarginLayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 2, 0, 0); 
			storyItem.setPadding(10, 8, 5, 8);
			storyItem.setLayoutParams(params);

			// Add bookmark buttons to vertical layout container
			buttonContainer.addView(storyItem);

			scrollView.scrollTo(0, 0);
			index += 1;
		}

	}


	/**
	 * Handles the jump, about, menu and share buttons; the bookmark buttons get their own
	 * listeners in buildChapterButtons.
	 */
	@Override
	public void onClick(View v) {

		Intent intent;


		switch (v.getId()) {

		case R.id.buttonJumpToBookmark:
			// A chapterNumber of "0" means that no last-read position was saved, so a toast is
			// shown instead of opening ReadVerse.
			if (chapterNumber.equals("0")) {
				
				Toast.makeText(this, "Bookmark not found. \nPlease save bookmark by pressing star icon on the Shloka Page.", Toast.LENGTH_SHORT).show();
				
				return;

			}
			// The file values are parsed to int here, so the chapternumber and shlokanum files
			// must hold digits apart from the trimmed whitespace.
			bookmarkExtras.putInt("ChapterNumber", Integer.parseInt(chapterNumber));
			bookmarkExtras.putString("ChapterName", chapterName);
			bookmarkExtras.putInt("ShlokaNumber", Integer.parseInt(shlokaNumber));
			bookmarkExtras.putString("ShlokaName", shlokaName);
			
			readVerseIntent.putExtras(bookmarkExtras);

			startActivity(readVerseIntent);
			break;

		case R.id.buttonAbout:
			intent = new Intent("com.nornedor.BhagvadGitaEnglish.AboutGita");
			startActivity(intent);
			break;

		case R.id.buttonMenu:
			// Invalidating first makes the system rebuild the menu through
			// MenuActivity.onCreateOptionsMenu before the menu opens.
			invalidateOptionsMenu();
			openOptionsMenu();
			break;

		case R.id.buttonShare:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT,
					"Download Bhagavad Gita Free!!!");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"'Bhagavad Gita' in your Android Mobile. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.BhagvadGitaEnglish");

			// Starts the chooser directly, unlike MenuActivity's share item, which sends it
			// through a PendingIntent.
			startActivity(Intent.createChooser(share, "Share via"));

			break;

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

	@Override
	protected void onResume() {

		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Reloading here shows bookmarks that were added or removed on other screens when the user
		// returns.
		loadBookmarks();
	}
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		// Closes the database opened in onCreate; onDestroy is the last lifecycle call, so no
		// later loadBookmarks runs against the closed database.
		database.close();
		super.onDestroy();
	}

}
