/*
 * Shows one sura as a scrolling list of ayat and streams per-aya MP3 recitations through the
 * shared player mp from Utilities. The sura is the 1-based "SOURA" intent extra, and rows can
 * carry translation text read from an XML file in app storage. The play button, a row tap and the
 * overlay's listen button each build a URL from url, the reader path saved in the "qare2"
 * preferences, a three-digit sura and a three-digit aya. Each of them then starts mp, and the
 * completion listener advances cposition to chain to the next aya unless AyaOnce asks for one aya
 * only. A long press opens an overlay over the row with listen, bookmark and share actions; any
 * action, a scroll or the next aya starting closes it and resets QuranReaderItem.SelectedPosition
 * to -1.
 */
package com.jaltevik.alsalam;

import static com.jaltevik.utilities.Utilities.mediaPlayer;
import static com.jaltevik.utilities.Utilities.mp;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.jaltevik.utilities.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Everything is wired inside onCreate, and the listeners share state through fields. cposition,
 * paddedSoura and AyaOnce carry playback position from the starting click to the completion
 * listener.
 */
public class Soura extends Activity{
    /**
     * 1-based aya number of the recitation in progress. The play button sets it to 1, a row tap or
     * listen sets it to position+1, and each completion increments it before building the next
     * URL.
     */
    public static int cposition=1;
    private ShareActionProvider mShareActionProvider;
     /**
      * Reader path chosen in the dialog: the readersLink entry with its first 30 characters
      * removed, saved as "qare2".
      */
     public static String ReaderURL;
     /**
      * Base prefix; reader path and six-digit file name are appended to it to form allurl.
      */
     public static String url="http://everyayah.com/data/";
     /**
      * Reader path segment, re-read from preferences before every URL is built, so a reader change
      * applies to the next aya loaded.
      */
     public static String qare2;
     /**
      * Six-digit file stem: three-digit sura then three-digit aya, e.g. sura 2 aya 255 gives
      * "002255".
      */
     public static String souraWithAya;
     public static String Aya;
     /**
      * Full address handed to mp.setDataSource, e.g. url + qare2 + "002255.mp3".
      */
     public static String allurl;
     protected boolean FAV;
    String xml;
    /**
     * Zero-sized hidden layout placed at index 0 of SwipLayout; the first long press removes it
     * along with the other children.
     */
    public static RelativeLayout Swipe;
	XMLParser parse;
	/**
	 * Parsed translation document; its "Verse" elements are paired with ayat by index.
	 */
	static Document XMLDoc;
	NodeList DataNL;
	/**
	 * Three-digit sura string set by the play button and row taps; the completion listener reuses
	 * it for every following aya.
	 */
	String paddedSoura;
	protected SharedPreferences preferences;
	/**
	 * Preferences file "qare2" holding the reader path under "qare2" and the reader icon resource
	 * id under "qare2ID".
	 */
	SharedPreferences myPrefQare2;
	/**
	 * readers, icons and urls are parallel arrays indexed by the row picked in the reader dialog.
	 */
	String[] readers;
	String[] icons;
	String[] urls;
	ArrayList<String> readerlist;
	ArrayList<String> iconlist;
	String selectReader;
	CustomListAdapterReaderList readerAdapter;
	/**
	 * icon and cancel are set to the same views as playButton and stopButton in onCreate.
	 */
	ImageView icon;
	ImageView cancel;
	/**
	 * Set only by the overlay's listen button. The completion listener reads it and clears it, and
	 * the play button and a row tap clear it as they start a full playback.
	 */
	Boolean AyaOnce=false;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     	// Opened before the views are built so the saved reader path and icon can be read; the
     	// editor created next is used by the reader dialog.
     	myPrefQare2 = getSharedPreferences("qare2", Context.MODE_PRIVATE);
     	Aya="001";
     	final SharedPreferences.Editor editor = myPrefQare2.edit();
     	parse= new XMLParser();
        getActionBar().setTitle(" ");
        setContentView(R.layout.activity_soura);
		// With no saved choice, the default reader path is used.
		qare2=myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
		readers=getResources().getStringArray(R.array.readersArabic);
		selectReader=getResources().getString(R.string.selectReaderArabic);
		icons=getResources().getStringArray(R.array.readerIcons);
		urls=getResources().getStringArray(R.array.readersLink);
		readerlist=new ArrayList<String>();
		iconlist=new ArrayList<String>();
		// Runs readers.length times, so the icons array must have at least as many entries.
		for(int j=0; j<readers.length ; j++){
			readerlist.add(readers[j]);
			iconlist.add(icons[j]);
		}
		// 1-based sura number. Without the extra the method returns after setContentView, leaving
		// only the static layout with no list or buttons.
		final int soura = getIntent().getIntExtra("SOURA", -1);
		Log.v("SOURA =",""+soura);
		if (soura == -1){
			return;
		}
        // Used unchanged as a 0-based list position for setSelection.
        final int AyaJump = getIntent().getIntExtra("AYA", -1);
		// Every size below is scaled from a 768-pixel reference width; e.g. at width 1080 the
		// header is 1080*226/768 = 317 pixels tall.
		Display display = getWindowManager().getDefaultDisplay();
	    		 final int width = display.getWidth();
        		 final int height = display.getHeight();

            RelativeLayout layout = (RelativeLayout) findViewById(R.id.SouraLayout);
            RelativeLayout SwipLayout = (RelativeLayout) findViewById(R.id.SwipLayout);
		 	// Created at zero size and GONE, so it takes no space until replaced.
		 	Swipe = new RelativeLayout(this);
        	LayoutParams layoutParametersS = new RelativeLayout.LayoutParams(0, 0);
			layoutParametersS.setMargins(0, 0, 0, 0);
			Swipe.setLayoutParams(layoutParametersS);
			Swipe.setBackgroundResource(R.drawable.ab_background_textured);
			Swipe.setVisibility(View.GONE);
            SwipLayout.addView(Swipe, 0);


            
            ImageView headerImage = new ImageView(this);
        	// Header keeps the 768 by 226 aspect of its artwork.
        	LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
        			width,
        			width*226/768);
        		layoutParameters.setMargins(0, 0, 0, 0);
                headerImage.setLayoutParams(layoutParameters);
                headerImage.setImageResource(R.drawable.soura_header);
                layout.addView(headerImage,layoutParameters);

			TextView name = new TextView(this);
			// Square name box 400/768 of the width, pulled up by 75/768 of the width to overlap
			// the header; at width 1080 that is 562 pixels and a top margin of -105.
			LayoutParams layoutParameters4 = new RelativeLayout.LayoutParams(
	        			width*400/768, width*400/768);
            layoutParameters4.setMargins(0, -width*75/768,
					0, 0);
            layoutParameters4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			String[] myListArray = getResources().getStringArray(R.array.ar_souar_name_array);

            // soura is 1-based, so it must lie between 1 and the names array length.
            name.setText(myListArray[soura - 1]);
			name.setGravity(Gravity.CENTER);

	    	// Large and xlarge screens get 50sp; smaller screens get 30sp.
	    	if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_LARGE){

	    		name.setTextSize(50);

	    	}else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE){
	    		name.setTextSize(50);
	    	}else{  	
	    		name.setTextSize(30);
	    	}
            name.setTextColor(Color.WHITE);
            Typeface font = Typeface.createFromAsset(getAssets(), "Soura1.otf");

			name.setTypeface(font);
            name.setLayoutParams(layoutParameters4);
            layout.addView(name, layoutParameters4);

      ListView ayaList = new ListView(this);
      ayaList.setSelector(R.drawable.aya_selector);

	LayoutParams layoutParameters2 =  new RelativeLayout.LayoutParams(
	LayoutParams.MATCH_PARENT,
	LayoutParams.MATCH_PARENT);
	// Top and bottom margins equal the header and footer heights, so rows sit between the two
	// images.
	layoutParameters2.setMargins(0, width*226/768,
			0, width*226/768);
	ayaList.setLayoutParams(layoutParameters2);
	layout.addView(ayaList,layoutParameters2);




	ImageView bottomImage = new ImageView(this);
	LayoutParams layoutParameters3 = new RelativeLayout.LayoutParams(
			width,
			width*226/768);
	layoutParameters3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	bottomImage.setLayoutParams(layoutParameters3);
	bottomImage.setImageResource(R.drawable.soura_bottom);
	layout.addView(bottomImage,layoutParameters3);
            
            // Chained assignment keeps the fields icon and cancel pointing at these button views.
            final ImageView stopButton = cancel = new ImageView(this);
            final ImageView playButton = icon = new ImageView(this);
  	    playButton.setClickable(true);
        LayoutParams layoutParameters6 = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
        layoutParameters6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Play sits 20% of the width from the left and one button height above the bottom.
        layoutParameters6.setMargins((int)(0.2*width), 0, 0, width*100/768);
        playButton.setLayoutParams(layoutParameters6);

        playButton.setImageResource(R.drawable.playbutton);
        layout.addView(playButton, layoutParameters6);

        
        playButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                 // Stops the other player from Utilities so the two recitations do not overlap.
                 if(mediaPlayer!=null)
                    {
                    	mediaPlayer.stop();
                    }
				stopButton.setClickable(true);
				stopButton.setAlpha(255);
				if(mp.isPlaying()){
					 mp.stop();
					 mp.reset();
				 }
				 // Three-digit padding: 7 becomes "007", 45 becomes "045", 114 stays "114".
				 if(soura<=9){
					paddedSoura="00"+soura;
			      }else if(soura<=99){
					paddedSoura="0"+soura;
			      }else{
					paddedSoura=""+soura;
			      }
				 // Playback always restarts at aya 1; the completion listener then continues from
				 // aya 2.
				 cposition=1;
				 AyaOnce=false;
				 String paddedAya;
				  if(cposition<=9){
					paddedAya="00"+cposition;
				  }else if(cposition<=99){
					paddedAya="0"+cposition;
				  }else{
					paddedAya=""+cposition;
				  }
                 	qare2=myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
					// The aya part is the fixed "001", matching cposition = 1.
					souraWithAya=paddedSoura+"001";
				    allurl=url+qare2+souraWithAya+".mp3";

				   
					  try
					    {
						  	// setDataSource is only valid on an idle player, so reset comes first.
						  	// prepare() is synchronous and blocks the UI thread while the stream
						  	// is opened.
						  	mp.reset();
							mp.setDataSource(allurl);
							mp.prepare();
							mp.start();
							// Posts the ongoing notification with the stop action and the sura
							// name as text.
							Utilities.CreatNotification(getApplicationContext(), Utilities.Stop,
									R.drawable.notification_stop, 
									getResources().getString(R.string.Sura)+
									getResources().getStringArray(R.array.ar_souar_name_array)[soura-1].trim(), 11, true);
					    }
					    catch (IllegalArgumentException e)
					    {
					        e.printStackTrace();
					    }
					    catch (SecurityException e)
					    {
					        e.printStackTrace();
					    }
					    catch (IllegalStateException e)
					    {
					        e.printStackTrace();
					    }
					    catch (IOException e)
					    {
					        e.printStackTrace();
					    }

				
				// Runs whether or not playback started. Play stays disabled until stop is tapped,
				// a single-aya listen completes, or loading the next aya fails.
				playButton.setClickable(false);
				playButton.setAlpha(100);
            }
        });
        stopButton.setLayoutParams(layoutParameters6);
        stopButton.setClickable(true);
        stopButton.setAlpha(100);
		stopButton.setImageResource(R.drawable.stop);
        LayoutParams layoutParameters7 = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
        layoutParameters7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Stop sits 40% of the width plus 10 pixels from the left.
        layoutParameters7.setMargins((int)(0.4*width)+10, 0, 0,width*100/768);
        layout.addView(stopButton,layoutParameters7);
        stopButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// Buttons are swapped even when nothing is playing. The pause, reset and
            	// notification cancel only run while mp is playing, and reset leaves mp idle for
            	// the next start.
            	stopButton.setClickable(false);
            	stopButton.setAlpha(100);
            	playButton.setClickable(true);
            	playButton.setAlpha(255);
            	if(mp!=null){
	                if(mp.isPlaying()){
	                	mp.pause();
	                	mp.reset();
	                	 NotificationManager nManager = ((NotificationManager) Soura.this
	    			             .getSystemService(Context.NOTIFICATION_SERVICE));
	                	nManager.cancel(111);
	    	          }
            	}
            }
        });

        final ImageView reciters = new ImageView(this); //reciters
    	LayoutParams layoutParameters8 = new RelativeLayout.LayoutParams(width*100/768,width*100/768);
        reciters.setLayoutParams(layoutParameters8);
		// Shows the saved reader icon, falling back to the default reader drawable.
		reciters.setImageResource(myPrefQare2.getInt("qare2ID", R.drawable.ghamadi));
        
        layoutParameters8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Reader button sits 60% of the width plus 20 pixels from the left.
        layoutParameters8.setMargins((int)(width*0.2*3.0)+20, 0, 0,width*100/768);
        layout.addView(reciters,layoutParameters8);
        reciters.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	// A new dialog and adapter are built on every tap.
            	final Dialog d = new Dialog(Soura.this);
				d.setContentView(R.layout.readers_custom_dialog);
				ListView l = (ListView) d.findViewById(R.id.readersList);
				
					readerAdapter = new CustomListAdapterReaderList(Soura.this, readerlist,iconlist);
					l.setAdapter(readerAdapter);
				d.setTitle(selectReader);
                d.show();

                  l.setOnItemClickListener(new OnItemClickListener() {

              	    @Override
              	    public void onItemClick(AdapterView<?> parent, View view,
              	            int position, long id) {
              	    	  // Drops the first 30 characters of the link entry to keep the reader
              	    	  // path; an entry shorter than 30 characters throws
              	    	  // StringIndexOutOfBoundsException.
              	    	  ReaderURL=urls[position].substring(30);
              	    	  Log.v("ReaderURL", ""+ReaderURL);
              	    	  // readerIcons is read as a typed array to get drawable ids; -1 is
              	    	  // returned if an entry is not a resource.
              	    	  reciters.setImageResource(getResources().obtainTypedArray(R.array.readerIcons).getResourceId(position, -1));
              	    	  // Committed at once. Every playback path re-reads "qare2", so the chain
              	    	  // of ayat switches readers at the next aya.
              	    	  editor.putInt("qare2ID", getResources().obtainTypedArray(R.array.readerIcons).getResourceId(position, -1)).commit();
              	    	  editor.putString("qare2", ReaderURL).commit();
                          d.dismiss();
              	    }
              	});
            }
        });

        // The player is reset to idle here, so the next play or row tap can load a new aya after
        // an error. Returning true marks the error handled, so the completion listener is not
        // called for it.
        mp.setOnErrorListener(new OnErrorListener() {
            // The listener's player argument is ignored; the shared mp is reset.
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {

                mp.reset();

                return true;
            }
        });



		SharedPreferences t = getSharedPreferences("Translation", Context.MODE_PRIVATE);
		// 0 means Arabic only, 1 means Arabic with translation below each aya, and any other value
		// means translation only.
		int translationOption = t.getInt("translationOption", 0);
		List ReaderItemsIDList = new ArrayList();

		if (translationOption == 0) {
			// QuranReader's static SouraList and SouraNO are set here because the share actions
			// later read the aya text and sura name from them.
			QuranReader.SouraList = QuranReader.getSura(soura - 1);
			QuranReader.SouraNO = soura - 1;
			try {
				List<String> ayat = QuranReader.getAyatList(QuranReader.SouraList,
						QuranReader.SouraList.getLength());
				// One row per aya, in sura order.
				for (int g = 0; g < ayat.size(); g++) {
					ReaderItemsIDList.add(new QuranReaderItem(this, ayat.get(g),
							soura));
				}
			} catch (NullPointerException n) {
				// On a null pointer the method returns before the adapter and the tap, scroll and
				// completion listeners are installed.
				return;
			}
		}
	else if (translationOption == 1){
		try{
			// Translation file name is the chosen language prefix plus "Soura_" and the number,
			// e.g. "EnglishSoura_2.xml" with the default prefix.
			String TranslationPath = t.getString("translation", "English")+"Soura_" + soura
		+ ".xml";
			FileInputStream fInputStream = null;
			
			try {
				fInputStream = openFileInput(TranslationPath);
			} catch (FileNotFoundException e1) {
					// Without the translation file the method returns, so the list stays empty and
					// no listeners are set.
					return;
			}
			String xml=parse.getXml(fInputStream);
			XMLDoc = parse.getDomElement(xml);
			DataNL = XMLDoc.getElementsByTagName("Verse");
			QuranReader.SouraList = QuranReader.getSura(soura - 1);
			QuranReader.SouraNO = soura - 1;
			
			List<String> ayat = QuranReader.getAyatList(QuranReader.SouraList,
					QuranReader.SouraList.getLength());
			
			for (int g = 0; g < ayat.size(); g++) {
				// Verse element g is paired with aya g. If the file has fewer verses, item returns
				// null, the cast element is null, and the catch below returns.
				Element e = (Element) DataNL.item(g);
				ReaderItemsIDList.add(new QuranReaderItem(this, ayat.get(g) + "\n"
						+ e.getTextContent(), soura));
			}
		} catch (NullPointerException e) {
			return;
		} 

		}else {
	try {
		String TranslationPath = t.getString("translation", "English")+"Soura_" + soura
				+ ".xml";
		FileInputStream fInputStream = null;
		try {
			fInputStream = openFileInput(TranslationPath);
		} catch (FileNotFoundException e1) {
			// Unlike option 1, a missing file is only logged and parsing goes on.
			e1.printStackTrace();
		}
		String xml = parse.getXml(fInputStream);
		XMLDoc = parse.getDomElement(xml);
		DataNL = XMLDoc.getElementsByTagName("Verse");
		QuranReader.SouraList = QuranReader.getSura(soura - 1);
		QuranReader.SouraNO = soura - 1;

		List<String> ayat = QuranReader.getAyatList(QuranReader.SouraList,
				QuranReader.SouraList.getLength());
		for (int g = 0; g < ayat.size(); g++) {
			Element e = (Element) DataNL.item(g);
			ReaderItemsIDList.add(new QuranReaderItem(this, e.getTextContent(),
					soura));
		}
	} catch (NullPointerException e) {
		// Execution continues after the catch, so the adapter is set with whatever rows were added
		// before the failure.
		System.out.println(e.getMessage());
	}
}

		TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(this, ReaderItemsIDList);
		ayaList.setAdapter(adapter);

	if(AyaJump != -1){
		// Scrolls straight to the requested row.
		ayaList.setSelection(AyaJump);
	      
	}
	ayaList.setOnItemClickListener(new OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
	            int position, long id) {
			if(mediaPlayer!=null)
			{
			mediaPlayer.stop();
			}
			// SwipLayout is clickable only while the overlay is open, so row taps do nothing until
			// it closes.
			if(!SwipLayout.isClickable()){
				playButton.setClickable(false);
				playButton.setAlpha(100);
				stopButton.setClickable(true);
				stopButton.setAlpha(255);
			if(mp.isPlaying()){
				 mp.pause();
			 }
			 // List positions are 0-based and aya numbers 1-based: row 0 plays aya 001.
			 cposition=position+1;
			 AyaOnce=false;
			 // kept in the field so that the completion listener can build the next aya's URL
			 if(soura<=9){
				paddedSoura="00"+soura;
		      }else if(soura<=99){
				paddedSoura="0"+soura;
		      }else{
				paddedSoura=""+soura;
		      }
			 String paddedAya;
			  if(cposition<=9){
				paddedAya="00"+cposition;
			  }else if(cposition<=99){
				paddedAya="0"+cposition;
			  }else{
				paddedAya=""+cposition;
			  }
			  qare2=myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
			  souraWithAya=paddedSoura+paddedAya;
			  allurl=url+qare2+souraWithAya+".mp3";
			  try
			    {
				  	// stop before reset puts the player back to idle even if it was paused or
				  	// prepared.
				  	mp.stop();
				  	mp.reset();
					mp.setDataSource(allurl);
					mp.prepare();
					mp.start();
					Utilities.CreatNotification(getApplicationContext(), Utilities.Stop,
							R.drawable.notification_stop, 
							getResources().getString(R.string.Sura)+
							getResources().getStringArray(R.array.ar_souar_name_array)[soura-1].trim(), 11, true);
			    }
			    catch (IllegalArgumentException e)
			    {
			        e.printStackTrace();
			    }
			    catch (SecurityException e)
			    {
			        e.printStackTrace();
			    }
			    catch (IllegalStateException e)
			    {
			        e.printStackTrace();
			    }
			    catch (IOException e)
			    {
			        e.printStackTrace();
			    }


			}
	    }
	});

	ayaList.setOnItemLongClickListener(
			new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// Clears any overlay buttons from an earlier long press before new ones are added.
				SwipLayout.removeAllViews();
				Animation fadein = new AlphaAnimation(0.00f, 1.00f);
				fadein.setInterpolator(new DecelerateInterpolator());
				fadein.setDuration(200);
				fadein.setFillAfter(true);

				Animation fadeout = new AlphaAnimation(1.00f, 0.00f);
				fadeout.setInterpolator(new AccelerateInterpolator());
				fadeout.setFillAfter(true);
				fadeout.setDuration(200);



				RelativeLayout row = (RelativeLayout) view;

				// Marks the overlay as open; the row-tap listener checks this flag.
				SwipLayout.setClickable(true);

				// Overlay is 140/768 of the width tall and centred on the row. E.g. at width 768 a
				// row from 100 to 200 gives a top margin of 226 + 150 - 70 = 306.
				LayoutParams layoutParametersSwipe = new RelativeLayout.LayoutParams(row.getWidth(), width*140/768);
				layoutParametersSwipe.setMargins(0,width*226/768+(row.getTop()+row.getBottom())/2-(width*140/768)/2, 0, 0);
				SwipLayout.setLayoutParams(layoutParametersSwipe);
				SwipLayout.setVisibility(View.VISIBLE);

				SwipLayout.startAnimation(fadein);
				SwipLayout.setBackgroundResource(R.drawable.ab_background_textured);
				final ImageButton ReplyBtn = new ImageButton(getApplicationContext());
				LayoutParams ReplyLayoutParametersS = new RelativeLayout.LayoutParams(width*100/768, width*100/768);
				ReplyLayoutParametersS.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				ReplyLayoutParametersS.setMargins((int)(width/11-width*0.05+0.025),0,0,0);
				ReplyBtn.setImageResource(R.drawable.reply);
				ReplyBtn.setBackgroundColor(Color.TRANSPARENT);
				ReplyBtn.setScaleType(ScaleType.CENTER_CROP);
				ReplyBtn.setLayoutParams(ReplyLayoutParametersS);
				// Tapping the overlay background closes it and clears the row highlight.
				SwipLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						QuranReaderItem.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						SwipLayout.clearAnimation();
						SwipLayout.setVisibility(View.GONE);
						SwipLayout.removeAllViews();
						SwipLayout.setClickable(false);
					}
				});

				ReplyBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						QuranReaderItem.SelectedPosition = -1;
						adapter.notifyDataSetChanged();
						SwipLayout.clearAnimation();
						SwipLayout.setVisibility(View.GONE);
						SwipLayout.removeAllViews();
						SwipLayout.setClickable(false);

					}
				});

				final ImageButton ListenBtn = new ImageButton(getApplicationContext());
				LayoutParams ListenLayoutParametersS = new RelativeLayout.LayoutParams(width*100/768, width*100/768);
				ListenLayoutParametersS.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				// Overlay buttons sit near 3/11, 5/11 and 7/11 of the width, since each left
				// margin is set explicitly.
				ListenLayoutParametersS.setMargins((int)(width/11*3-width*0.05), 0, 0, 0);
				ListenBtn.setImageResource(R.drawable.playbutton);
				ListenBtn.setBackgroundColor(Color.TRANSPARENT);
				ListenBtn.setScaleType(ScaleType.CENTER_CROP);
				ListenBtn.setLayoutParams(ListenLayoutParametersS);
				// Children are added at index 0; order does not affect placement because each
				// button has its own margins.
				SwipLayout.addView(ListenBtn, 0);
				ListenBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// AyaOnce = true makes the completion listener stop after this aya instead
						// of chaining.
						cposition=position+1;
						AyaOnce=true;
						String paddedSoura;
						if(soura<=9){
							paddedSoura="00"+soura;
						}else if(soura<=99){
							paddedSoura="0"+soura;
						}else{
							paddedSoura=""+soura;
						}
						String paddedAya;
						if(cposition<=9){
							paddedAya="00"+cposition;
						}else if(cposition<=99){
							paddedAya="0"+cposition;
						}else{
							paddedAya=""+cposition;
						}
						qare2=myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
						souraWithAya=paddedSoura+paddedAya;
						allurl=url+qare2+souraWithAya+".mp3";
						try
						{
							// The overlay is closed only after a successful start; on an exception
							// it stays open.
							mp.reset();
							mp.setDataSource(allurl);
							mp.prepare();
							mp.start();
							Utilities.CreatNotification(getApplicationContext(), Utilities.Stop,
									R.drawable.notification_stop,
									getResources().getString(R.string.Sura)+
									getResources().getStringArray(R.array.ar_souar_name_array)[soura-1].trim(), 11, true);
					        QuranReaderItem.SelectedPosition = -1;
							adapter.notifyDataSetChanged();
							SwipLayout.clearAnimation();
							SwipLayout.setVisibility(View.GONE);
							SwipLayout.removeAllViews();
							SwipLayout.setClickable(false);
						}
						catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						}
						catch (SecurityException e)
						{
							e.printStackTrace();
						}
						catch (IllegalStateException e)
						{
							e.printStackTrace();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}


					}
				});


				ImageButton FavBtn = new ImageButton(getApplicationContext());
				LayoutParams FavLayoutParametersS = new RelativeLayout.LayoutParams(width*100/768, width*100/768);
				FavLayoutParametersS.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				FavLayoutParametersS.setMargins((int)(width/11*5-width*0.025), 0, 0, 0);
				FavBtn.setImageResource(R.drawable.star_hollow);
				FavBtn.setBackgroundColor(Color.TRANSPARENT);
				FavBtn.setScaleType(ScaleType.CENTER_CROP);
				FavBtn.setLayoutParams(FavLayoutParametersS);
				SwipLayout.addView(FavBtn, 0);
				FavBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Bookmark key is "<sura-1> <position>", both 0-based; e.g. sura 2 aya 255
						// gives "1 254". Pressing again removes it, and each change is saved at
						// once.
						if(Utilities.Bookmarks.indexOf((soura-1)+" "+position)==-1){
							Utilities.Bookmarks.add((soura-1)+" "+position);
							Utilities.saveArray(getApplicationContext());
							QuranReaderItem.SelectedPosition = -1;
							adapter.notifyDataSetChanged();
							SwipLayout.clearAnimation();
							SwipLayout.setVisibility(View.GONE);
							SwipLayout.removeAllViews();
							SwipLayout.setClickable(false);

						}else{
							Utilities.Bookmarks.remove((soura-1)+" "+position);
							Utilities.saveArray(getApplicationContext());
							QuranReaderItem.SelectedPosition = -1;
							adapter.notifyDataSetChanged();
							SwipLayout.clearAnimation();
							SwipLayout.setVisibility(View.GONE);
							SwipLayout.removeAllViews();
							SwipLayout.setClickable(false);
						}}
				});
				ImageButton ShareBtn = new ImageButton(getApplicationContext());
				LayoutParams ShareLayoutParametersS = new RelativeLayout.LayoutParams(width*100/768, width*100/768);
				ShareLayoutParametersS.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


				ShareLayoutParametersS.setMargins(width/11*7, 0, 0, 0);
				ShareBtn.setImageResource(R.drawable.share_text);
				ShareBtn.setBackgroundColor(Color.TRANSPARENT);
				ShareBtn.setScaleType(ScaleType.CENTER_CROP);
				ShareBtn.setLayoutParams(ShareLayoutParametersS);
				SwipLayout.addView(ShareBtn, 0);
				ShareBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shares the Arabic aya text at this 0-based position from
						// QuranReader.SouraList.
						shareIt(QuranReader.getAya(position, QuranReader.SouraList));
						QuranReaderItem.SelectedPosition = -1;
        	    		adapter.notifyDataSetChanged();
						SwipLayout.clearAnimation();
						SwipLayout.setVisibility(View.GONE);
						SwipLayout.removeAllViews();
						SwipLayout.setClickable(false);
					}
				});

				ImageButton ShareImage = new ImageButton(getApplicationContext());
				LayoutParams ShareImageParameters = new RelativeLayout.LayoutParams(width*100/768, width*100/768);
				ShareImageParameters.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				ShareImageParameters.setMargins(width/11*9, 0, 0, 0);
				ShareImage.setImageResource(R.drawable.share_image);
				ShareImage.setBackgroundColor(Color.TRANSPARENT);
				ShareImage.setScaleType(ScaleType.CENTER_CROP);
				ShareImage.setLayoutParams(ShareImageParameters);
				ShareImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.v("share","iamge");
						Bitmap ayaImage=drawHeaderToBitmap(getResources().getString(R.string.Sura)
								+getResources().getStringArray(R.array.ar_souar_name_array)[QuranReader.SouraNO],
								QuranReader.getAya(position, QuranReader.SouraList)
								+"\n\n"+getResources().getString(R.string.AyaNum)+(position+1));

						try {
							Intent share = new Intent(Intent.ACTION_SEND);
							share.setType("image/png");
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							ayaImage.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bytes);
							File f = new File(Environment.getExternalStorageDirectory()
									+ File.separator + "AlSalamApp-Quran"+position+".png");
							try {
								f.createNewFile();
								FileOutputStream fo = new FileOutputStream(f);
								fo.write(bytes.toByteArray());
							} catch (IOException e) {
								e.printStackTrace();
							}

							share.putExtra(Intent.EXTRA_STREAM,
									Uri.parse("file:///sdcard/AlSalamApp-Quran"+position+".png"));
							startActivity(Intent.createChooser(share, "Share Image"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					QuranReaderItem.SelectedPosition = -1;
        	    adapter.notifyDataSetChanged();
						SwipLayout.clearAnimation();
						SwipLayout.setVisibility(View.GONE);
						SwipLayout.removeAllViews();
						SwipLayout.setClickable(false);
					}

				});

				// fillAfter keeps the row at zero alpha after the 200 ms fade.
				row.startAnimation(fadeout);

				// Set to the pressed row. Every close path sets it back to -1 and calls
				// notifyDataSetChanged so rows redraw.
				QuranReaderItem.SelectedPosition = position;
        	    adapter.notifyDataSetChanged();
				// false leaves the long press unconsumed.
				return false;
			}



		});

		ayaList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state closes the overlay, since its top margin was computed
				// from the row's position at press time.
				if(QuranReaderItem.SelectedPosition != -1) {
					QuranReaderItem.SelectedPosition = -1;
					adapter.notifyDataSetChanged();
					SwipLayout.clearAnimation();
					SwipLayout.setVisibility(View.GONE);
					SwipLayout.removeAllViews();
					SwipLayout.setClickable(false);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

      	mp.setOnCompletionListener(new OnCompletionListener() {
      		
      		  @Override
      		  public void onCompletion(MediaPlayer player) {
      			   
      			 String paddedAya;
      			 // Padding is chosen from the value before the increment: 9 gives "010" and 99
      			 // gives "100".
      			 if(cposition<9){
          			paddedAya="00"+(++cposition);
      			 }else if(cposition<99)
      			 {
          			paddedAya="0"+(++cposition);
      			 }
      			 else{
      			 paddedAya=""+(++cposition);
      			 }
      			// Uses the paddedSoura field set by the play button or a row tap, not the local one in
      			// the overlay's listen button.
      			souraWithAya=paddedSoura+paddedAya;
      			qare2=myPrefQare2.getString("qare2", "Ghamadi_40kbps/");
            	allurl=url+qare2+souraWithAya+".mp3";
      		    
            	// Scrolls the list to the aya about to play (0-based row).
            	ayaList.setSelection(cposition-1);
				// Closes an open overlay, whose position no longer matches the list.
				if(QuranReaderItem.SelectedPosition != -1) {
					QuranReaderItem.SelectedPosition = -1;
					adapter.notifyDataSetChanged();
					SwipLayout.clearAnimation();
					SwipLayout.setVisibility(View.GONE);
					SwipLayout.removeAllViews();
					SwipLayout.setClickable(false);
				}
			      try
			      {
			      	// In chain mode the next aya is loaded and started. In single-aya mode the
			      	// buttons are restored, AyaOnce is cleared, and the player is stopped and
			      	// reset to idle.
			      	if(!AyaOnce){
						mp.stop();
	      				mp.reset();
	          	  		mp.setDataSource(allurl);
	      	   	  		mp.prepare();
	      		      	mp.start();
			        	Utilities.CreatNotification(getApplicationContext(), Utilities.Stop,
	    					 R.drawable.notification_stop,
	    					 getResources().getString(R.string.Sura)+
							 getResources().getStringArray(R.array.ar_souar_name_array)[soura-1].trim(), 11, true);
					}else{
						playButton.setClickable(true);
						stopButton.setClickable(false);
						AyaOnce=false;
					 mp.stop();
					 mp.reset();
					}
			      }
  			      catch (IllegalArgumentException e)
			      {
			         e.printStackTrace();
			      }
			      catch (SecurityException e)
			      {
			         e.printStackTrace();
			      }
			      catch (IllegalStateException e)
			      {
			        e.printStackTrace();
			      }
			      catch (IOException e)
			      {
			         e.printStackTrace();

				   //the next aya could not be loaded: reset playback to the first aya
					mp.reset();
					// cposition returns to 1; the next start comes only from play, a row tap or
					// listen.
					cposition=1;

					playButton.setClickable(true);
					stopButton.setClickable(false);
					playButton.setAlpha(255);
					stopButton.setAlpha(100);

	    	    	NotificationManager mNotifyMgr = 
	    			  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    	    	mNotifyMgr.cancel(111);}
      		  }
      		});

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
    }

	/**
	 * Opens a text chooser with the app title as subject and the aya followed by a fixed share
	 * line.
	 */
	private void shareIt(String aya) {
	     Intent sendIntent = new Intent();
	     sendIntent.setAction(Intent.ACTION_SEND);
         sendIntent.setType("text/plain");
	     sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.AppTitle));
	     sendIntent.putExtra(Intent.EXTRA_TEXT,
	    		 aya+" \n http://share.example/app");

	     startActivity(Intent.createChooser(sendIntent, "Share via"));
	}



    /**
     * Renders a share card onto a mutable ARGB_8888 copy of the frame drawable. The title TextView
     * is laid out 10% of the bitmap height tall and drawn at 5% from the top. The aya text is
     * drawn at x = 5% of the height and y = 16% of the height, in a box 90% of the width wide and
     * 63% of the width tall.
     */
    public Bitmap drawHeaderToBitmap(String Title, String Ayah) {

        // Bitmaps decoded from resources are immutable, and a Canvas needs a mutable one, hence
        // the copy.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 
        		R.drawable.frame).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        TextView VerseNumber = new TextView(getApplicationContext());
        		LayoutParams layoutParametersSwipe = new RelativeLayout.LayoutParams
        		(bitmap.getWidth(), (int)(bitmap.getHeight()*0.01));
			layoutParametersSwipe.setMargins(0, 0, 0, 0);
			VerseNumber.setLayoutParams(layoutParametersSwipe);
			    	VerseNumber.setGravity(Gravity.CENTER);

			    	VerseNumber.setText(Title);
			    	VerseNumber.setTextSize(16);
			    	VerseNumber.setTextColor(Color.WHITE);
			    VerseNumber.setDrawingCacheEnabled(true);
			    // These TextViews are never attached to a window, so layout is called by hand to
			    // give them a size before getDrawingCache renders them.
			    VerseNumber.layout(0,0, bitmap.getWidth(), (int)(bitmap.getHeight()*0.1));
			    Paint paint = new Paint();
			    canvas.drawBitmap(VerseNumber.getDrawingCache(), 0, (int)(bitmap.getHeight()*0.05), paint);
			
			    int SizeFont = 0;
			    String EditAyah=Ayah;
			    // Longer text gets fewer leading newlines and a smaller size. E.g. 250 characters
			    // get two newlines and size 13, 950 get one newline and size 9, and 1200 get no
			    // newline and size 8. Lengths 800 to 899 fall to the final branch with size 10.
			    if(Ayah.length()<100)
				    {//under 100
			    		EditAyah="\n\n\n"+Ayah;
						SizeFont=15;
				    }else if(Ayah.length()<300)
				    {//100-300
			    		EditAyah="\n\n"+Ayah;
						SizeFont=13;
				    }else if(Ayah.length()<400)
				    {//300-400
			    		EditAyah="\n\n"+Ayah;
						SizeFont=12;
				    }else if(Ayah.length()<500)
				    {//400-500
			    		EditAyah="\n\n"+Ayah;
						SizeFont=11;
				    }else if(Ayah.length()<600)
				    {//500-600
			    		EditAyah="\n\n"+Ayah;
						SizeFont=10;
				    }else if(Ayah.length()<700)
				    {//600-700
			    		EditAyah="\n"+Ayah;
						SizeFont=10;
				    }else if(Ayah.length()<800)
				    {//700-800
			    		EditAyah="\n"+Ayah;
						SizeFont=10;
				    }else if(Ayah.length()>=900)
				    {//900 and longer
			    		if(Ayah.length()<1000)
			    			{
			    			EditAyah="\n"+Ayah;
			    			SizeFont=9;
			    			}
				    	else{
				    		SizeFont=8;
				    	}
				    }else
				    {//800-900
			    		EditAyah="\n"+Ayah;
						SizeFont=10;
				    }

			    System.out.println("Length= "+EditAyah.length());
			    
		        TextView AyaText = new TextView(getApplicationContext());
		        AyaText.setLayoutParams
		        (new RelativeLayout.LayoutParams
		        		((int) (bitmap.getWidth()-bitmap.getWidth()*0.1), 
		        				(int) (bitmap.getWidth()-bitmap.getWidth()*0.37)));
		        AyaText.setGravity(Gravity.CENTER);
		        
		        AyaText.setText(EditAyah);
		        AyaText.setTextSize(SizeFont);
		        AyaText.setTextColor(Color.WHITE);
		        AyaText.setLineSpacing(3, 1);

		        AyaText.setDrawingCacheEnabled(true);
		        AyaText.layout(0,0, 
		        		(int) (bitmap.getWidth()-bitmap.getWidth()*0.1), 
        				(int) (bitmap.getWidth()-bitmap.getWidth()*0.37));
		        Paint ayaPaint = new Paint();
		        // The horizontal offset is taken from the bitmap height, not the width.
		        canvas.drawBitmap(AyaText.getDrawingCache(), (int)(bitmap.getHeight()*0.05), (int)(bitmap.getHeight()*0.16), ayaPaint);


        return bitmap;
    }
	
    @Override
public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
}

/**
 * Wires the search view to this activity's searchable configuration and sets the share provider's
 * default intent. Settings opens SetupScreen and finishes this screen.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
	
        SearchManager searchManager =
            (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
            (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(getComponentName()));
   
        mShareActionProvider= (ShareActionProvider) menu.findItem(R.id.menu_share).getActionProvider();

    	 final MenuItem settings = menu.findItem(R.id.action_settings);
         
         settings.setOnMenuItemClickListener(new OnMenuItemClickListener() {
             
             @Override
             public boolean onMenuItemClick(MenuItem arg0) {
     	       
     	       
     			Intent myIntent = new Intent(Soura.this, SetupScreen.class);
     			Soura.this.startActivity(myIntent);
     			finish();

     			return false;
     		}
         });
   
         // English locales get a fixed message; other locales use the DownloadAlSalamApp string
         // resource.
         if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en")){
		  		mShareActionProvider.setShareIntent(getDefaultShareIntent("Download AlSalam App"));
	        }else{
	        	mShareActionProvider.setShareIntent(getDefaultShareIntent
        			(getResources().getString(R.string.DownloadAlSalamApp)));
	        }
return true;
}


@Override
protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
}

@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {

    // Home stops mp only if it is playing, then returns to Quran with CLEAR_TOP so the existing
    // Quran screen is reused instead of stacking a new one.
    switch (item.getItemId()) {
    case android.R.id.home:
        if(mp.isPlaying()){
    		mp.stop();
			mp.reset();
    	}
        Intent back = new Intent(Soura.this, Quran.class); //back to parent activity
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
        return true;
    default:
        return super.onOptionsItemSelected(item);
    }
}


/**
 * Builds, without starting, a text share intent with the app title as subject and the message plus
 * a fixed share line.
 */
public Intent getDefaultShareIntent(String msg){
  Intent sendIntent = new Intent();
  sendIntent.setAction(Intent.ACTION_SEND);
  sendIntent.setType("text/plain");
  sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.AppTitle));
  sendIntent.putExtra(Intent.EXTRA_TEXT,
	   msg+" \n http://share.example/app");
  
  return sendIntent;
}

@Override
public void onBackPressed(){
	// The superclass finishes the activity, but the rest of the method still runs: it stops
	// playback and opens Quran with CLEAR_TOP.
	super.onBackPressed();
    if(mp.isPlaying()){
		 mp.stop();
		 mp.reset();
	 }
    
    
    Intent back = new Intent(Soura.this, Quran.class); //back to parent activity
    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(back);
    finish();
}

}
