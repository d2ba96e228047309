/*
 * Hosts the main screen: a drawer menu, a tab strip over a ViewPager of categories, a
 * notification-permission prompt on every resume, and an exit flow on back press. initialize
 * counts app opens, starts a one-shot Realtime Database read and starts ad setup, handing this
 * activity to both callbacks. The presenter built in createPresenter receives this activity as its
 * MainView, and setTabs and setRefreshListener are the MainView methods here. The public ad fields
 * are read only by onBackPressed, which picks a promotion dialog, a rate-app dialog or a direct
 * finish. The boolean firstCheck is reloaded from the "my_data" preferences on each back press.
 */
package com.fenbevio.hairstylesstepbystep.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ji.adshelper.ads.OpenAdsHelper;
import com.fenbevio.hairstylesstepbystep.App;
import com.fenbevio.hairstylesstepbystep.R;
import com.fenbevio.hairstylesstepbystep.ui.favorite.FavoriteActivity;
import com.fenbevio.hairstylesstepbystep.ui.view.NetworkRefreshView;
import com.squareup.picasso.Picasso;

import java.util.List;

import ads.AdsInitializer;

import base.BaseActivity;
import base.BasePresenter;

import home.AdConfigListener;
import home.MainPagerAdapter;
import home.MainPresenter;
import home.MainPresenterImpl;
import home.MainView;

import model.CategoryResponse;

import notification.NotificationPermissionFragment;
import notification.NotificationSettingsCheck;

import utils.PrefsManager;

public class MainActivity extends BaseActivity implements MainView, NetworkRefreshView.DetectListener {
    @BindView(R.id.adsGroup)
    FrameLayout adsGroup;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.networkRefreshView)
    NetworkRefreshView networkRefreshView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    public static final int defaultCode = 0;
    @BindView(R.id.adsContainer)
    FrameLayout adsContainer;
    /**
     * Read only by onBackPressed. While it is null, the exit flow skips the promotion branch and
     * goes straight to the rate-or-finish logic.
     */
    public Integer adType;
    /**
     * Package id of the promoted app. It is checked against installed packages and used in the
     * store link of the download button.
     */
    public String adPackage;
    public String adTitle;
    public String adBody;
    public String adIconUrl;
    public String adImageUrl;

    /**
     * Mirrors the "check_first1" preference, which defaults to true. The rate dialog is offered
     * only while it is true, and tapping the dialog's positive button stores false.
     */
    public boolean firstCheck = true;

    @Override
    public final void initialize() {
        // The version string is passed as the format argument of the version_info resource, not
        // shown as is.
        tvVersion.setText(getString(R.string.version_info, "1.18"));
        networkRefreshView.setDetectListener(this);

        // open app count
        SharedPreferences preferences = PrefsManager.getInstance(this).preferences;
        // Read-modify-write of the open counter: a missing key counts as 0, so the first launch
        // stores 1. apply() writes asynchronously, so a read right after may still see the old
        // file contents.
        preferences.edit().putInt("openAppCount", preferences.getInt("openAppCount", 0) + 1).apply();

        connectRealtime();

        // The callback object gets this activity so ad-ready handling can reach it later.
        AdsInitializer.init(this, true, new AdsReadyCallback(this));
    }

    /**
     * Reads the "app9" child of the database root once through addListenerForSingleValueEvent, so
     * later server changes are not pushed back here. The result goes to AdConfigListener, which
     * holds this activity.
     */
    private void connectRealtime() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference ref = database.getReference().child("app9");
        ref.addListenerForSingleValueEvent(new AdConfigListener(this));
    }

    /**
     * The cast relies on the presenter from createPresenter being a MainPresenter. A presenter of
     * another type would throw ClassCastException here.
     */
    @Override
    public final void loadPresenterData() {
        ((MainPresenter) presenter).loadData();
    }

    /**
     * Runs the permission check on every resume, so returning from the settings screen or the
     * system dialog checks again. A headless NotificationPermissionFragment, found by its
     * class-name tag, is reused across resumes, and its requested flag stops the prompt from
     * repeating. Any path that does not return ends in onGranted: API levels below 24,
     * notifications enabled on 24–32, or the permission granted on 33 and above.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Runnable onGranted = () -> {
        };
        Runnable onDenied = () -> {
        };
        FragmentManager fragmentManager = getSupportFragmentManager();
        int sdkInt = Build.VERSION.SDK_INT;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off: ask the user to turn them on before continuing
        if (sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.TIRAMISU) {
            if (!notificationManager.areNotificationsEnabled()) {
                Fragment found = fragmentManager.findFragmentByTag(NotificationPermissionFragment.class.getName());
                boolean created;
                // A fresh fragment is made when none is attached under the tag, or when the tagged
                // fragment has another type.
                if (!(found instanceof NotificationPermissionFragment)) {
                    found = new NotificationPermissionFragment();
                    created = true;
                } else {
                    created = false;
                }
                NotificationPermissionFragment permissionFragment = (NotificationPermissionFragment) found;
                // The callbacks are reassigned on each resume because a reused fragment may still
                // hold lambdas from an earlier call.
                permissionFragment.onGranted = onGranted;
                permissionFragment.onDenied = onDenied;
                if (created) {
                    try {
                        // commitNowAllowingStateLoss attaches the fragment at once, so it is added
                        // before openNotificationSettings runs below. The state-loss variant
                        // avoids the exception that a commit after state saving would raise, and
                        // any other failure is only logged.
                        fragmentManager.beginTransaction()
                                .add(found, NotificationPermissionFragment.class.getName())
                                .commitNowAllowingStateLoss();
                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
                // Example: the first resume with notifications off creates the fragment and opens
                // settings. On returning, onResume finds the fragment (created is false), and if
                // its requested flag is set, it returns without sending the user back to settings.
                if (!created && permissionFragment.requested) {
                    return;
                }
                permissionFragment.openNotificationSettings();
                return;
            }
        } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            Fragment found = fragmentManager.findFragmentByTag(NotificationPermissionFragment.class.getName());
            boolean created;
            if (!(found instanceof NotificationPermissionFragment)) {
                found = new NotificationPermissionFragment();
                created = true;
            } else {
                created = false;
            }
            NotificationPermissionFragment permissionFragment = (NotificationPermissionFragment) found;
            permissionFragment.onGranted = onGranted;
            permissionFragment.onDenied = onDenied;
            if (created) {
                try {
                    fragmentManager.beginTransaction()
                            .add(found, NotificationPermissionFragment.class.getName())
                            .commitNowAllowingStateLoss();
                } catch (Exception e) {
                    Log.e("ERROR", e.toString());
                }
            }
            if (!created && permissionFragment.requested) {
                return;
            }
            // A null context means the fragment is not attached, for example after the add
            // transaction threw and was only logged. The request cannot go on, so the denied
            // callback runs instead.
            if (permissionFragment.getContext() == null) {
                Runnable denied = permissionFragment.onDenied;
                if (denied != null) {
                    denied.run();
                }
                return;
            }
            // Set before launching either route, so the next resume returns at the check above
            // instead of prompting again.
            permissionFragment.requested = true;
            // When the app targets an SDK below 33, the settings screen is opened instead of the
            // runtime request.
            if (NotificationSettingsCheck.targetsBelowTiramisu(permissionFragment.getContext().getPackageManager(), permissionFragment.getContext().getPackageName())) {
                permissionFragment.openNotificationSettings();
                return;
            }
            // The fragment makes the request itself, so the result with
            // NotificationPermissionFragment.requestCode comes back to that fragment and not to
            // this activity.
            permissionFragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, NotificationPermissionFragment.requestCode);
            return;
        }
        onGranted.run();
    }

    /**
     * ButterKnife routes clicks from all nine ids to this method, which switches on the clicked
     * view's id. Only btnMenu opens the drawer, and menuHome only closes it.
     */
    @OnClick({R.id.btnMenu, R.id.menuHome, R.id.menuPolicy, R.id.menuFeedBack, R.id.menuMoreApp, R.id.menuRateApp, R.id.menuLikeFB, R.id.menuShare, R.id.menuFavorite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnMenu:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.menuHome:
                drawerLayout.closeDrawers();
                break;
            case R.id.menuPolicy:
                Uri webpage = Uri.parse("https://docs.google.com/document/d/e/EXAMPLE_DOCUMENT_ID/pub");
                Intent intentweb = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intentweb);
                break;
            // A mailto: URI with ACTION_SENDTO limits the targets to mail apps. The recipient, the
            // app name as subject and the greeting as body are prefilled, and a chooser is shown.
            case R.id.menuFeedBack: {
                Intent intentsend = new Intent(Intent.ACTION_SENDTO);
                intentsend.setType("message/rfc822");
                intentsend.setData(Uri.parse("mailto:"));
                String appName = getResources().getString(R.string.app_name);
                String currentHello = getResources().getString(R.string.hello);
                intentsend.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intentsend.putExtra(Intent.EXTRA_SUBJECT, appName);
                intentsend.putExtra(Intent.EXTRA_TEXT, currentHello);
                try {
                    startActivity(Intent.createChooser(intentsend, "Send mail..."));
                    // The ad helper flag is set only after startActivity returns normally. When
                    // ActivityNotFoundException is thrown, the catch below swallows it and the
                    // flag stays unchanged.
                    OpenAdsHelper openAdsHelper = App.instance.openAdsHelper;
                    if (openAdsHelper != null) {
                        openAdsHelper.showAd = true;
                    }
                } catch (ActivityNotFoundException ex) {
                }
            }
            break;
            // Tries the store app's market: scheme first. If no app handles it, the developer page
            // opens in a browser. The fallback launch has no catch of its own.
            case R.id.menuMoreApp: {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + "pub:" + "Example+Apps"));
                    startActivity(intent);
                } catch (ActivityNotFoundException a) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + "Example+Apps"));
                    startActivity(intent);
                }
            }
            break;
            case R.id.menuRateApp: {
                String packageName = getPackageName();
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    // FLAG_ACTIVITY_NEW_TASK starts the store page in its own task rather than
                    // this activity's task.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException a) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                }
            }
            break;
            case R.id.menuLikeFB: {
                String urlPage = "https://www.facebook.com/ExamplePage-1234567890/";
                String idPage = "1234567890";
                try {
                    Intent intentlike = new Intent(Intent.ACTION_VIEW);
                    intentlike.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager packageManager = getPackageManager();
                    try {
                        // If the social app is installed, its versionCode picks the link form: at
                        // or above the threshold, the web page URL is wrapped in a facewebmodal
                        // link; below it, a page link by numeric id is built. If the package is
                        // missing, NameNotFoundException is swallowed and the plain web URL stays,
                        // so a browser handles it.
                        int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;

                        if (versionCode >= 3002850) { //newer versions of fb app
                            urlPage = "fb://facewebmodal/f?href=" + urlPage;
                        } else { //older versions of fb app
                            urlPage = "fb://page/" + idPage;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    intentlike.setData(Uri.parse(urlPage));
                    startActivity(intentlike);
                    OpenAdsHelper openAdsHelper = App.instance.openAdsHelper;
                    if (openAdsHelper != null) {
                        openAdsHelper.showAd = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.menuShare: {
                String packageName = getPackageName();
                String appName = getResources().getString(R.string.app_name);
                // The share text names the app twice and ends with its store URL built from this
                // package name.
                String shareBody = "New " + appName + " on GOOGLE PLAY Download Now \n " + appName + " " + "\n https://play.google.com/store/apps/details?id=" + packageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The send intent is started directly, without a chooser, so the system decides
                // how to pick the target app.
                startActivity(sendIntent);

                OpenAdsHelper openAdsHelper = App.instance.openAdsHelper;
                if (openAdsHelper != null) {
                    openAdsHelper.showAd = true;
                }
            }
            break;
            case R.id.menuFavorite:
                startActivity(new Intent(MainActivity.this, FavoriteActivity.class));
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new MainPresenterImpl(this, this);
    }

    @Override
    public final void setRefreshListener(NetworkRefreshView.RefreshListener listener) {
        networkRefreshView.setRefreshListener(listener);
    }

    @Override
    public final void setTabs(List<CategoryResponse.Category> tabs) {
        // Each call builds a new adapter over the given categories and replaces the previous one.
        // setupWithViewPager then rebuilds the tabs from the new adapter.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Static helper taking the activity explicitly: market scheme first, then the web store URL.
     * If both launches throw, only a short toast is shown, so nothing escapes to the caller.
     */
    public static void openMarket(MainActivity mainActivity, String packageName) {
        try {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            try {
                mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e) {
                Toast.makeText(mainActivity, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // An open drawer takes the back press for itself: the drawer closes and nothing else runs.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
            SharedPreferences pref = null;
            try {
                // Reloaded on each back press so a false stored by an earlier rate dialog takes
                // effect. If reading fails, it falls back to true and the rate dialog is offered
                // again.
                pref = getSharedPreferences("my_data", Context.MODE_PRIVATE);
                firstCheck = pref.getBoolean("check_first1", true);
            } catch (Exception exception) {
                firstCheck = true;
            }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, and then the activity finishes at once with no
        // dialog at all.
        boolean isOnline = connectivityManager.getActiveNetworkInfo() != null;
        if (isOnline) {
            if (adType != null) {
                // Ad type 55 shows the promotion dialog while the promoted app is not installed
                if (adType == 55) {
                    PackageManager packageManager = getPackageManager();
                    boolean isInstalled = false;
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, which leaves isInstalled false. Only an installed package
                        // sets it true.
                        packageManager.getPackageInfo(adPackage, PackageManager.GET_ACTIVITIES);
                        isInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    if (!isInstalled) {
                        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
                        View promptView = layoutInflater.inflate(R.layout.exit_dialog, null);
                        final Dialog dialogBuilder = new Dialog(this, R.style.CustomAlertDialog);
                        dialogBuilder.setContentView(promptView);

                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());
                        // The dialog is 80% of the screen width: on a 1080-pixel-wide display,
                        // 1080 * 0.8 gives a width of 864.
                        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                        dialogBuilder.getWindow().setAttributes(layoutParams);

                        // Back can cancel the dialog but a touch outside cannot. Cancelling only
                        // dismisses it, so the activity stays open and the next back press runs
                        // this flow again.
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setCanceledOnTouchOutside(false);

                        final ImageView ad_app_icon = promptView.findViewById(R.id.ad_app_icon);
                        final ImageView ad_image = promptView.findViewById(R.id.ad_image);
                        final TextView ad_headline = promptView.findViewById(R.id.ad_headline);
                        final TextView ad_body = promptView.findViewById(R.id.ad_body);
                        final Button btndown = promptView.findViewById(R.id.btndown);
                        final Button btnexit = promptView.findViewById(R.id.btnexit);

                        // Picasso loads both images asynchronously, so the dialog may appear
                        // before the icon and the image are filled in.
                        Picasso.get().load(adIconUrl).into(ad_app_icon);
                        Picasso.get().load(adImageUrl).into(ad_image);

                        ad_headline.setText(adTitle);
                        ad_body.setText(adBody);

                        btndown.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Opening the store is attempted, and any failure is swallowed.
                                // The dialog is dismissed and the activity finishes either way.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adPackage));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                                dialogBuilder.dismiss();
                                finish();
                            }
                        });
                        btnexit.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                finish();
                            }
                        });
                        dialogBuilder.show();
                    }else {
                        // The promoted app is installed, so the flow falls back to the rate
                        // dialog, or to a plain finish once the user has already agreed to rate.
                        if (firstCheck){
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                            dialog.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
                            // The positive button opens this app's store page, then stores
                            // check_first1 as false with commit(), which writes synchronously
                            // before finish. Later back presses then skip the dialog.
                            dialog.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), (dialog1, id) -> {
                                openMarket(MainActivity.this, getPackageName());
                                SharedPreferences pref1 = getSharedPreferences("my_data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor= pref1.edit();
                                editor.putBoolean("check_first1",false);
                                editor.commit();
                                finish();
                            });

                            // Cancel finishes the activity without saving anything, so the dialog
                            // comes back on a later exit.
                            dialog.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel), (dialog1, id) -> {
                                finish();
                            });
                            // Dismissing with back neither finishes the activity nor stores the
                            // flag, so the user stays on the main screen.
                            dialog.setCancelable(true);
                            dialog.show();
                        }else {
                            this.finish();
                        }
                    }

                } else {
                    // The same rate dialog as in the installed case above, used here for any
                    // adType other than 55. A change to its text or behaviour must be made in all
                    // three copies.
                    if (firstCheck){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
                        dialog.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), (dialog1, id) -> {
                            openMarket(MainActivity.this, getPackageName());
                            SharedPreferences pref1 = getSharedPreferences("my_data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor= pref1.edit();
                            editor.putBoolean("check_first1",false);
                            editor.commit();
                            finish();
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel), (dialog1, id) -> {
                            finish();
                        });
                        dialog.setCancelable(true);
                        dialog.show();
                    }else {
                        this.finish();
                    }
                }
            } else {
                // With no ad type set, the same rate-or-finish logic runs directly.
                if (firstCheck){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
                    dialog.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), (dialog1, id) -> {
                        openMarket(MainActivity.this, getPackageName());
                        SharedPreferences pref1 = getSharedPreferences("my_data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor= pref1.edit();
                        editor.putBoolean("check_first1",false);
                        editor.commit();
                        finish();
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel), (dialog1, id) -> {
                        finish();
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }else {
                    this.finish();
                }
            }
        }else {
            this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The App-wide flag is cleared before super.onDestroy, so it is already false while the
        // base class tears down.
        App.instance.mainActivityAlive = false;
        super.onDestroy();
    }
}
