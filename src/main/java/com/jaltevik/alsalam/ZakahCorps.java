/*
 * Computes crop zakah from a product weight, a price and a radio button that chooses the with-cost
 * case, then shows the result sentence in a full-screen dialog. onCreate binds the views, hides
 * the soft keyboard when Done is pressed in the price field, and wires the Calculate button.
 * Calculate requires both fields to be non-empty, builds the dialog, and places the
 * CommonUtility.ZakaCrops value between the zakaResult and zakaResultEnd strings. Input that is
 * not a number shows the MissingData toast, and the dialog is not shown.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltevik.utilities.CommonUtility;

public class ZakahCorps extends Activity {

    TextView Product_Price;
    TextView Prdouct_Weight;
    RadioButton radio1;
    RadioButton withCost;
    EditText Weight;
    EditText Price;
    Button Calculate;

    /**
     * Result view of the dialog built by the latest Calculate click; the touch listener below
     * recolors whatever view this field holds.
     */
    private SmartTextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoro3);

        Prdouct_Weight = (TextView) findViewById(R.id.SilverWeightHeader);
        Product_Price = (TextView) findViewById(R.id.CashPriceHeader);
        withCost = (RadioButton) findViewById(R.id.withCost);
        radio1 = (RadioButton) findViewById(R.id.radio1);


        Weight = (EditText) findViewById(R.id.productWeight);
        Price = (EditText) findViewById(R.id.productPrice);
        // Only the price field gets this listener; the weight field keeps the default editor
        // behavior.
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
                // Returning false leaves the Done action unconsumed, so default handling still
                // follows the keyboard hiding.
                return false;
            }
        });


        Calculate = (Button) findViewById(R.id.Calculate);
        Calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String gPrice = Price.getText().toString().trim();
                String gWeight = Weight.getText().toString().trim();

                // Both trimmed fields must be non-empty, otherwise the else branch shows
                // MissingData; input made only of spaces fails here.
                if (gPrice.length() != 0 && gWeight.length() != 0) {
                    final Dialog dialog = new Dialog(ZakahCorps.this, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_duaa_view_screen);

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
                    text = (SmartTextView) dialog.findViewById(R.id.text);
                    try {
                        // Argument order is weight, price, then the withCost flag.
                        // Double.parseDouble ignores leading and trailing whitespace, so the
                        // untrimmed text parses the same as the trimmed text checked above: "12.5"
                        // parses, while "12,5" throws and is handled by the catch. The shown text
                        // is zakaResult, a space, the value, a space, zakaResultEnd.
                        text.setText(getResources().getString(R.string.zakaResult) + " " + CommonUtility.ZakaCrops(Double.parseDouble(Weight.getText().toString()), Double.parseDouble(Price.getText().toString()), ((RadioButton) findViewById(R.id.withCost)).isChecked()) + " " + getResources().getString(R.string.zakaResultEnd));
                    } catch (NumberFormatException e) {
                        Toast.makeText(ZakahCorps.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
                        // Returning here means dialog.show() is never reached for bad numbers.
                        return;
                    }
                    text.setMovementMethod(new ScrollingMovementMethod());
                    text.setDrawingCacheEnabled(true);
                    text.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            text.setTextColor(Color.WHITE);
                            // Returning false lets the scrolling movement method still receive the
                            // touch after the text turns white.
                            return false;
                        }
                    });

                    Button sharet = (Button) dialog.findViewById(R.id.share_text);
                    Button sharei = (Button) dialog.findViewById(R.id.share_image);

                    // Sharing is hidden on this screen.
                    sharei.setVisibility(View.GONE);
                    sharet.setVisibility(View.GONE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ZakahCorps.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    dialog.show();

                } else {
                    Toast.makeText(ZakahCorps.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) action is handled; other items return false and keep their default
        // behavior.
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
}
