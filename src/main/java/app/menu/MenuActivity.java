/*
 * Base activity for the app's screens. onCreate removes the title bar and makes the window full
 * screen, and the options menu built from R.menu.menu routes each selected item. Most items build
 * an intent, either by action string or by class, wrap it in an immutable PendingIntent with
 * request code 0 and send it at once, only logging a CanceledException. Share opens a chooser the
 * same way, rate tries the market scheme before the web page, and exit finishes the current
 * activity. Every handled or unknown item returns false.
 */
package app.menu;

import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nornedor.BhagvadGitaEnglish.JumptoBookmark;
import com.nornedor.BhagvadGitaEnglish.R;
import com.nornedor.BhagvadGitaEnglish.RemoveBookmark;

public abstract class MenuActivity extends BaseActivity {

	/**
	 * Returns false instead of throwing when no installed activity can handle the intent, which
	 * lets the rate item try a second URI.
	 */
	private boolean tryStartActivity(Intent intent) {
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so subclasses call
		// setContentView only after this super.onCreate, as JumptoBookmark does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// The subject and body text are the same ones that JumptoBookmark's share button sends.
		case R.id.share_app:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT,
					"Download Bhagavad Gita Free!!!");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"'Bhagavad Gita' in your Android Mobile. Download Now Free!!! https://play.google.com/store/apps/details?id=com.nornedor.BhagvadGitaEnglish");
			Intent myChooser = Intent.createChooser(share, "Share via");
			PendingIntent shareIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, myChooser,
					PendingIntent.FLAG_IMMUTABLE);

			// CanceledException signals that the PendingIntent can no longer send; it is printed,
			// and the item still returns false.
			try {
				shareIntent.send();
			} catch (CanceledException e1) {
				e1.printStackTrace();

			}

			return false;

		case R.id.search:
			// An implicit intent matched only by this action string, so it opens whichever
			// activity declares that action in an intent filter.
			Intent search = new Intent("com.nornedor.BhagvadGitaEnglish.Search");
			PendingIntent searchIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, search,
							PendingIntent.FLAG_IMMUTABLE);

			try {
				searchIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();

			}

			return false;

		case R.id.bookmark:
			// An explicit class intent, so no intent filter is needed to reach the activity.
			Intent bookmark = new Intent(this, JumptoBookmark.class);
			PendingIntent bookmarkIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, bookmark,
							PendingIntent.FLAG_IMMUTABLE);

			try {
				bookmarkIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();

			}

			return false;

		case R.id.labelcolour:
			Intent colorPrefs = new Intent("com.nornedor.BhagvadGitaEnglish.PREFSCOLOUR");
			PendingIntent colorPrefsIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, colorPrefs,
							PendingIntent.FLAG_IMMUTABLE);

			try {
				colorPrefsIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();

			}

			return false;

		case R.id.appsettings:
			Intent appPrefs = new Intent("com.nornedor.BhagvadGitaEnglish.PREFS");
			PendingIntent appPrefsIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, appPrefs,
							PendingIntent.FLAG_IMMUTABLE);

			try {
				appPrefsIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();

			}

			return false;
		case R.id.delete:
			Intent del = new Intent(this, RemoveBookmark.class);
			PendingIntent deleteIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, del,
							PendingIntent.FLAG_IMMUTABLE);

			try {
				deleteIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();

			}

			return false;

		case R.id.about:
			Intent about = new Intent("com.nornedor.BhagvadGitaEnglish.AboutGita");
			PendingIntent aboutIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, about,
							PendingIntent.FLAG_IMMUTABLE);

			try {
				aboutIntent.send();
			} catch (CanceledException e) {
				e.printStackTrace();

			}

			return false;

		case R.id.rate:

			// Fallback web page, used only when no app handles the market: scheme.
			String url = "https://play.google.com/store/apps/details?id=com.nornedor.BhagvadGitaEnglish";

			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			rateIntent.setData(Uri.parse("market://details?id=com.nornedor.BhagvadGitaEnglish"));

			if (tryStartActivity(rateIntent)) {
				return false;

			} else {
				rateIntent.setData(Uri.parse(url));
				if (tryStartActivity(rateIntent)) {
					return false;
				} else {
					Toast.makeText(this,
							"Could not open Android market, please install the market app.",
							Toast.LENGTH_SHORT).show();
					return false;
				}

			}

		case R.id.exitapp:
			// Finishes only the current activity; other activities on the back stack remain.
			finish();
			return false;

		default:
			return false;
		}

	}
}
