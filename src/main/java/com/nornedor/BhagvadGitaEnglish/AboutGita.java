/*
 * Shows the about_bhagavad_gita layout and renders its textBody view in the ERASMD.TTF font,
 * loaded from the app's assets each time the activity is created.
 */
package com.nornedor.BhagvadGitaEnglish;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutGita extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_bhagavad_gita);

		Typeface font = Typeface.createFromAsset(getAssets(), "ERASMD.TTF");
		TextView body = findViewById(R.id.textBody);
		body.setTypeface(font);
	}

}
