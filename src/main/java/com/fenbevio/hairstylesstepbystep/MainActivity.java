/*
 * Hosts the main screen: a toolbar, a navigation drawer and a tab strip over a pager of five
 * hairstyle fragments, plus ad, rating and sharing actions. onCreate builds the pager through
 * MainPagerAdapter, counts launches in shared preferences to decide whether to show or load the
 * shared interstitial, and attaches a listener to the "app9" node of the realtime database. The
 * public fields adType, packageToCheck and the exit texts and image URLs are read by onBackPressed
 * and showExitDialog, but nothing in this class assigns them. Back press, drawer items and the
 * gift menu item each open dialogs, store pages or share intents, and the first-launch flag in
 * preferences decides whether a rate prompt appears.
 */
package com.fenbevio.hairstylesstepbystep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.hairstyles.main.AdListenerCallback;
import app.hairstyles.main.AdLoadedCallback;
import app.hairstyles.main.ChildValueListener;
import app.hairstyles.main.DownloadClickListener;
import app.hairstyles.main.ExitClickListener;
import app.hairstyles.main.ExitNegativeListener;
import app.hairstyles.main.ExitPositiveListener;
import app.hairstyles.main.GiftImageClickListener;
import app.hairstyles.main.NativeAdCallback;
import app.hairstyles.main.RateNegativeListener;
import app.hairstyles.main.RatePositiveListener;
import app.hairstyles.main.fragments.LongHairFragment;
import app.hairstyles.main.fragments.PartyHairFragment;
import app.hairstyles.main.fragments.SchoolHairFragment;
import app.hairstyles.main.fragments.ShortHairFragment;
import app.hairstyles.main.fragments.WorkHairFragment;
import app.hairstyles.main.ads.AdManager;

import com.crashlytics.android.Crashlytics;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the drawer item listener so that onNavigationItemSelected receives clicks from the
 * NavigationView registered in onCreate.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Back first closes an open drawer, and otherwise chooses between the exit ad dialog, a rate
     * dialog or finishing. Example: with a network, adType 55 and packageToCheck not installed,
     * only showExitDialog runs; with that package installed and the first-launch flag still true,
     * the rate dialog shows; once markFirstLaunchDone has run, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // The flag is reloaded on every press, so a later markFirstLaunchDone takes effect at
            // once; if reading preferences throws, the prompt is shown anyway.
            try{
                showRateDialog=isFirstLaunch();
            }catch (Exception e){showRateDialog=true;}
            // The first else below pairs with the adType null check and the last else
            // pairs with this network check, so with no active network the activity finishes at
            // once and no dialog appears.
            if(isNetworkAvailable())
            if(adType!=null){
                // adType is an Integer and is compared only after the null check, so
                // unboxing cannot fail here.
                if(adType==55){
                    // Only for adType 55 does the exit path depend on whether packageToCheck is
                    // installed; the lookup throwing NameNotFoundException is what marks it as
                    // missing.
                    PackageManager pm = getPackageManager();
                    boolean isInstalled;
                    try {
                        pm.getPackageInfo(packageToCheck, PackageManager.GET_ACTIVITIES);
                        isInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isInstalled = false;
                    }
                    // Returning here skips the rate logic, so the exit dialog and the rate dialog
                    // never appear together.
                    if (!isInstalled) {
                        showExitDialog();
                        return;
                    }
                }
                // With adType set, the rate dialog uses the Rate listeners, and when
                // it is null the same texts use the Exit listeners instead.
                if (showRateDialog) {
                    // The activity is not finished here; what happens after a button press is left
                    // to the listeners, which receive this activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.ad_exit_rate_msg));

                    builder.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes),new RatePositiveListener(this));
                    builder.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel),new RateNegativeListener(this));
                    // Back or a cancel dismisses only the dialog and leaves the activity running,
                    // since no finish call follows.
                    builder.setCancelable(true);
                    builder.show();
                }
                else { finish(); }

            }else{
                if(showRateDialog) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.ad_exit_rate_msg));

                    builder.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes),new ExitPositiveListener(this));
                    builder.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel),new ExitNegativeListener(this));
                    builder.setCancelable(true);
                    builder.show();
                }
                else {
                    finish();
                }
            }
            else finish();
        }
    }
    /**
     * Starts true but is overwritten on each back press before it is read.
     */
    public boolean showRateDialog=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Tabs appear in the order the fragments are added, and each title must be added right
        // after its fragment, because MainPagerAdapter reads both lists by the same position.
        viewPager = findViewById(R.id.viewpager);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());

        WorkHairFragment frag_One = new WorkHairFragment();
        String one =getResources().getString(R.string.workhair);
        adapter.fragments.add( frag_One);
        adapter.titles.add(one);

        SchoolHairFragment frag_two = new SchoolHairFragment();
        String two =getResources().getString(R.string.schoolhair);
        adapter.fragments.add( frag_two);
        adapter.titles.add(two);

        PartyHairFragment frag_three = new PartyHairFragment();
        String three =getResources().getString(R.string.partyhair);
        adapter.fragments.add( frag_three);
        adapter.titles.add(three);

        LongHairFragment frag_four = new LongHairFragment();
        String four = getResources().getString(R.string.longhair);
        adapter.fragments.add( frag_four);
        adapter.titles.add(four);

        ShortHairFragment frag_five = new ShortHairFragment();
        String five = getResources().getString(R.string.shorthair);
        adapter.fragments.add( frag_five);
        adapter.titles.add(five);


        viewPager.setAdapter(adapter);


        // The tab strip builds its tabs from the page titles of the adapter set on the pager just
        // above.
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        // Sets up crash reporting and analytics before the launch counting and ad logic that
        // follow.
        Fabric.with(this, new Crashlytics());
        Crashlytics.log("MainActivity");
        FirebaseAnalytics.getInstance(this);


        // The counter is incremented before it is read, so the first launch reads 1 and the third
        // launch, reading 3, is the first to reach the ad branch; every later launch qualifies
        // too.
        incrementOpenCount();
        if (getOpenCount() >= 3) {
            // Lazily creates the manager held in the static instance field, so all launches within
            // one process share it and any ad it has already loaded.
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager();
            }
            AdManager adManager = AdManager.instance;
            AdLoadedCallback adLoadedCallback = new AdLoadedCallback(this);
            // Show the interstitial if it is loaded, otherwise load a new one
            InterstitialAd interstitialAd = adManager.interstitialAd;
            // A null or not yet loaded interstitial triggers loadAd instead, so a newly requested
            // ad can only be shown on a later onCreate. Before showing, adClosed is reset and this
            // activity's callback is stored on the manager.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                adManager.adClosed = false;
                adManager.callback = adLoadedCallback;
                adManager.interstitialAd.show();
            } else {
                adManager.loadAd();
            }
        }


        // Opens the database at the URL from the default app's options and subscribes to its
        // "app9" child with a listener that holds this activity.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        if (firebaseApp == null) {
            throw new DatabaseException("You must call FirebaseApp.initialize() first.");
        }
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance(firebaseApp, firebaseApp.getOptions().getDatabaseUrl());
        database = firebaseDatabase.getReference();
        appNode = database.child("app9");

        ChildValueListener mValueEventListener = new ChildValueListener(this);
        appNode.addValueEventListener(mValueEventListener);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Passing the toolbar lets the toggle draw the drawer icon on it and open or close the
        // drawer when tapped.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,    R.string.navigation_drawer_close);
        drawer.addDrawerListener(mDrawerToggle);
        // Sync the toggle state with the drawer.
        mDrawerToggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Header view index 0 is the drawer header; its text view is given the version label.
        TextView versionTextView = navigationView.getHeaderView(0).findViewById(R.id.textView);

        versionTextView.setText("v " + "1.2");
    }

    /**
     * The gift item opens a dialog at 80% of screen width, for example 864 pixels on a 1080 pixel
     * wide screen, then requests a native ad whose callbacks receive this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.it_gift) {

            View viewGroup = LayoutInflater.from(this).inflate(R.layout.dialog_ads, null);
            // Back dismisses the dialog, but touches outside it do not.
            final Dialog dialog = new Dialog(this,R.style.CustomAlertDialog);
            dialog.setContentView(viewGroup);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            double widthPixels = getResources().getDisplayMetrics().widthPixels *0.8;
            params.width = (int) widthPixels;
            dialog.getWindow().setAttributes(params);
            ImageView imageView=viewGroup.findViewById(R.id.image_ad);
            imageView.setOnClickListener(new GiftImageClickListener(this,dialog));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // adTemplateView is assigned before the native ad request is sent.
            adTemplateView=viewGroup.findViewById(R.id.my_template);

            // MobileAds.initialize runs each time the gift item is picked, right before the loader
            // is built.
            MobileAds.initialize(this, getString(R.string.app_ad_unit_id));
            String adUnitId = getString(R.string.goc_ad_unit_id);
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnitId);
            NativeAdCallback nativeAdCallback = new NativeAdCallback(this);
            adLoaderBuilder.forUnifiedNativeAd(nativeAdCallback);
            AdListenerCallback adListenerCallback = new AdListenerCallback(this);
            adLoaderBuilder.withAdListener(adListenerCallback);
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().build());


            // Returning true consumes the gift click; every other item falls through to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the same 80% width dialog as the gift item, fills it from the four exit fields, and
     * wires the download and exit buttons to listeners that also get the dialog so they can close
     * it. Picasso loads both images asynchronously, so the dialog can appear before they do; the
     * null callback means load results are not reported.
     */
    public void showExitDialog(){
        View viewGroup = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        final Dialog dialog = new Dialog(this,R.style.CustomAlertDialog);
        dialog.setContentView(viewGroup);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        double widthPixels = getResources().getDisplayMetrics().widthPixels *0.8;
        params.width = (int) widthPixels;
        dialog.getWindow().setAttributes(params);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        ImageView exitImageIcon=viewGroup.findViewById(R.id.ad_app_icon);
        ImageView exitImage=viewGroup.findViewById(R.id.ad_image);
        TextView exitImageHeadline=viewGroup.findViewById(R.id.ad_headline);
        TextView exitImageBody=viewGroup.findViewById(R.id.ad_body);
        Button exitImageButton=viewGroup.findViewById(R.id.btndown);
        Button exitImageExitButton=viewGroup.findViewById(R.id.btnexit);


        Picasso.get().load(exitIconUrl).into(exitImageIcon,null);
        Picasso.get().load(exitImageUrl).into(exitImage,null);

        exitImageHeadline.setText(exitHeadline);
        exitImageBody.setText(exitBody);

        exitImageButton.setOnClickListener(new DownloadClickListener(this,dialog));
        exitImageExitButton.setOnClickListener(new ExitClickListener(this,dialog));


        dialog.show();
    }
    /**
     * Texts and image URLs for the exit dialog, read only when showExitDialog builds it.
     */
    public String exitIconUrl;
    public String exitImageUrl;
    public String exitHeadline;
    public String exitBody;

    /**
     * Picks a link by the version code of the app installed under that package name: at or above
     * the threshold it wraps facebookUrl in the web-modal form, below it uses the page id form.
     * When the package is absent, NameNotFoundException falls through to the plain web URL.
     */
    public  String getFacebookUrl(final Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;

            if (versionCode >= 3002850) {
                return  "fb://facewebmodal/f?href=" + facebookUrl;
            } else {
                return  "fb://page/" + facebookPageId;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return  facebookUrl;
    }

    /**
     * Consulted only when adType is 55, to decide whether back shows the exit dialog.
     */
    public String packageToCheck;
    public static String facebookUrl="https://www.facebook.com/Example-Page-1000000000000000/" ;
    public static String facebookPageId="1000000000000000";
    /**
     * Tries the store scheme first, then the web store page when no activity handles it; if that
     * also fails, any exception ends in a toast, shown through this activity even when mContext is
     * another context.
     */
    public void openMarket(Context mContext, String packageName) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            try{
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
            }catch(Exception e){
                Toast.makeText(this, "unable to find market app", Toast.LENGTH_SHORT).show();
            }


        }
    }
    /**
     * Each branch starts an external activity; whatever item is chosen, the drawer is then closed
     * and true returned so the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_rate) {
            String packageName = getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Only a missing handler for the store scheme is caught; if the web fallback also has
            // no handler, its ActivityNotFoundException propagates.
            try {
                i.setData(Uri.parse("market://details?id=" + packageName));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(i);
            }

        } else if (id == R.id.nav_more ) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Publisher"));
                startActivity(intent);
            }
        } else if (id == R.id.nav_like) {
            // getFacebookUrl decides whether this opens an app deep link or the web page.
            Intent browserIntent = new Intent (Intent.ACTION_VIEW );
            browserIntent.setData(Uri.parse(getFacebookUrl(this)));
            startActivity(browserIntent);

        } else if (id == R.id.nav_share) {
            String applicationPackage =getPackageName();
            String applicationTitle = getResources().getString(R.string.app_name);
            // The share text joins the app title and its store link built from this package name.
            String quote = "New " + applicationTitle + " on GOOGLE PLAY Download Now \n "
                    + applicationTitle
                    + " \n https://play.google.com/store/apps/details?id=" + applicationPackage;

            Intent intent = new Intent (Intent.ACTION_SEND);
            intent.setType("text/plain");

            // Add a subject and the content to an intent
            intent.putExtra(Intent.EXTRA_SUBJECT, applicationTitle);
            intent.putExtra(Intent.EXTRA_TEXT,quote);

            // Start Activity
            startActivity(intent);
        }else if (id == R.id.nav_feed) {

            // ACTION_SENDTO with a bare mailto: URI limits handlers to mail apps; setData after
            // setType clears the type, so the URI alone selects the handler.
            Intent Email = new Intent(Intent.ACTION_SENDTO);
            Email.setType("message/rfc822");
            Email.setData(Uri.parse("mailto:"));
            String applicationTitle = getResources().getString(R.string.app_name);
            String message = getResources().getString(R.string.hello);
            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            Email.putExtra(Intent.EXTRA_SUBJECT, applicationTitle);
            Email.putExtra(Intent.EXTRA_TEXT, message);
            try {
                // вид с заголовком для выбора пользователем приложения
                startActivity(Intent.createChooser(Email, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {

            }
        } else if (id == R.id.nav_privacy) {

            // Unlike the store branches, a missing browser here is not caught.
            Uri uri = Uri.parse("https://docs.google.com/document/d/e/EXAMPLE_DOCUMENT_ID/pub");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the store listing of the context's own package through openMarket's fallback chain.
     */
    public void rateApp(Context mContext) {
        openMarket(mContext, mContext.getPackageName());

    }



    /**
     * Returns 0 until incrementOpenCount has written the key for the first time.
     */
    public int getOpenCount() {
        SharedPreferences sharedPreferences = getSharedPreferences("OPENING_APP_COUNT", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("numOfOpenning", 0);
    }

    /**
     * Reads the current count through getOpenCount and stores one more; commit writes
     * synchronously before returning.
     */
    public void incrementOpenCount() {
        SharedPreferences sharedPreferences = getSharedPreferences("OPENING_APP_COUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("numOfOpenning", getOpenCount() + 1);
        editor.commit();
    }

    /**
     * File holding the first-launch flag; being public and static, changing it points
     * isFirstLaunch and markFirstLaunchDone at another file, where the flag reads as true again.
     */
    public static String preferencesName="my_color";

    /**
     * Defaults to true, so the rate prompt stays enabled until markFirstLaunchDone writes false.
     */
    public boolean isFirstLaunch() {
        return getSharedPreferences(preferencesName, Activity.MODE_PRIVATE).getBoolean("check_first1", true);
    }
    /**
     * After this runs, back presses no longer show the rate dialog; they finish or, for adType 55
     * with the package missing, show the exit dialog.
     */
    public void markFirstLaunchDone() {
        SharedPreferences.Editor edit = getSharedPreferences(preferencesName, Activity.MODE_PRIVATE).edit();
        edit.putBoolean("check_first1", false);
        edit.commit();
    }
    public Toolbar toolbar;
    public DatabaseReference appNode;
    public DatabaseReference database;
    public TabLayout tabLayout;
    /**
     * Boxed so that null can mean unset; onBackPressed gives null its own branch with the Exit
     * listeners.
     */
    public Integer adType;
    public ViewPager viewPager;
    public TemplateView adTemplateView;
    /**
     * Serves pages and titles from two parallel lists filled by onCreate; titles needs an entry
     * for every fragment, because getCount follows fragments only and getPageTitle indexes titles
     * at the same position.
     */
    public class MainPagerAdapter extends  FragmentPagerAdapter{
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * True whenever the system reports any active network, without checking isConnected; false
     * only when there is none.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null)
            return true;
        else return false;
    }
    /**
     * The gift item's visibility is decided when the menu is created, so a later change in network
     * state shows up only once the menu is created again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem =menu.findItem(R.id.it_gift);
        if(isNetworkAvailable()){
            menuItem.setVisible(true);
        }else   {
            menuItem.setVisible(false);
        }
        return true;
    }
}
