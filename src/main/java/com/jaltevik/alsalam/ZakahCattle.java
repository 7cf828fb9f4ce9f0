/*
 * Lets the user enter a head count and pick one of three animal kinds by radio button, then shows
 * the computed zakah text in a full-screen dialog. onCreate binds the views and sets up two
 * listeners: the count field hides the soft keyboard on Done, and the Calculate button checks the
 * count, builds a dialog and fills it with the CommonUtility result for the checked button. Empty
 * or non-integer input shows the MissingData toast and no dialog appears. Each click builds a new
 * dialog and reassigns the shared text field to that dialog's result view.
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

public class ZakahCattle extends Activity {

    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;
    EditText Count;
    Button Calculate;
    TextView catleType;
    TextView catlePrice;

    /**
     * Result view of the most recently built dialog. It is reassigned on every Calculate click,
     * and the dialog's touch listener reads this field rather than a local.
     */
    private SmartTextView text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cattle);
        catleType = (TextView) findViewById(R.id.Title);
        catlePrice = (TextView) findViewById(R.id.CashPriceHeader);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        String shahInfo = getResources().getString(R.string.ShahInfo);
        String bintMakhadInfo = getResources().getString(R.string.bintMakhadInfo);
        String bintLabunInfo = getResources().getString(R.string.bintlabunInfo);
        String hiqqahInfo = getResources().getString(R.string.HiqqahInfo);
        String jazahInfo = getResources().getString(R.string.jazahInfo);

        Count = (EditText) findViewById(R.id.CattlesCount);
        Count.setOnEditorActionListener(new TextView.OnEditorActionListener() {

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
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs after the keyboard is hidden.
                return false;
            }
        });

        Calculate = (Button) findViewById(R.id.Calculate);
        Calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String count = Count.getText().toString().trim();

                // The emptiness check uses the trimmed text, so input made only of spaces counts
                // as missing.
                if (count.length() == 0) {
                    Toast.makeText(ZakahCattle.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
                } else {
                    // The translucent no-title theme, together with the MATCH_PARENT width and
                    // height set below, makes the dialog cover the whole window.
                    final Dialog dialog = new Dialog(ZakahCattle.this, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_duaa_view_screen);

                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    // Copying the window's current attributes first keeps its other settings; only
                    // width and height are overwritten before they are applied back.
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
                    // The radio buttons are read through fresh findViewById calls, not through the
                    // fields. radio1 maps to ZakaEbils, radio2 to ZakaCows and radio3 to
                    // ZakaSheeps; if none is checked, the result view keeps whatever text its
                    // layout gives it.
                    try {
                        if (((RadioButton) findViewById(R.id.radio1)).isChecked()) {
                            // Integer.parseInt does not accept surrounding spaces, so the text is
                            // trimmed again here: " 40 " parses as 40, while "4.5" or "40x" throws
                            // and falls into the catch.
                            text.setText(CommonUtility.ZakaEbils(ZakahCattle.this, Integer.parseInt(Count.getText().toString().trim())));
                        } else if (((RadioButton) findViewById(R.id.radio2)).isChecked()) {
                            text.setText(CommonUtility.ZakaCows(ZakahCattle.this, Integer.parseInt(Count.getText().toString().trim())));
                        } else if (((RadioButton) findViewById(R.id.radio3)).isChecked()) {
                            text.setText(CommonUtility.ZakaSheeps(ZakahCattle.this, Integer.parseInt(Count.getText().toString().trim())));
                        }
                    } catch (NumberFormatException e) {
                        // The return skips dialog.show(), so bad input produces only this toast
                        // and the dialog that was built is never displayed.
                        Toast.makeText(ZakahCattle.this, getResources().getString(R.string.MissingData), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Scrolling movement lets a long result scroll inside the text view.
                    text.setMovementMethod(new ScrollingMovementMethod());
                    text.setDrawingCacheEnabled(true);
                    text.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Returning false passes the touch on to the scrolling movement
                            // method, so the color change does not stop scrolling.
                            text.setTextColor(Color.WHITE);
                            return false;
                        }
                    });

                    Button sharet = (Button) dialog.findViewById(R.id.share_text);
                    Button sharei = (Button) dialog.findViewById(R.id.share_image);

                    // Both share buttons are hidden, so the dialog offers only the close icon.
                    sharei.setVisibility(View.GONE);
                    sharet.setVisibility(View.GONE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ZakahCattle.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    dialog.show();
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
        // Only the home (up) action closes the screen; returning false for any other item leaves
        // it to default handling.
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
