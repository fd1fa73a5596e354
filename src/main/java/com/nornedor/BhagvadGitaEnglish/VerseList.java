/*
 * Reads the chapter number and name from its start intent, looks up that chapter's verse titles,
 * and lists them one per row. The fields set in onCreate are what onItemClick later forwards, so a
 * tap starts ReadVerse with the same chapter extras plus the tapped verse's number and title.
 */
package com.nornedor.BhagvadGitaEnglish;

import app.menu.MenuActivity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the verses of the chapter that MainActivity hands in; tapping one opens ReadVerse there.
 */
public class VerseList extends MenuActivity implements AdapterView.OnItemClickListener {
	/**
	 * 1-based chapter number read from the "ChapterNumber" extra; a missing extra reads as 0.
	 */
	int chapterNumber;
	String chapterName;
	String[] verseTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verse_list);

		Bundle extras = getIntent().getExtras();
		chapterNumber = extras.getInt("ChapterNumber");
		chapterName = extras.getString("ChapterName");

		// One title array per chapter, chapter 1 first.
		TypedArray titleArrays = getResources().obtainTypedArray(R.array.verse_title_resource_array);
		// Each entry of the typed array is the resource id of one chapter's string array, so
		// chapter 2 reads index 1; ChapterNumber must lie between 1 and the array's length.
		verseTitles = getResources().getStringArray(titleArrays.getResourceId(chapterNumber - 1, 0));
		// Only the resource id was needed, so the TypedArray is recycled before the list is built.
		titleArrays.recycle();

		ListView list = findViewById(R.id.verseList);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, verseTitles));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ReadVerse.class);
		intent.putExtra("ChapterNumber", chapterNumber);
		intent.putExtra("ChapterName", chapterName);
		// List positions are 0-based and verse numbers 1-based: tapping the second row gives
		// position 1, which sends ShlokaNumber 2 and ShlokaName verseTitles[1].
		intent.putExtra("ShlokaNumber", position + 1);
		intent.putExtra("ShlokaName", verseTitles[position]);
		startActivity(intent);
	}
}
