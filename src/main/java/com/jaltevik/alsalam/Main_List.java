/*
 * Shows the entries of one category as a list, then one entry at a time in a swipeable pager, with
 * a repeat counter, a favourite toggle, sharing and streamed audio from one of two readers.
 * onCreate calls initContent to look up views and, when the favourites screen started it, open the
 * chosen entry at once. It then calls initListeners to wire the buttons, and changeBackground to
 * load MainArray for the category number held in value. The list click and the pager's page change
 * both set the static selected_Duaa and refresh the counter, the audio buttons and the favourite
 * icon from it, so every button acts on that entry. Audio goes through the static mp3 player,
 * which is released and replaced before each new stream, on pager scrolling and when the activity
 * is created.
 */
package com.jaltevik.alsalam;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.jaltevik.adapters.Main_adapter;
import com.jaltevik.database.DataBaseHelper;
import com.jaltevik.database.Duoa;
import com.jaltevik.database.FavHelper;
import com.jaltevik.utilities.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Main_List extends Activity {
    /**
     * Shared by every instance because it is static. Code throughout releases it and assigns a
     * fresh player rather than reusing it, so other code must read mp3 each time and never keep an
     * older reference.
     */
    static MediaPlayer mp3 = new MediaPlayer();
    /**
     * Starts a player once prepareAsync has its stream ready, and only then shows stop. A stream
     * that can't be loaded (offline, or no such file) never gets here, so listen still shows play.
     */
    final MediaPlayer.OnPreparedListener startWhenPrepared = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mlisten.setImageResource(R.drawable.btn_stop);
            mp.start();
        }
    };
    TextView mDuaaTitle;
    ImageView label_Header;
    /**
     * Extras of the launching intent, set in initContent. onCreate reads the category key from
     * this bundle without a null check, so callers must start the activity with extras.
     */
    Bundle intentExtras;
    /**
     * Index of the page last selected in the pager, set by onPageSelected.
     */
    public int position1;

    TextView duaaNum;
    /**
     * Entries of the current category, replaced by changeBackground for each value. The list
     * adapter, the pager adapter and the page-change handler all index into it, so a list row and
     * a pager page with the same index show the same entry.
     */
    ArrayList<Duoa> MainArray = new ArrayList<Duoa>();
    /**
     * The entry every button acts on. It is static, so the share methods and any later instance of
     * the activity read the same value.
     */
    public static Duoa selected_Duaa;
    DataBaseHelper dbHelper = new DataBaseHelper(this);
    ListView mDuaaList;
    ImageView mTimer_Label;
    TextView mTextView;
    ImageView mTasbee7;
    /**
     * Working copy of the counter, read back from mTextView's text on each tap.
     */
    int countertasbee7;
    public int count;

    ImageView Select_Reader;

    ImageView mlisten;
    ImageView mMenu;
    ImageView mBack;
    ImageView mShare;
    ImageView mfavourite;

    ViewPager mPager;

    View mView;
    TextView all;
    TextView FavDuaa;
    FavHelper Favdb;

    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    private boolean pendingPublishReauthorization = false;

    protected static final String TAG = null;
    /**
     * 0 selects the link stream and 1 the Second_link stream. The reader dialog sets it, and every
     * case of changeBackground resets it to 0.
     */
    public static int ReaderNum;
    boolean login;
    /**
     * Index of the entry opened from the list or from the favourites. Case 9 of changeBackground
     * shows it plus one as the counter.
     */
    public int position;
    boolean AddedToFav;

    RelativeLayout Main;


    RelativeLayout layout;
    /**
     * Category number that changeBackground switches on. Values 1 to 8 load a category by name and
     * 9 loads the favourites; any other value leaves MainArray unchanged.
     */
    public int value;
    String fontPath, fontPathAlt;
    Typeface typeface, typefaceAlt;
    TextView text, PageLabel;
    AlertDialog.Builder customBuilder, customBuilder1;
    AlertDialog dialog;
    DuaaReaders duaaReaders;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main__list);
        ActionBar bar = getActionBar();
        // Shows the up arrow. A press on it is handled in onOptionsItemSelected, which returns to
        // the Duaa screen.
        bar.setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);


        mView = findViewById(R.id.View);

        fontPath = "GE Dinar One Light.otf";
        fontPathAlt = "GE Dinar One Light.otf";

        // Both typefaces are loaded before initContent, which applies them to the views it looks
        // up, so these lines must stay ahead of that call.
        typeface = Typeface.createFromAsset(getAssets(), fontPath);
        typefaceAlt = Typeface.createFromAsset(getAssets(), fontPathAlt);
        initContent();
        initListeners();
        // intentExtras is filled in initContent, so this read must follow it. changeBackground
        // also uses views that initContent looks up, so it must come after both. A start from the
        // favourites has no key and keeps the 9 that initContent set.
        value = intentExtras.getInt("key", value);
        changeBackground();
        /////////////////////////////////////////Adapter
        Main_adapter m_adapter = new Main_adapter(Main_List.this, MainArray);
        mDuaaList.setAdapter(m_adapter);

        // The number of rows the adapter reports. Zero means the category, or the favourites, has
        // nothing to show.
        count = mDuaaList.getCount();

        ////////////////////////////////////Create Toast
        if (count == 0) {
            // A custom toast inflated from no_item tells the user the list is empty. It is centred
            // vertically and shown for the short duration.
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.no_item,
                    (ViewGroup) findViewById(R.id.toast_layout_root));

            text = (TextView) layout.findViewById(R.id.noDuaa);
            text.setTypeface(typeface);

            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;


        // normal-size screens at xhdpi use the alternate typeface
        if (((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL) && (densityDpi == DisplayMetrics.DENSITY_XHIGH)) {

            mDuaaTitle.setTypeface(typefaceAlt);
            PageLabel.setTypeface(typefaceAlt);

        }
        // Tapping a row hides the list and opens the pager at that row's index, so the detail view
        // and the list share indices into MainArray.
        mDuaaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty list a tap does nothing.
                if (MainArray.size() > 0) {
                    try {

                        // If the position is out of range, only a message is printed and
                        // selected_Duaa keeps its previous entry.
                        selected_Duaa = MainArray.get(position);
                    } catch (IndexOutOfBoundsException e) {
                        System.out.print("IndexOutOfBoundsException");
                    }

                    ActionBar ab = getActionBar();
                    // The title is the fixed getTitle string, and the subtitle is the entry's
                    // type.
                    ab.setTitle(getResources().getString(R.string.getTitle));
                    ab.setSubtitle(selected_Duaa.type);

                    // mView and the list are hidden here; the Menu button makes both visible
                    // again.
                    mView.setVisibility(View.INVISIBLE);
                    Main_List.this.position = position;
                    mDuaaList.setVisibility(View.INVISIBLE);

                    // A count above zero means the entry is to be repeated. The counter shows the
                    // full count, and taps on it or on the timer label count down from there.
                    if (selected_Duaa.count>0) {
                        mTimer_Label.setVisibility(View.VISIBLE);
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("" + selected_Duaa.count);
                    } else {
                        mTimer_Label.setVisibility(View.INVISIBLE);
                        mTextView.setVisibility(View.INVISIBLE);

                    }

                    // The audio controls are usable only when the trimmed link is longer than five
                    // characters. Otherwise both are disabled and drawn faint at alpha 65 of 255.
                    // For example, a link that trims to x.mp3 has five characters and disables
                    // them, while one more character enables them.
                    if (selected_Duaa.link.trim().length() > 5) {
                        Select_Reader.setEnabled(true);
                        Select_Reader.setAlpha(255);
                        mlisten.setEnabled(true);
                        mlisten.setAlpha(255);

                    } else {
                        Select_Reader.setEnabled(false);
                        Select_Reader.setAlpha(65);
                        mlisten.setEnabled(false);
                        mlisten.setAlpha(65);

                    }


                    // The icon is set first from the entry's own fav flag, then again below from
                    // the favourites database, so the database decides what is finally shown.
                    if (selected_Duaa.fav) {

                        mfavourite.setImageResource(R.drawable.btn_favselect_hover);
                    } else {

                        mfavourite.setImageResource(R.drawable.btn_favselect);
                    }


                    // changeBackground reloads MainArray for value, and the pager is built from
                    // the reloaded list and opened at the tapped index.
                    changeBackground();
                    MainViewPgaer adapter = new MainViewPgaer(Main_List.this, MainArray);
                    mPager.setAdapter(adapter);
                    mPager.setCurrentItem(position);

                    // The counter is one-based: row 0 shows 1 and row 4 shows 5.
                    Main_List.this.duaaNum.setText("" + (position + 1));


                    if (Favdb.getfavs().contains(selected_Duaa.id)) {

                        mfavourite.setImageResource(R.drawable.btn_favselect_hover);

                    } else {

                        mfavourite.setImageResource(R.drawable.btn_favselect);
                    }


                }


            }
        });


    }

    /**
     * Looks up the views and applies the typefaces, replaces the shared player, stores the intent
     * extras, and opens the chosen favourite at once when from_fav is set. onCreate runs it before
     * initListeners and changeBackground, so every view field those methods use is assigned here.
     */
    public void initContent() {
        Favdb = new FavHelper(Main_List.this);
        Main = (RelativeLayout) findViewById(R.id.main);


        Select_Reader = (ImageView) findViewById(R.id.DuaaReaders);


        mDuaaTitle = (TextView) findViewById(R.id.DuaaTitle);
        mDuaaTitle.setTypeface(typeface);

        FavDuaa = (TextView) findViewById(R.id.FavDuaa);
        FavDuaa.setTypeface(typeface);

        label_Header = (ImageView) findViewById(R.id.label_Header);

        // mp3 is static, so this replaces (and releases) the player shared by every instance of the
        // activity.
        mp3.release();
        mp3 = new MediaPlayer();
        layout = (RelativeLayout) findViewById(R.id.main);

        // Read by onCreate for the category key after this method returns.
        intentExtras = getIntent().getExtras();

        mDuaaList = (ListView) findViewById(R.id.duaa_List);
        mTimer_Label = (ImageView) findViewById(R.id.Timer_Label);

        mMenu = (ImageView) findViewById(R.id.Menu_List);

        mBack = (ImageView) findViewById(R.id.Back);

        mShare = (ImageView) findViewById(R.id.Share);
        mfavourite = (ImageView) findViewById(R.id.Favourite);


        mlisten = (ImageView) findViewById(R.id.Play);


        mPager = (ViewPager) findViewById(R.id.viewPager);

        mTextView = (TextView) findViewById(R.id.textview);


        duaaNum = (TextView) findViewById(R.id.count_Duaa);

        PageLabel = (TextView) findViewById(R.id.Select_oflist);

        all = (TextView) findViewById(R.id.all);

        PageLabel.setTypeface(typeface);
        all.setTypeface(typefaceAlt);

        duaaNum.setTypeface(typefaceAlt);

        // The from_fav flag in the fav preferences marks a start from the favourites screen.
        SharedPreferences sharedPref = getSharedPreferences("fav", MODE_PRIVATE);

        Boolean fav = sharedPref.getBoolean("from_fav", false);

        if (fav) {

            SharedPreferences sharedPref1 = getSharedPreferences("fav", MODE_PRIVATE);
            // The flag is cleared at once with commit, so only this launch opens a favourite
            // directly, and a later launch shows the category list.
            sharedPref1.edit().putBoolean("from_fav", false).commit();

            Bundle extras = getIntent().getExtras();

            if (extras != null) {

                int value = extras.getInt("fav_id");

                // fav_id is one-based and indexes Utilities.duaa: fav_id 3 gives position 2.
                int position = value - 1;


                try {
                    // If the id is out of range, only a log line is written and selected_Duaa
                    // keeps whatever it held.
                    selected_Duaa = Utilities.duaa.get(position);

                } catch (IndexOutOfBoundsException e) {
                    Log.v("Exception", "IndexOutOfBounds");
                }

                Log.v("value", "" + value);

                ActionBar ab = getActionBar();
                ab.setTitle(getResources().getString(R.string.getTitle));
                ab.setSubtitle(selected_Duaa.type);

                mView.setVisibility(View.INVISIBLE);
                mDuaaList.setVisibility(View.INVISIBLE);

                if (selected_Duaa.count>0) {
                    mTimer_Label.setVisibility(View.VISIBLE);
                    mTextView.setText("" + selected_Duaa.count);
                } else {
                    mTimer_Label.setVisibility(View.INVISIBLE);

                }

                if (selected_Duaa.link.trim().length() > 5) {
                    Select_Reader.setEnabled(true);
                    Select_Reader.setAlpha(255);
                    mlisten.setEnabled(true);
                    mlisten.setAlpha(255);

                } else {
                    Select_Reader.setEnabled(false);
                    Select_Reader.setAlpha(65);
                    mlisten.setEnabled(false);
                    mlisten.setAlpha(65);

                }
                // Favourites are category 9 of changeBackground, which loads them into MainArray.
                this.value = 9;
                changeBackground();

                // The pager is built from the favourites and opens at the selected entry's index
                // among them, which onCreate's changeBackground then shows as the counter.
                this.position = MainArray.indexOf(selected_Duaa);
                MainViewPgaer adapter = new MainViewPgaer(Main_List.this, MainArray);
                mPager.setAdapter(adapter);
                mPager.setCurrentItem(this.position);
                // As in the list click, the favourites database decides the final icon.
                if (Favdb.getfavs().contains(selected_Duaa.id)) {

                    mfavourite.setImageResource(R.drawable.btn_favselect_hover);

                } else {

                    mfavourite.setImageResource(R.drawable.btn_favselect);
                }

            }
        }


    }

    /**
     * Wires every button and the pager. The handlers read selected_Duaa and the static mp3 when
     * they run, so they act on whatever entry and player are current at the time of the tap.
     */
    public void initListeners() {

        Select_Reader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon goes back to play because the player is reset below once the dialog
                // opens.
                mlisten.setImageResource(R.drawable.btn_play);

                customBuilder1 = new AlertDialog.Builder(Main_List.this);
                final AlertDialog dialog = customBuilder1.create();

                dialog.show();
                // reset, unlike stop, also cancels a stream that is still being prepared.
                mp3.reset();

                // The reader views exist only after this layout is set on the shown dialog, so the
                // lookups below must follow it.
                dialog.setContentView(R.layout.readers_dialog);

                View gamdiView = dialog.findViewById(R.id.GamdiView);
                View afasiView = dialog.findViewById(R.id.AfasiView);

                gamdiView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reader 0 streams the entry's link and reader 1 its Second_link. The
                        // choice takes effect on the next press of listen and updates the reader
                        // button's image.
                        ReaderNum = 0;
                        dialog.dismiss();
                        Select_Reader.setImageResource(R.drawable.ghamadi);
                        // The player was reset when the dialog opened, so isPlaying is false here
                        // unless a stream was started since.
                        if (mp3.isPlaying()) {
                            mlisten.setImageResource(R.drawable.btn_stop);
                        }
                    }
                });
                afasiView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ReaderNum = 1;
                        dialog.dismiss();
                        Select_Reader.setImageResource(R.drawable.alafasy);
                        if (mp3.isPlaying()) {
                            mlisten.setImageResource(R.drawable.btn_stop);
                        }
                    }
                });

            }
        });


        // This is the single-listener form, so setting it again replaces this listener.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                // position1 and selected_Duaa follow the swipe, so the buttons act on the page now
                // visible.
                position1 = position;
                selected_Duaa = MainArray.get(position);
                if (selected_Duaa.count>0) {
                    mTimer_Label.setVisibility(View.VISIBLE);
                    // The page change also toggles the number itself, as the list click does.
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText("" + selected_Duaa.count);
                } else {
                    mTimer_Label.setVisibility(View.INVISIBLE);
                    mTextView.setVisibility(View.INVISIBLE);

                }

                // Uses the same five-character rule on the link as the list click.
                if (selected_Duaa.link.trim().length() > 5) {
                    Select_Reader.setEnabled(true);
                    Select_Reader.setAlpha(255);
                    mlisten.setEnabled(true);
                    mlisten.setAlpha(255);

                } else {
                    Select_Reader.setEnabled(false);
                    Select_Reader.setAlpha(65);
                    mlisten.setEnabled(false);
                    mlisten.setAlpha(65);

                }


                // As in the list click, the flag sets the icon first and the database check below
                // overrides it.
                if (selected_Duaa.fav) {

                    mfavourite.setImageResource(R.drawable.btn_favselect_hover);
                } else {

                    mfavourite.setImageResource(R.drawable.btn_favselect);
                }

                // One-based page number, so page 0 shows 1.
                duaaNum.setText("" + (position + 1));

                if (Favdb.getfavs().contains(selected_Duaa.id)) {

                    mfavourite.setImageResource(R.drawable.btn_favselect_hover);

                } else {

                    mfavourite.setImageResource(R.drawable.btn_favselect);
                }

            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                // Every scroll callback releases the player and swaps in a new one, so swiping
                // always ends playback and resets the icon to play.
                mp3.release();
                mp3 = new MediaPlayer();
                mlisten.setImageResource(R.drawable.btn_play);

            }


            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Scroll-state changes, including the return to idle, do the same release and
                // replace.
                mp3.release();
                mp3 = new MediaPlayer();
                mlisten.setImageResource(R.drawable.btn_play);

            }


        });

        // Flips the entry's fav flag and writes the change to the favourites database. When the
        // flag turns on, the id and title are inserted; when it turns off, the row is deleted by
        // id.
        mfavourite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selected_Duaa.fav = !selected_Duaa.fav;
                if (selected_Duaa.fav) {

                    Favdb.insertfav(selected_Duaa.id, selected_Duaa.title);
                    System.out.println("ID = "+selected_Duaa.id+"Fav = "+selected_Duaa.fav);
                    mfavourite.setImageResource(R.drawable.btn_favselect_hover);
                } else {
                    Favdb.deletefav(selected_Duaa.id);
                    mfavourite.setImageResource(R.drawable.btn_favselect);
                }
            }
        });

        // Toggles playback. When nothing is playing, it builds a new stream for the chosen reader;
        // when the player is playing, it sets the icon to play and stops it.
        mlisten.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.print("ReaderNum = " + ReaderNum);
                // Utilities.mediaPlayer is a separate player. It is stopped first so it does not
                // play over this stream.
                if (Utilities.mediaPlayer != null) {
                    if (Utilities.mediaPlayer.isPlaying()) {
                        Utilities.mediaPlayer.stop();
                    }
                }

                // isPlaying on the shared player decides which way the toggle goes.
                if (!mp3.isPlaying()) {

                    if (ReaderNum == 1) {
                        System.out.print("abbad");

                        // A new player is created for each play, because a stopped MediaPlayer
                        // cannot be restarted without preparing it again; the old one is released.
                        mp3.release();
                        mp3 = new MediaPlayer();
                        try {
                            // Reader 1 appends Second_link to a fixed base address. Any exception
                            // from setDataSource is only printed, which leaves the player with no
                            // source.
                            mp3.setDataSource("http://www.audio-files.example/" + selected_Duaa.Second_link);
                            System.out.println("Second_link" + "http://www.audio-files.example/" + selected_Duaa.Second_link);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // prepareAsync returns at once, and startWhenPrepared starts the stream
                            // when it is ready. Without a data source it throws and nothing plays.
                            mp3.setOnPreparedListener(startWhenPrepared);
                            mp3.prepareAsync();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else if (ReaderNum == 0) {
                        System.out.print("gamdi");

                        mp3.release();
                        mp3 = new MediaPlayer();

                        System.out.println("http://www.audio-files.example/athkar/gamdi/" + selected_Duaa.link);
                        try {
                            // Reader 0 appends the entry's link under its own folder. This is the
                            // link that the five-character rule checks.
                            mp3.setDataSource("http://www.audio-files.example/athkar/gamdi/" + selected_Duaa.link);

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            mp3.setOnPreparedListener(startWhenPrepared);
                            mp3.prepareAsync();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }


                } else {

                    mlisten.setImageResource(R.drawable.btn_play);

                    mp3.stop();
                }


            }

        });

        // finish closes only this activity and starts no other screen, unlike the up and back
        // handlers.
        mBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the list and mView again, without changing the selected entry or the pager.
        mMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mView.setVisibility(View.VISIBLE);
                mDuaaList.setVisibility(View.VISIBLE);
            }
        });

        // Each tap counts one down from the number shown; reaching zero refills it with the
        // entry's count and vibrates. With a count of 3, taps show 2, 1, then 0, which is at once
        // replaced by 3. The text must hold an integer, or Integer.valueOf throws.
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                countertasbee7 = Integer.valueOf(mTextView.getText().toString());
                countertasbee7--;

                mTextView.setText(countertasbee7 + "");

                if (countertasbee7 == 0) {

                    countertasbee7 = selected_Duaa.count;

                    mTextView.setText(countertasbee7 + "");

                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for one second
                    vibrator.vibrate(1000);

                }

            }
        });

        // Shares the entry's text followed by the app's store address as plain text through the
        // system chooser.
        mShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text1 = selected_Duaa.text + "\n \nhttps://play.google.com/store/apps/details?id=com.jaltevik.alsalam";
                Intent i1 = new Intent();
                i1.setAction(Intent.ACTION_SEND);
                i1.setType("text/plain");
                i1.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                i1.putExtra(Intent.EXTRA_TEXT, text1);
                startActivity(Intent.createChooser(i1, "Share via"));

            }
        });


        // Runs the same countdown as tapping the number, so a tap on either view counts.
        mTimer_Label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                countertasbee7 = Integer.valueOf(mTextView.getText().toString());
                countertasbee7--;

                mTextView.setText(countertasbee7 + "");

                if (countertasbee7 == 0) {

                    countertasbee7 = selected_Duaa.count;

                    mTextView.setText(countertasbee7 + "");

                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for one second
                    vibrator.vibrate(1000);

                }

            }
        });
    }

    /**
     * Loads MainArray for the category in value and sets the title and the total label. Every case
     * resets ReaderNum to 0 and sets the same background. Cases 1 to 8 fetch entries by a category
     * name string and reverse them, and the total after the slash is a fixed number per case
     * rather than the list size. Case 9 loads the favourites and shows both the current position
     * and the list size.
     */
    public void changeBackground() {

        switch (value) {
            case 1:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_1));
                // Reversing flips the order returned by getDuaaByType, and both the list rows and
                // the pager pages use the reversed order.
                Collections.reverse(MainArray);
                all.setText("/ " + 25);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_1));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;

            case 2:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_2));

                Collections.reverse(MainArray);
                all.setText("/ " + 23);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_2));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;
            case 3:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_4));
                Collections.reverse(MainArray);
                all.setText("/ " + 20);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_4));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;
            case 4:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_5));

                Collections.reverse(MainArray);
                all.setText("/ " + 26);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_5));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;
            case 5:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_3));

                Collections.reverse(MainArray);
                all.setText("/ " + 13);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_3));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;
            case 6:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_6));

                Collections.reverse(MainArray);
                all.setText("/ " + 69);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_6));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;
            case 7:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_7));


                Collections.reverse(MainArray);
                all.setText("/ " + 16);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_7));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;
            case 8:
                ReaderNum = 0;
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaByType(this.getResources().getString(R.string.menu_8));

                Collections.reverse(MainArray);
                all.setText("/ " + 12);
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_8));
                getActionBar().setTitle(getResources().getString(R.string.getTitle));
                break;

            // Unlike cases 1 to 8, this case sets no action bar title.
            case 9:
                ReaderNum = 0;
                mDuaaTitle.setText(this.getResources().getString(R.string.menu_9));
                layout.setBackgroundResource(R.drawable.home_background);

                MainArray = Utilities.getDuaaFav();
                // With position 0 the counter reads 1, and with five favourites the total reads /
                // 5.
                duaaNum.setText("" + (position + 1));
                all.setText("/ " + MainArray.size());
                break;
        }

    }


    /**
     * Builds a send intent whose body is the entry's text plus the app address, with an empty
     * recipient list. If no app can take the chooser, the NotSend toast is shown.
     */
    public void email() {
        Intent email = new Intent(Intent.ACTION_SEND);
//need this to prompts email client only
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, Main_List.selected_Duaa.text + "\n \nhttps://play.google.com/store/apps/details?id=com.jaltevik.alsalam");

        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.NotSend), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog holding a web view opened on a tweet address. The entry's text goes in the
     * text parameter and the app address in the url parameter.
     */
    public void twitterShare() {
        String tweetUrl = "https://twitter.com/intent/tweet?text="
                + "\n \n" + selected_Duaa.text + "&url=https://play.google.com/store/apps/details?id=com.jaltevik.alsalam";

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Twitter");

        MyWebView wv = new MyWebView(this);
        wv.loadUrl(tweetUrl);
        // Each link followed is loaded inside the same web view rather than handed to another app,
        // and returning true marks it as handled. The soft keyboard is then forced on so the user
        // can type.
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                return true;
            }
        });

        alert.setView(wv);
        wv.requestFocus(View.FOCUS_DOWN);

        // Close has an empty handler, since the dialog dismisses itself when the button is
        // pressed.
        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        alert.show();
    }

    /**
     * Opens a messaging app by its MIME type with the text in sms_body. Any exception, including
     * no matching app, shows the NotSend toast and prints the trace.
     */
    public void SMS() {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body", Main_List.selected_Duaa.text + "\n \nhttps://play.google.com/store/apps/details?id=com.jaltevik.alsalam");
            smsIntent.setType("vnd.android-dir/mms-sms");
            startActivity(smsIntent);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.NotSend), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Plain WebView subclass, used only by twitterShare.
     */
    private static class MyWebView extends WebView {
        public MyWebView(Context context) {
            super(context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Resets the shared player whenever the activity pauses, so covering or leaving it ends
     * playback. getRunningTasks(1) returns at most the top task. When it returns one, the player
     * is reset whether or not the top activity belongs to this package.
     */
    @Override
    public void onPause() {

        // When finishing, playback is always stopped, even if the task list below comes back
        // empty. reset, unlike stop, also cancels a stream that is still being prepared.
        if (isFinishing()) {

            mp3.reset();
        }

        Context context = getApplicationContext();
        ActivityManager am = (ActivityManager)
                context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                mp3.reset();
            } else {
                mp3.reset();
            }
        }

        // super.onPause runs after the player work.
        super.onPause();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Stores pendingPublishReauthorization in the saved state under PENDING_PUBLISH_KEY.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(PENDING_PUBLISH_KEY, pendingPublishReauthorization);

    }

    /**
     * Returns true when every string in subset is also in superset, and true for an empty subset.
     * For example, {a} against {a, b} is true, while {c} against {a, b} is false.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inflates poupup_menu into the options menu; returning false keeps that menu from being
     * shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.poupup_menu, menu);
        return false;
    }


    /**
     * Maps the popup items: one sends an SMS, three an email and four the web share, while two
     * returns true with no action. Any other id returns false.
     */
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.one:
                SMS();
                return true;
            case R.id.two:

                return true;
            case R.id.three:

                email();

                return true;
            case R.id.four:

                twitterShare();

                return true;
        }

        return false;
    }

    /**
     * The up button stops the player and brings Duaa to the front, clearing the activities above
     * it, then finishes this one. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                mp3.stop();
                Intent intent = new Intent(this, Duaa.class);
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
        // super.onBackPressed already finishes the activity. The player is then stopped and Duaa
        // started with CLEAR_TOP, as for the up button.
        super.onBackPressed();
        mp3.stop();
        Intent intent = new Intent(this, Duaa.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

}
