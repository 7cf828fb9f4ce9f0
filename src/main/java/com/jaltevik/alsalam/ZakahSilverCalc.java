/*
 * Computes silver zakah from a weight and a price entered by the user, then shows the result
 * sentence in a full-screen dialog. onCreate binds the views, hides the soft keyboard when Done is
 * pressed in the price field, and wires the Calculate button. Calculate requires both fields to be
 * non-empty, builds the dialog, and places the CommonUtility.ZakaSilver value between the
 * zakaResult and zakaResultEnd strings. A value that is not a number shows the MissingData toast
 * instead of the dialog.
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
import android.view.ViewGroup.LayoutParams;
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

public class ZakahSilverCalc extends Activity {

    TextView Silver_Weight;
    TextView Silver_Price;
    EditText Weight;
    EditText Price;
    Button Calculate;

    /**
     * Result view of the latest dialog; each Calculate click reassigns it, and the touch listener
     * reads this field.
     */
    private SmartTextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silver_calc);

        Silver_Weight = (TextView) findViewById(R.id.SilverWeightHeader);
        Silver_Price = (TextView) findViewById(R.id.SilverPriceHeader);

        Weight = (EditText) findViewById(R.id.SilverWeight);
        Price = (EditText) findViewById(R.id.SilverPrice);
        // Only the price field gets this Done handler; the weight field behaves as a plain editor.
        Price.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Hide the keyboard when the user presses Done
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the action unconsumed, so default Done handling follows.
                return false;
            }
        });
        Calculate = (Button) findViewById(R.id.Calculate);
        Calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String gPrice = Price.getText().toString().trim();
                String gWeight = Weight.getText().toString().trim();

                // Both trimmed fields must be non-empty; a field containing only spaces counts as
                // missing and leads to the else toast.
                if( gPrice.length() != 0 && gWeight.length() != 0 ){
                    final Dialog dialog = new Dialog(ZakahSilverCalc.this,  android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_duaa_view_screen);
                    // A touch outside the dialog window cancels it, in addition to the close icon.
                    dialog.setCanceledOnTouchOutside(true);

                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    // Copying the current attributes keeps the window's other settings while width
                    // and height are set to fill the screen.
                    wmlp.copyFrom(window.getAttributes());
                    wmlp.width = LayoutParams.MATCH_PARENT;
                    wmlp.height = LayoutParams.MATCH_PARENT;
                    window.setAttributes(wmlp);

                    ImageView btn_close = (ImageView) dialog.findViewById(R.id.btn_close);
                    btn_close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    SmartTextView title = (SmartTextView) dialog.findViewById(R.id.title);
                    title.setText(getResources().getString(R.string.zakaTitle));
                    text = (SmartTextView)dialog.findViewById(R.id.text);
                    try {
                        // ZakaSilver takes price first, then weight: price "3" and weight "600"
                        // become ZakaSilver(3.0, 600.0). Double.parseDouble ignores surrounding
                        // whitespace, while text such as "6,00" throws and goes to the catch.
                        text.setText(getResources().getString(R.string.zakaResult) + " "+ CommonUtility.ZakaSilver(Double.parseDouble(Price.getText().toString()), Double.parseDouble(Weight.getText().toString()))+" "+getResources().getString(R.string.zakaResultEnd));
                    } catch (NumberFormatException e) {
                        Toast.makeText(ZakahSilverCalc.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
                        // Returning here means the built dialog is never shown for bad input.
                        return;
                    }
                    text.setMovementMethod(new ScrollingMovementMethod());
                    text.setDrawingCacheEnabled(true);
                    text.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            text.setTextColor(Color.WHITE);
                            // Returning false passes the touch on to scrolling after the color
                            // change.
                            return false;
                        }
                    });
                    Button sharet = (Button) dialog.findViewById(R.id.share_text);
                    Button sharei = (Button) dialog.findViewById(R.id.share_image);
                    // Sharing is hidden on this screen.
                    sharei.setVisibility(View.GONE);
                    sharet.setVisibility(View.GONE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ZakahSilverCalc.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    dialog.show();
                }else{
                    Toast.makeText(ZakahSilverCalc.this, getResources().getString(R.string.MissingData),Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) action closes the screen; other items return false and keep their
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
