/*
 * A tap counter for tasbeeh: each tap on the counter image adds one, and every 33 taps moves to
 * the next phrase in the tasbehat array. After three rounds, 99 taps, it resets and shows a
 * full-screen dialog with the fourth entry. Count and Loop are shared by the tap and reset
 * listeners, and the display shows Count as two digits. Leaving by the home button or back writes
 * the showadmob flag and opens MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Masbaha extends Activity {
	private TextView CounterText, MasbahaText;
	/**
	 * Count stays in 0..32 taps within a round and Loop in 0..2 indexes the current phrase; both
	 * return to 0 together.
	 */
	int Count = 0, Loop = 0;
	private ImageView CounterButton,ResetButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_masbaha);

		CounterText = (TextView) findViewById(R.id.Counter_Text);
		MasbahaText = (TextView) findViewById(R.id.masbaha_Text);
		CounterButton = (ImageView) findViewById(R.id.masbaha_button);
		ResetButton = (ImageView) findViewById(R.id.masbaha_reset);

		MasbahaText.setText(getResources().getStringArray(R.array.tasbehat)[Loop]);
		CounterButton.setOnClickListener(new View.OnClickListener() {
			SmartTextView text;

			@Override
			public void onClick(View v) {

				Count++;
				// The 33rd tap closes a round: the counter restarts at 0 and the next phrase is
				// chosen.
				if (Count == 33) {
					Count = 0;
					Loop++;
					// After the third round Loop would index past the three phrases, so both reset
					// and the closing text is shown instead.
					if (Loop == 3) {
						CounterText.setText("00");
						Count = 0;
						Loop = 0;

						final Dialog dialog = new Dialog(Masbaha.this,
								android.R.style.Theme_Translucent_NoTitleBar);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.activity_duaa_view_screen);
						// Copies the dialog window's attributes and widens them to fill the screen
						// in both directions.
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
						Window window = dialog.getWindow();
						lp.copyFrom(window.getAttributes());
						lp.width = WindowManager.LayoutParams.MATCH_PARENT;
						lp.height = WindowManager.LayoutParams.MATCH_PARENT;
						window.setAttributes(lp);

						((SmartTextView) dialog.findViewById(R.id.title))
								.setText(getResources().getString(
										R.string.finalTasbeha));
						text = (SmartTextView) dialog.findViewById(R.id.text);
						ImageButton btn_close = (ImageButton) dialog
								.findViewById(R.id.btn_close);
						btn_close.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
						
						text.setText(getResources().getStringArray(R.array.tasbehat)[3]);
						text.setMovementMethod(new ScrollingMovementMethod());
						text.setDrawingCacheEnabled(true);
						// Returning false leaves the touch to the scrolling movement method, so
						// the text still scrolls while it turns white.
						text.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								text.setTextColor(Color.WHITE);

								return false;
							}
						});
						
						Button ShareText = (Button) dialog
								.findViewById(R.id.share_text);
						Button ShareImage = (Button) dialog
								.findViewById(R.id.share_image);
						// Both share buttons of the reused layout are hidden, since this dialog
						// only displays text.
						ShareImage.setVisibility(View.GONE);
						ShareText.setVisibility(View.GONE);
						DisplayMetrics displayMetrics = new DisplayMetrics();
						WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
						Display display = windowmanager.getDefaultDisplay();
						display.getMetrics(displayMetrics);
						dialog.show();// show the dialog with the final tasbeeha

					}
					// Runs after every completed round, so after the reset it shows phrase 0
					// again.
					MasbahaText.setText(getResources().getStringArray(
							R.array.tasbehat)[Loop]);
				}
				// Pads with a leading zero: 7 shows 07, 12 shows 12, and a completed round shows
				// 00.
				CounterText.setText((Count < 10 ? ("0") : "") + Count);

			}
		});
		ResetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CounterText.setText("00");
				Count = 0;
				Loop = 0;
				MasbahaText.setText(getResources().getStringArray(R.array.tasbehat)[0]);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The flag is committed synchronously before MainActivity is started with CLEAR_TOP,
			// so an instance already in the task is reused.
			getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
			Intent intent = new Intent(Masbaha.this,MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onBackPressed() {
	    // The back press also starts MainActivity, here without CLEAR_TOP, after storing the same
	    // flag.
	    super.onBackPressed();
		getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
	    startActivity(new Intent(Masbaha.this,MainActivity.class));
	    finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
