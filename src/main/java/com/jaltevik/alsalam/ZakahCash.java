/*
 * Cash zakah calculator: reads a price and an amount, and on Calculate shows the value returned by
 * CommonUtility.ZakaCash in a full-screen dialog. Blank or unparsable input gives a missing-data
 * toast instead of the dialog.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltevik.utilities.CommonUtility;

public class ZakahCash extends Activity {
	Button Calculate;
	EditText Price,Amount;
	TextView Cash_Amount,Gold_Price;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		Cash_Amount=(TextView) findViewById(R.id.SilverWeightHeader);
		Gold_Price=(TextView) findViewById(R.id.CashPriceHeader);
		Amount=(EditText) findViewById(R.id.CashAmount);
		Price=(EditText) findViewById(R.id.GoldPrice);
		// Done on the price field hides the keyboard. Returning false leaves the editor's default
		// handling in place.
		Price.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
				public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) { 
					if (keyCode == EditorInfo.IME_ACTION_DONE) { 
						
						InputMethodManager imm = (InputMethodManager)getSystemService(
							      Context.INPUT_METHOD_SERVICE);
							   // The focused view is the field that raised the action, so its
							   // window token is used to hide the keyboard.
							   imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
							      InputMethodManager.HIDE_NOT_ALWAYS);

					 } 
					return false; 
						}
				});
		
		Calculate=(Button)findViewById(R.id.Calculate);
		Calculate.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Blank input is rejected here; text that is not a number, such as a lone ".",
				// gets the same message when parseDouble rejects it below.
				if (Price.getText().toString().trim().length() != 0 &&
						Amount.getText().toString().trim().length() != 0) {
					// A new dialog is built on every tap, and each one has its own close button.
					final Dialog dialog = new Dialog(ZakahCash.this,android.R.style.Theme_Translucent_NoTitleBar);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.activity_duaa_view_screen);
		 
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				    Window window =dialog.getWindow();
				    // Copying the current attributes first keeps the dialog's other window
				    // settings while it is widened to fill the screen.
				    lp.copyFrom(window.getAttributes());
				    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				    window.setAttributes(lp);
					
					ImageView closeBtn = (ImageView) dialog
							.findViewById(R.id.btn_close);
					closeBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
					SmartTextView title = (SmartTextView) dialog.findViewById(R.id.title);
					
					title.setText(getResources().getString(R.string.zakaTitle));

					text = (SmartTextView) dialog.findViewById(R.id.text);
					try {
						// The price is passed first and the amount second. Both are parsed from
						// the raw text, and parseDouble trims surrounding spaces itself.
						text.setText(getResources().getString(R.string.zakaResult)+" "+CommonUtility.ZakaCash(Double.parseDouble(Price.getText().toString()),Double.parseDouble(Amount.getText().toString())) +" "+ getResources().getString(R.string.zakaResultEnd));
					} catch (NumberFormatException e) {
						Toast.makeText(ZakahCash.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
						// Returning here skips dialog.show, so the partly built dialog is never
						// displayed.
						return;
					}
					text.setMovementMethod(new ScrollingMovementMethod());
					text.setDrawingCacheEnabled(true);

					text.setOnTouchListener(new View.OnTouchListener() {

						public boolean onTouch(View v, MotionEvent event) {
							// The listener returns false so the touch still reaches the scrolling
							// movement method set above.
							text.setTextColor(Color.WHITE);
							return false;
						}
					});

					final Button share_text = (Button) dialog.findViewById(R.id.share_text);
					Button share_image = (Button) dialog.findViewById(R.id.share_image);
					
					// Both share buttons in the reused layout are hidden, leaving only the result
					// and the close button.
					share_image.setVisibility(View.GONE);
					share_text.setVisibility(View.GONE);

					DisplayMetrics displaymetrics = new DisplayMetrics();
					((android.view.WindowManager) ZakahCash.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
							.getMetrics(displaymetrics);
					dialog.show();
				} else {
					Toast.makeText(ZakahCash.this,
							getResources().getString(R.string.MissingData),
							Toast.LENGTH_LONG).show();

				}
			}
		});
		
	}
	/**
	 * This is a field rather than a local so the touch listener can reach it. Each tap replaces it
	 * with the newest dialog's text view.
	 */
	private SmartTextView text;
	
	 /**
	  * Home here only finishes, returning to whatever activity started this one, and any other
	  * item returns false.
	  */
	 public boolean onOptionsItemSelected(MenuItem item) {
		  switch (item.getItemId()) {
	        default:
	            return false;
	        case android.R.id.home:
	            finish();
	            return true;
	        }
	    }
	 
	 public void onBackPressed() {
		super.onBackPressed();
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
