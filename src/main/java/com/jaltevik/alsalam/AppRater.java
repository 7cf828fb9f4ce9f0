/*
 * Decides when to ask the user to rate the app and shows that request. app_launched counts
 * launches and stores the first launch time in the "apprater" preferences, and once both
 * thresholds are met it passes its still-open editor to showRateDialog. The dialog's buttons write
 * to that same editor: rating or declining sets the flag that ends all later checks, while
 * postponing clears the stored first-launch time.
 */
package com.jaltevik.alsalam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppRater {
	/**
	 * Overwritten with the Arabic title at the start of every app_launched call, so a dialog
	 * reached from there always shows that value.
	 */
	private static String APP_TITLE = "AlSalam App";
	private static String APP_PNAME = "com.jaltevik.alsalam";

	private static final int DAYS_UNTIL_PROMPT = 2;
	private static final int LAUNCHES_UNTIL_PROMPT = 10;

	Context mContext;

	public static void app_launched(Context mContext) {

		APP_TITLE = "تطبيق السلام";
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no time is stored yet, either on the first counted launch or after "remind me
		// later" cleared it; the current time becomes the new start of the wait.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// Two days is 2 × 86,400,000 = 172,800,000 ms, which still fits in an int. Example:
			// with 10 launches but the first launch one day ago, no dialog is shown; launch_count
			// is never reset, so from then on only the time gate decides.
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}

		// Runs right after the dialog is shown, not after the user answers, so the new count and
		// first-launch time are saved whichever button is later pressed.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		// Must come before setContentView further down, since Android rejects window features
		// requested after content is set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// inflate the layout
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.ratelayout, null);

		TextView title = (TextView) layout.findViewById(R.id.textView1);
		title.setText("تقيم " + APP_TITLE);
		title.setGravity(Gravity.CENTER);
		TextView textView01 = (TextView) layout.findViewById(R.id.textView01);
		textView01
				.setText("اذا استمتعت باستخدام "
						+ APP_TITLE
						+ ", هل تمانع بأخذ لحظة لتقييمه ؟ لن نأخذ من وقتك اكثر من دقيقه."
						+ " شاكرين دعمكم لنا!");
		textView01.setGravity(Gravity.RIGHT);
		Button button = (Button) layout.findViewById(R.id.button1);
		button.setText("تقيم " + APP_TITLE);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editor.putBoolean("dontshowagain", true).commit();
				mContext.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.jaltevik.alsalam&hl=ar")));
				dialog.dismiss();
			}
		});
		Button remindMeLater = (Button) layout.findViewById(R.id.button2);
		remindMeLater.setText("التذكير لاحقاً");
		remindMeLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the time makes the next launch store a fresh first-launch time, so the
				// dialog returns no sooner than two days later.
				editor.putLong("date_firstlaunch", 0).commit();
				dialog.dismiss();
			}
		});
		Button button3 = (Button) layout.findViewById(R.id.button3);
		button3.setText("لا, شكراً");
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(layout);
		dialog.show();
	}
}
