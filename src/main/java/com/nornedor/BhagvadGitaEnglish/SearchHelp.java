/*
 * Shows the search_help layout when created and holds no state of its own.
 */
package com.nornedor.BhagvadGitaEnglish;

import android.app.Activity;
import android.os.Bundle;

/**
 * Search help, opened by Search's help button through the SEARCHHELP action.
 */
public class SearchHelp extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_help);
	}
}
