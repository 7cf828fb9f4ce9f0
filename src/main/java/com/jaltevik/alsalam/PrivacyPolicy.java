/*
 * Shows the privacy page bundled in the app's assets in a WebView and waits for the agree button.
 * Agreeing records IsFirstTime as false in the "ar-Alsalam" preferences, opens SetupScreen and
 * finishes this screen, so back does not return here.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class PrivacyPolicy extends Activity {
    WebView TermsWeb;
    Button Agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        TermsWeb = (WebView) findViewById(R.id.web);
        TermsWeb.loadUrl("file:///android_asset/alsalam_privacy.html");

        Agree = (Button) findViewById(R.id.IAgree);
        Agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("ar-Alsalam", MODE_PRIVATE)
                        .edit();
                // commit writes synchronously, so the flag is stored before SetupScreen starts.
                editor.putBoolean("IsFirstTime",false).commit();
                Intent i = new Intent(PrivacyPolicy.this,SetupScreen.class);
                startActivity(i);
                finish();
            }
        });
    }

}
