/*
 * Offers four actions on verse text passed in the SMSData extra: share it to WhatsApp, share it
 * through an app picked from a system chooser, copy it to the clipboard, or go back. onCreate
 * reads the text once into verseText, and onClick picks the action by view id. The activity
 * finishes itself in onPause, so it closes once a chooser or another app covers it.
 */
package com.nornedor.BhagvadGitaEnglish;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class ShareVerseVia extends Activity implements View.OnClickListener {
  Button            backButton;
  Button            whatsappButton;
  Button            shareViaButton;
  Button            copyButton;
  Typeface          typeface;
  String            verseText;
  Bundle            extras;

  @Override
  public void onClick(View v) {
    Intent intent = null;
    String title = null;
    // The default branch serves share_via_button and any other id. It sits before the copy case,
    // but switch matching does not depend on case order.
    switch (v.getId()) {
    case R.id.share_whatsapp_button:
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      String message = verseText;
      // setPackage restricts the intent to the WhatsApp package, so the chooser lists only its
      // targets.
      intent.setPackage("com.whatsapp");
      intent.putExtra(Intent.EXTRA_TEXT, message);
      title = "Share with";
      break;
    case R.id.share_back_button:
      finish();
      return;
    default:
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      // Concatenating with "" turns a null verseText into the text "null".
      message = "" + verseText;
      intent.putExtra(Intent.EXTRA_TEXT, message);
      title = "Share via";
      break;
    case R.id.copy_button:
      // Copies the verse as plain text labelled "Copied Text" and returns without starting an
      // activity.
      ClipboardManager clipboard = (ClipboardManager) ShareVerseVia.this
          .getSystemService(Activity.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Copied Text", verseText);
      clipboard.setPrimaryClip(clip);
      Toast.makeText(ShareVerseVia.this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
      return;
    }

    startActivity(Intent.createChooser(intent, title));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.share_verse_layout);
    typeface = Typeface.createFromAsset(getAssets(), "ERASMD.TTF");
    whatsappButton = findViewById(R.id.share_whatsapp_button);
    backButton = findViewById(R.id.share_back_button);
    shareViaButton = findViewById(R.id.share_via_button);
    copyButton = findViewById(R.id.copy_button);
    whatsappButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    shareViaButton.setOnClickListener(this);
    copyButton.setOnClickListener(this);
    extras = getIntent().getExtras();
    // The starting intent must carry extras; verseText is null when SMSData is absent.
    verseText = extras.getString("SMSData");

    whatsappButton.setTypeface(typeface);
    backButton.setTypeface(typeface);
    shareViaButton.setTypeface(typeface);
    copyButton.setTypeface(typeface);

  }

  @Override
  protected void onPause() {
    super.onPause();
    finish();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

}
