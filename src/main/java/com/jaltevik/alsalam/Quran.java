/*
 * Hosts the Quran reader: a translation spinner created in code, a fragment pager with a page
 * indicator, and an action bar with search, share and settings. onCreate builds the spinner
 * entries from the "translation" value in the "Translation" preferences, restores the saved entry,
 * and saves later picks as "translationOption". Choosing the fourth entry leaves for Translations,
 * and so does tapping the translations icon when fewer than three entries exist. The spinner is
 * sized from screen width against a 768-pixel base. Leaving through the up button or back sets
 * "shown" in the "showadmob" preferences and returns to MainActivity.
 */
package com.jaltevik.alsalam;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class Quran extends BaseSampleActivity {

    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ViewPager QuranPager;
    private List<Item> mItems;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    public static ArrayList<Fragment> arrayList;
    private AdView adView;
    private AdRequest re;
    private ShareActionProvider mShareActionProvider;
    private String[] mMenuItems;
    private String[] mMenuHeaders;
    RelativeLayout.LayoutParams params;
    CirclePageIndicator mIndicator;
    private Interpolator sInterpolator;

    boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);

        RelativeLayout Lay = (RelativeLayout) findViewById(R.id.content_frame);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        final ImageView BookMark = (ImageView) findViewById(R.id.bookmark);

        // Bookmarks replaces this screen: finish removes this activity from the back stack.
        BookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Quran.this, Bookmarks.class);
                startActivity(i);
                finish();
            }
        });
        Spinner Translation = new Spinner(Quran.this);
        // Size and margins scale with width against 768. For a 1080-pixel screen, widthImg = 75600
        // / 768 = 98 and the top margin = 70200 / 768 = 91, with integer division dropping
        // fractions. The right margin equals widthImg, so the spinner sits one icon width from the
        // right edge.
        int widthImg = (width * 70) / 768;
        params = new RelativeLayout.LayoutParams(widthImg, widthImg);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.setMargins(0, (width * 65) / 768, widthImg, 0);
        Translation.setLayoutParams(params);
        Translation.setSelection(-1);

        List<String> TranslationOptions = new ArrayList<String>();

        // An empty or absent "translation" value gives a short list: one entry for non-Arabic
        // locales, or for Arabic the Options text plus a blank entry. Otherwise the list has four
        // entries: Quran alone, Quran with the translation, translation only, and download others.
        if (this.getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "").equalsIgnoreCase("")) {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("ar")) {
                TranslationOptions.add(getResources().getString(R.string.Options));
                TranslationOptions.add(" ");
            } else {
                TranslationOptions.add("Download Al Jalalayn Or Translations");
            }

        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("ar")) {
                TranslationOptions.add(getResources().getString(R.string.HolyQuranAlone));
                // Jalalayn uses fixed labels; any other stored name is inserted into the localized
                // labels around it.
                if (this.getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "English").equalsIgnoreCase("Jalalayn")) {
                    TranslationOptions.add(getResources().getString(R.string.HolyQuranWith));
                    TranslationOptions.add(getResources().getString(R.string.TranslationOnly));
                } else {
                    TranslationOptions.add(getResources().getString(R.string.QuranWith) + this.getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "English"));
                    TranslationOptions.add(getResources().getString(R.string.Translatiion) + this.getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "English") + getResources().getString(R.string.Only));
                }
                TranslationOptions.add(getResources().getString(R.string.DownloadOtherTranslations));
            } else {
                TranslationOptions.add("Holy Quran Alone");
                TranslationOptions.add("Holy Quran With " + this.getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "English"));
                TranslationOptions.add(this.getSharedPreferences("Translation", Context.MODE_PRIVATE).getString("translation", "English") + " Only");
                TranslationOptions.add("Download Other Translations");
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, TranslationOptions);
        Translation.setAdapter(dataAdapter);
        // The saved index is restored only for the four-entry list; the short list stays on its
        // first entry.
        if (TranslationOptions.size() > 2)
            Translation.setSelection(this.getSharedPreferences("Translation", Context.MODE_PRIVATE).getInt("translationOption", 0));

        Translation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 2 are saved and position 3 opens Translations. This listener
                // therefore only stores 0, 1 or 2, and restoring that value in onCreate never
                // lands on the download entry. The spinner also reports its initial selection once
                // after layout, which writes the current index back.
                if (i < 3) {
                    getSharedPreferences("Translation", Context.MODE_PRIVATE).edit().putInt("translationOption", adapterView.getSelectedItemPosition()).commit();
                } else {
                    Intent t = new Intent(Quran.this, Translations.class);
                    startActivity(t);
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Lay.addView(Translation, params);

        ImageView translations = (ImageView) findViewById(R.id.translations);

        // The icon opens Translations only for the short list, where no spinner position reaches
        // 3.
        if (Translation.getCount() < 3) {
            translations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent t = new Intent(Quran.this, Translations.class);
                    startActivity(t);
                    finish();
                }
            });
        }
        // Instantiate a TestFragmentAdapter and setup the ViewPager to use it
        mAdapter = new TestFragmentAdapter(getSupportFragmentManager());
        // mAdapter and mPager are not declared in this class, so they come from
        // BaseSampleActivity.
        mPager = (ViewPager) findViewById(R.id.pager);

        // Keeps one page on each side of the current one alive, the smallest limit ViewPager
        // allows.
        mPager.setOffscreenPageLimit(1);

        mPager.setAdapter(mAdapter);

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // Opens on the last page; setting the item through the indicator moves the pager and the
        // dots together.
        mIndicator.setCurrentItem(mAdapter.getCount()-1);
        // CirclePageIndicator makes itself the pager's listener in setViewPager, so page callbacks
        // are set on the indicator, which forwards them.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Shows the up arrow; pressing it arrives in onOptionsItemSelected as android.R.id.home.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        getActionBar().setTitle(getResources().getString(R.string.HolyQuran));

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search view takes its searchable configuration from this activity's component entry.
        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        MenuItem item = menu.findItem(R.id.menu_share);
        mShareActionProvider = (ShareActionProvider) item.getActionProvider();

        MenuItem action_settings = menu.findItem(R.id.action_settings);
        action_settings.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Intent point = new Intent(Quran.this, SetupScreen.class);
                        startActivity(point);
                        finish();
                        // Returning false lets the menu system carry on its normal handling after
                        // SetupScreen has been started and this activity finished.
                        return false;
                    }
                });

        // English locales get the share text inline; every other locale uses the
        // DownloadAlSalamApp string resource.
        if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en"))
            mShareActionProvider.setShareIntent(getDefaultShareIntent("Download AlSalam App"));
        else
            mShareActionProvider.setShareIntent(getDefaultShareIntent(getResources().getString(
                    R.string.DownloadAlSalamApp)));

        return true;
    }


    /**
     * Builds a plain-text send intent: the subject is the AppTitle string, and the body is the
     * given text followed by a fixed link on its own line.
     */
    public Intent getDefaultShareIntent(String shareInputText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
                R.string.AppTitle));
        intent.putExtra(Intent.EXTRA_TEXT, shareInputText + " \n http://share.example/app");
        return (intent);
    }

    /**
     * Keeps the title in mTitle and shows it on the action bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Sets "shown" to true in "showadmob" before leaving; the back press does the same, so
            // both exits record it.
            SharedPreferences.Editor editor = this.getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit();
            editor.putBoolean("shown", true).commit();
            Intent i = new Intent(Quran.this, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished and it comes to the front.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the code after it still runs and
        // starts MainActivity, matching the up-button path.
        super.onBackPressed();
        SharedPreferences.Editor editor = this.getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit();
        editor.putBoolean("shown", true).commit();
        Intent home = new Intent(Quran.this, MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
