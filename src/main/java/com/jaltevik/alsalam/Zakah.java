/*
 * Menu of five zakah calculators: each of the five views in activity_zakah opens its own
 * calculator activity when tapped. Home and back both set the "shown" flag in the "showadmob"
 * preferences and return to MainActivity, and home also clears the activities above it.
 */
package com.jaltevik.alsalam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public class Zakah extends Activity{
	View Silver,Gold,Cattle,Money,Crops;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zakah);
		Silver = findViewById(R.id.Sliver);
		Gold = findViewById(R.id.Gold);
		Cattle= findViewById(R.id.Cattle);
		Money= findViewById(R.id.Money);
		Crops= findViewById(R.id.Crops);
		
		// Each listener only starts a calculator and this activity stays on the stack, so pressing
		// back in a calculator returns here.
		Silver.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				startActivity(new Intent(Zakah.this,ZakahSilverCalc.class));
			}
		});
		
		Gold.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				startActivity(new Intent(Zakah.this,ZakahGoldCalc.class));
			}
		});
		
		Cattle.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				startActivity(new Intent(Zakah.this,ZakahCattle.class));
			}
		});
		
		Money.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				startActivity(new Intent(Zakah.this,ZakahCash.class));
			}
		});
		
		Crops.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				startActivity(new Intent(Zakah.this,ZakahCorps.class));
			}
		});
		
		
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        // The default label comes first but still catches only items other than home.
        default:
            return super.onOptionsItemSelected(item);
            
        case android.R.id.home:
        	SharedPreferences mprefs = this.getSharedPreferences("showadmob", Context.MODE_PRIVATE);
	  	 	mprefs.edit().putBoolean("shown", true).commit();
            Intent i = new Intent(this,MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            Zakah.this.finish();
            return true;
        }
	}
	
	public void onBackPressed() {
		// The default back handling runs first; then the flag is set and MainActivity is started
		// without clearing the stack.
		super.onBackPressed();
		SharedPreferences mprefs = this.getSharedPreferences("showadmob", Context.MODE_PRIVATE);
    	mprefs.edit().putBoolean("shown", true).commit();
		startActivity(new Intent(this,MainActivity.class));
		Zakah.this.finish();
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
