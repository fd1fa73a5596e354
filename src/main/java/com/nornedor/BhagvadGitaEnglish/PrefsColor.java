/*
 * Shows the colour preference screen from R.xml.preferencecolour, with a footer Save button that
 * only closes the screen. Each preference change is stored by the framework as it is made. onPause
 * also calls finish, so the screen is closed whenever the user leaves it.
 */
package com.nornedor.BhagvadGitaEnglish;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class PrefsColor extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    addPreferencesFromResource(R.xml.preferencecolour);
	    
	    ListView list = getListView();
		Button button = new Button(this);
		button.setText("Save");
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setTextAppearance(this, R.style.TextMenu);

		// Gives the footer button the fixed id 1.
		button.setId(1);
		
		button.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	  
		    	  finish();
		      }
		    });
		 // As a footer, the button scrolls with the list and sits below the last colour
		 // preference.
		 list.addFooterView(button);
	    
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		// Finishing here keeps the screen off the back stack after it is paused.
		finish();
	}

}
