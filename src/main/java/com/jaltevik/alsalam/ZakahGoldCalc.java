/*
 * Computes gold zakah from a weight, a price and a karat chosen by radio button, then shows the
 * result sentence in a full-screen dialog. onCreate binds the views, hides the soft keyboard on
 * Done in the price field, and wires Calculate. Calculate requires both fields to be non-empty,
 * maps the checked button to a karat number, builds the dialog, and places the
 * CommonUtility.ZakaGold value between the zakaResult and zakaResultEnd strings. A value that is
 * not a number shows the MissingData toast, and the dialog is never shown.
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

public class ZakahGoldCalc extends Activity {

    TextView Gold_Weight;
    TextView Gold_Price;
    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;
    RadioButton radio4;
    EditText Weight;
    EditText Price;
    Button Calculate;

    /**
     * Holds the result view of the most recently built dialog; each Calculate click reassigns it,
     * and the touch listener acts on this field.
     */
    private SmartTextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_calc);

        Gold_Weight = (TextView) findViewById(R.id.SilverWeightHeader);
        Gold_Price = (TextView) findViewById(R.id.CashPriceHeader);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);


        Weight = (EditText) findViewById(R.id.goldWeight);
        Price = (EditText) findViewById(R.id.goldPrice);
        // Only the price field hides the keyboard on Done; the weight field keeps default editor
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
                // Returning false leaves the action unconsumed so the editor's own Done handling
                // still runs.
                return false;
            }
        });


        Calculate = (Button) findViewById(R.id.Calculate);
        Calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String gPrice = Price.getText().toString().trim();
                String gWeight = Weight.getText().toString().trim();

                // Both trimmed fields must be non-empty; whitespace-only input goes to the
                // MissingData toast in the else branch.
                if (gPrice.length() != 0 && gWeight.length() != 0) {
                    // The translucent no-title theme plus the MATCH_PARENT attributes below make
                    // the dialog fill the window.
                    final Dialog dialog = new Dialog(ZakahGoldCalc.this,  android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_duaa_view_screen);

                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    wmlp.copyFrom(window.getAttributes());
                    wmlp.width = LayoutParams.MATCH_PARENT;
                    wmlp.height = LayoutParams.MATCH_PARENT;
                    window.setAttributes(wmlp);
                    // Gold karat chosen by the radio buttons
                    int type = 0;
                    // The buttons are read through fresh findViewById lookups. If radio4 or no
                    // button is checked, type stays 0 and that 0 is passed to ZakaGold unchanged;
                    // with radio2 checked, type is 21.
                    if (((RadioButton) findViewById(R.id.radio1)).isChecked()) {
                        type = 18;
                    } else if (((RadioButton) findViewById(R.id.radio2)).isChecked()) {
                        type = 21;
                    } else if (((RadioButton) findViewById(R.id.radio3)).isChecked()) {
                        type = 24;
                    }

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
                        // ZakaGold takes price, karat, weight, a different order from ZakaSilver.
                        // For example, weight "85", price "200" and radio1 checked give
                        // ZakaGold(200.0, 18, 85.0). Double.parseDouble ignores surrounding
                        // whitespace, so the untrimmed text parses like the trimmed text checked
                        // above.
                        text.setText(getResources().getString(R.string.zakaResult) + " "+ CommonUtility.ZakaGold(Double.parseDouble(Price.getText().toString()), type, Double.parseDouble(Weight.getText().toString()))+" "+getResources().getString(R.string.zakaResultEnd));
                    } catch (NumberFormatException e) {
                        Toast.makeText(ZakahGoldCalc.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
                        // The return skips dialog.show(), so a failed parse leaves only the toast.
                        return;
                    }
                    text.setMovementMethod(new ScrollingMovementMethod());
                    text.setDrawingCacheEnabled(true);
                    text.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            text.setTextColor(Color.WHITE);
                            // Returning false keeps the touch flowing to the scrolling movement
                            // method, so recoloring does not block scrolling.
                            return false;
                        }
                    });
                    Button sharet = (Button) dialog.findViewById(R.id.share_text);
                    Button sharei = (Button) dialog.findViewById(R.id.share_image);
                    // Both share buttons are hidden, leaving the close icon as the only control.
                    sharei.setVisibility(View.GONE);
                    sharet.setVisibility(View.GONE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ZakahGoldCalc.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    dialog.show();

                } else {
                    Toast.makeText(ZakahGoldCalc.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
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
        // Only the home (up) action finishes the screen; any other item returns false for default
        // handling.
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
