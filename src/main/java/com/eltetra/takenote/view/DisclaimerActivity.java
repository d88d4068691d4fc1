/*
 * Shows a non-cancelable disclaimer dialog, or skips it when this user's stored flags say it was
 * both accepted and marked "don't show again". The flags live in a SharedPreferences file named
 * after the USERNAME extra, so each user has separate flags. Tapping the checkbox or its label
 * flips dontShowAgin and disables Decline while ticked. Accept saves the flags and calls
 * KAVILancher to open the next screen; Decline only closes this activity.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltetra.takenote.R;

public class DisclaimerActivity extends Activity {
	public static final String TAG = "DisclaimerActivity-TAKENOTE";
	private Button aceeptButton, declineButton;
	private CheckBox checkBox;
	private static final String PREFS_NAME = "preferences";
	private static final String PREF_USERNAME = "pref_username";
	private Boolean dontShowAgin = false;
	private Boolean isAccepted = false;
	String strUserName;
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	Integer langflag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Dialog dialog = new Dialog(this);
		Intent i = getIntent();
		// The intent must carry extras: USERNAME names the preference file and langflag picks the
		// next screen in KAVILancher.
		strUserName = i.getExtras().getString("USERNAME");
		langflag = i.getExtras().getInt("langflag");

		sharedpreferences = getSharedPreferences(strUserName,
				Context.MODE_PRIVATE);
		dontShowAgin = sharedpreferences
				.getBoolean("declimer_ischecked", false);
		isAccepted = sharedpreferences.getBoolean("declimer_accepted", false);
		dialog.setContentView(R.layout.dialog);
		dialog.setTitle("Disclaimer");
		TextView text = (TextView) dialog.findViewById(R.id.textDialog);
		TextView text2 = (TextView) dialog.findViewById(R.id.dontRepeat);
		text.setMovementMethod(new ScrollingMovementMethod());
		text.setText(R.string.productDisclaimer);
		dialog.setCancelable(false);

		// The label mirrors the checkbox listener below, so tapping either the text or the box
		// keeps the box, dontShowAgin and the Decline button in step.
		text2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
					dontShowAgin = false;
					declineButton.setEnabled(true);
				} else {
					checkBox.setChecked(true);
					dontShowAgin = true;
					declineButton.setEnabled(false);
				}
			}
		});

		// The dialog is skipped only when both stored flags are true; a user who accepted without
		// ticking the box sees it again next time.
		if (dontShowAgin && isAccepted) {

			if (dontShowAgin && isAccepted) {
				KAVILancher();
			}
			return;
		} else {

			Log.i(TAG, "dontShowAgin" + dontShowAgin);
			Log.i(TAG, "isAccepted" + isAccepted);

			dialog.show();
			aceeptButton = (Button) dialog.findViewById(R.id.aceptButton);
			declineButton = (Button) dialog.findViewById(R.id.declineButton);
			checkBox = (CheckBox) dialog.findViewById(R.id.dontRepeatCheck);
			checkBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CheckBox checkBox = (CheckBox) v;
					if (checkBox.isChecked()) {
						dontShowAgin = true;
						// Decline is disabled while the box is ticked, so "don't show again" can
						// only be saved together with acceptance.
						declineButton.setEnabled(false);
						Log.i(TAG, "checkBox.isChecked(" + checkBox.isChecked());
					} else {
						dontShowAgin = false;
						declineButton.setEnabled(true);
					}

				}
			});

			declineButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					finish();
				}
			});

			aceeptButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Only a ticked box writes declimer_ischecked; an unticked box leaves any
					// value already stored unchanged.
					SharedPreferences.Editor editor = sharedpreferences.edit();
					if (dontShowAgin) {
						editor.putBoolean("declimer_ischecked", true);
						Log.i(TAG, "dontShowAgin" + String.valueOf(dontShowAgin));
					}

					editor.putBoolean("declimer_accepted", true);
					Log.i(TAG, "isAccepted" + String.valueOf(isAccepted));
					// commit() writes synchronously, so the flags are on disk before the next
					// screen starts.
					editor.commit();

					dialog.dismiss();
					KAVILancher();
					return;
				}
			});

		}
	}

	private void KAVILancher() {
		// A langflag of 1 opens ChooseLanguageActivity and any other value opens
		// BTConnectDeviceActivity; both pass USERNAME on and finish this activity.
		if (langflag == 1) {
			langflag = 0;
			Intent ihome = new Intent(getApplicationContext(),
					ChooseLanguageActivity.class);
			ihome.putExtra("USERNAME", strUserName);
			ihome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ihome);
			finish();
		} else {
			Intent i = new Intent(getApplicationContext(),
					BTConnectDeviceActivity.class);
			i.putExtra("USERNAME", strUserName);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}

}
