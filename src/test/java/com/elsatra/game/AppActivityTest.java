/*
 * Robolectric tests for AppActivity and the PlatformHelper entry points it serves. Each test
 * launches the activity through the base class and drives it through the static calls the game
 * makes. Shadows of connectivity, Wi-Fi, telephony, the package manager, the clipboard and storage
 * let each test set the device state it needs. The test then checks the Intent started, the value
 * returned, or the callback strings recorded in GameShadows.calls. Tests call idle() before
 * checking the results of ad loads, posted view changes and broadcasts.
 */
package com.elsatra.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.elsatra.slicetheboard.R;
import com.hn.framework.PlatformHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

public class AppActivityTest extends GameTestBase {

    private static void setNetwork(NetworkInfo network) {
        // Sets what the shadow ConnectivityManager reports as the active network; null means no
        // connection at all.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    private static String nextStartedUri(AppActivity activity) {
        // getNextStartedActivity removes the Intent it returns, so each call checks the next start
        // in order. If nothing was started, this throws.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static void install(String packageName, int versionCode) {
        // Registers a package in the shadow package manager so that installed-app checks find it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void launchesInLandscapeWithBannerInTheEngineFrame() {
        AppActivity activity = launch();
        // Checks the landscape lock and that launch publishes the activity as
        // AppActivity._Instance.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertSame(activity, AppActivity._Instance);

        AppActivity.loadBannerAds();
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The banner sits two levels inside the first child of the content view.
        assertSame(frame, activity.mBannerAd.getParent().getParent());
    }

    @Test
    public void installReferrerIsDeliveredOnTheFirstLaunchOnly() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend");
        // The broadcast goes to InstallReferrerReceiver, which stores the referrer in preferences.
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        // Lets the broadcast be delivered before the first launch reads the stored link.
        idle();

        launch();
        launch();
        // Two launches give exactly one onDeepLink call, so the first launch must consume the
        // stored link.
        assertEquals(Collections.singletonList("onDeepLink[utm_source=friend]"), GameShadows.calls);
    }

    @Test
    public void permissionsAreRequestedAndTheAnswerReachesTheGame() {
        AppActivity activity = launch();
        // Before any grant, the write check is false. Each request is recorded as the shadow's
        // last requested permission.
        assertFalse(AppActivity.isHaveWriteExternalStorage());
        AppActivity.requestWriteExternalStorage();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        AppActivity.requestPhonePermission();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        GameShadows.calls.clear(); // Android answers a request made while another is pending with an empty result

        // Granting through the shadow application changes what the checks return, independently of
        // onRequestPermissionsResult.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        assertTrue(AppActivity.isHaveWriteExternalStorage());
        assertTrue(AppActivity.isHavePhonePermission());

        int granted = PackageManager.PERMISSION_GRANTED;
        // A granted result sends true only to the callback for the permission named.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{granted});
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{granted});
        assertEquals(Arrays.asList("onPermissionsResult[true]", "onPhonePermissionsResult[true]"), GameShadows.calls);

        GameShadows.calls.clear();
        // A denial of CALL_PHONE alone, and also an empty answer, each send false to both
        // callbacks. These two results therefore add four calls.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Arrays.asList("onPermissionsResult[false]", "onPhonePermissionsResult[false]",
                "onPermissionsResult[false]", "onPhonePermissionsResult[false]"), GameShadows.calls);
    }

    @Test
    public void deviceFactsAreReported() {
        AppActivity activity = launch();
        ShadowBuild.setManufacturer("lg electronics");
        ShadowBuild.setModel("LM-X420");
        // Each lowercase word of the manufacturer gets a capital first letter and is put before
        // the model.
        assertEquals("Lg Electronics LM-X420", AppActivity.getMobileModel());
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google Pixel 8");
        // When the model already starts with the manufacturer, the model is returned alone, with
        // no doubled prefix.
        assertEquals("Google Pixel 8", AppActivity.getMobileModel());

        assertEquals("com.elsatra.slicetheboard", AppActivity.getPackageNameJNI());
        assertEquals(Build.VERSION.RELEASE, AppActivity.getMobileOSVersion());
        // getOSVersion gives the SDK level as text, while getMobileOSVersion gives the release
        // string. The expected 35 ties this test to that SDK level.
        assertEquals("35", PlatformHelper.getOSVersion());
        // The MAC is twelve lowercase hex digits with no separators, or empty.
        assertTrue(AppActivity.getWifiMacAddress().matches("([0-9a-f]{12})?"));

        ShadowBuild.setFingerprint("robolectric/device/release");
        assertFalse(AppActivity.isEmulator());
        ShadowBuild.setFingerprint("generic/sdk_phone/release");
        // A fingerprint starting with generic counts as an emulator.
        assertTrue(AppActivity.isEmulator());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", PlatformHelper.getDeviceID());
        // Client info joins Build.DEVICE, the app version name, Build.PRODUCT and the device name
        // with '|'.
        assertEquals(Build.DEVICE + "|1.0.0|" + Build.PRODUCT + "|Google Pixel 8", PlatformHelper.getClientInfo());
        assertEquals("Google Pixel 8", PlatformHelper.getDeviceName());
    }

    @Test
    public void networkStateAndLocalAddressPreferWifi() throws Exception {
        AppActivity activity = launch();
        // With Wi-Fi active, the local address is read from WifiManager's connection info.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertTrue(activity.isWifiAvailable());
        assertEquals("192.168.1.23", AppActivity.getLocalIpAddress());
        assertTrue(PlatformHelper.isInternetConnection());

        setNetwork(null);
        assertFalse(activity.isWifiAvailable());
        // With no active network, the address is empty rather than null, and both checks are
        // false.
        assertEquals("", AppActivity.getLocalIpAddress());
        assertFalse(PlatformHelper.isInternetConnection());
    }

    @Test
    public void connectionCheckSeesMobileOrWifi() {
        launch();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // The mobile and Wi-Fi entries are checked separately. A disconnected mobile network with
        // no Wi-Fi entry gives false.
        assertFalse(PlatformHelper.jniCheckConnection());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        // A Wi-Fi network that is only connecting already counts.
        assertTrue(PlatformHelper.jniCheckConnection());
    }

    @Test
    public void simCountryNeedsAReadySim() {
        AppActivity activity = launch();
        // Without a ready SIM, the country is empty and every country check fails.
        assertEquals("", AppActivity.getSimCountry());
        assertFalse(AppActivity.isAllowCountry("vn"));
        assertFalse(AppActivity.isPhoneInVietNam());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimCountryIso("vn");
        assertEquals("vn", AppActivity.getSimCountry());
        assertTrue(AppActivity.isAllowCountry("US,VN"));
        // The list is split on commas and compared case-insensitively but not trimmed. In "US, VN"
        // the entry " VN" keeps its space and misses "vn".
        assertFalse(AppActivity.isAllowCountry("US, VN"));
        assertTrue(AppActivity.isPhoneInVietNam());
        shadowOf(telephony).setSimCountryIso("th");
        assertFalse(AppActivity.isPhoneInVietNam());
    }

    @Test
    public void smsOpensOnlyWithTelephony() {
        AppActivity activity = launch();
        // With both telephony features off, dealSMS starts nothing.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA, false);
        AppActivity.dealSMS("8088", "GAME 123");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // FEATURE_TELEPHONY alone is enough, even with CDMA still off.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        AppActivity.dealSMS("8088", "GAME 123");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number becomes an smsto: Uri, and the text goes in the sms_body extra.
        assertEquals("smsto:8088", sms.getDataString());
        assertEquals("GAME 123", sms.getStringExtra("sms_body"));
    }

    @Test
    public void bannerLoadsShowsMovesAndHides() {
        AppActivity activity = launch();
        AppActivity.loadBannerAds();
        // Loading is asynchronous, so the banner is not ready until the looper runs.
        assertFalse(AppActivity.hasBannerAds());
        idle();
        assertTrue(AppActivity.hasBannerAds());

        AppActivity.showBannerAds();
        assertEquals(View.VISIBLE, activity.mBannerAd.getVisibility());
        AppActivity.setBannerAdsPosX(100);
        // The move is posted, so the left edge reads 100 only after idle.
        idle();
        assertEquals(100, activity.mBannerAd.getLeft());
        AppActivity.hideBannerAds();
        assertEquals(View.GONE, activity.mBannerAd.getVisibility());
        // Hiding also disables the view, on top of setting it to GONE.
        assertFalse(activity.mBannerAd.isEnabled());
    }

    @Test
    public void bannerWithoutNetworkIsNotLoaded() {
        launch();
        setNetwork(null);
        AppActivity.loadBannerAds();
        idle();
        // With no network, the load never completes, even after idle.
        assertFalse(AppActivity.hasBannerAds());
    }

    @Test
    public void interstitialLoadsShowsAndIsRequestedAgain() {
        AppActivity activity = launch();
        AppActivity.initComponent();
        idle();
        assertTrue(GameShadows.calls.contains("onInterstitialLoaded[true]"));
        assertTrue(AppActivity.hasInterstitial());

        GameShadows.calls.clear();
        AppActivity.showInterstitial();
        idle();
        // Showing leads to exactly one new callback: the reload of the next interstitial.
        assertEquals(Collections.singletonList("onInterstitialLoaded[true]"), GameShadows.calls);
        assertTrue(AppActivity.hasInterstitial());

        setNetwork(null);
        AppActivity.showInterstitial();
        idle();
        // With no network, the reload is skipped and the ad reference is cleared.
        assertNull(activity.mInterstitialAd);
        assertFalse(AppActivity.hasInterstitial());
    }

    @Test
    public void rewardedVideoGivesTheRewardAndIsCleared() {
        AppActivity activity = launch();
        AppActivity.initComponent();
        idle();
        assertTrue(GameShadows.calls.contains("onVideoRewardLoaded[true]"));
        assertTrue(AppActivity.hasVideo());

        AppActivity.showVideo();
        idle();
        assertTrue(GameShadows.calls.contains("onVideoRewardResult[true]"));
        // Unlike the interstitial, a shown video is dropped and has not been loaded again by the
        // time the looper is idle.
        assertFalse(AppActivity.hasVideo());
        assertNull(activity.mVideoRewardAd);
    }

    @Test
    public void textIsCopiedToTheClipboard() {
        AppActivity activity = launch();
        AppActivity.copyTextToClipboard("ROOM-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ROOM-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rateAndMoreGamesFallBackToTheWebWithoutAStore() {
        AppActivity activity = launch();
        AppActivity.rate();
        // With activity checks off, the market Uri is started even though no store resolves it.
        assertEquals("market://details?id=com.elsatra.slicetheboard", nextStartedUri(activity));
        AppActivity.showMoreApp();
        assertEquals(activity.getString(R.string.link_moregame_market), nextStartedUri(activity));

        // checkActivities(true) makes a start fail when nothing resolves the intent. Once a
        // browser for https is present, both calls switch to their web links.
        shadowOf(activity.getApplication()).checkActivities(true);
        android.content.ComponentName browser = new android.content.ComponentName("com.android.browser", "Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, browserFilter());
        AppActivity.rate();
        assertEquals("https://play.google.com/store/apps/details?id=com.elsatra.slicetheboard", nextStartedUri(activity));
        AppActivity.showMoreApp();
        assertEquals(activity.getString(R.string.link_moregame_normal), nextStartedUri(activity));
    }

    private static IntentFilter browserFilter() {
        // Matches https view intents only, so market Uris still find no handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        return filter;
    }

    @Test
    public void facebookLinksUseTheAppWhenInstalled() {
        AppActivity activity = launch();
        assertFalse(AppActivity.isFacebookInstalled());
        assertFalse(AppActivity.isFacebookMessengerInstalled());
        // Without any Facebook app, the fan page and URLs open as plain web links.
        AppActivity.showFanpage();
        assertEquals(activity.getString(R.string.link_fb), nextStartedUri(activity));
        PlatformHelper.jniViewUrl("https://www.facebook.com/slicetheboard");
        assertEquals("https://www.facebook.com/slicetheboard", nextStartedUri(activity));

        install("com.facebook.lite", 1);
        install("com.facebook.mlite", 1);
        // The lite apps count as installed for both checks and switch the fan page to its app
        // link.
        assertTrue(AppActivity.isFacebookInstalled());
        assertTrue(AppActivity.isFacebookMessengerInstalled());
        AppActivity.showFanpage();
        assertEquals(activity.getString(R.string.link_fb_app), nextStartedUri(activity));

        install("com.facebook.katana", 3002850);
        PlatformHelper.jniViewUrl("https://www.facebook.com/slicetheboard");
        // With the main app at this version code, URLs open through the facewebmodal form.
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/slicetheboard", nextStartedUri(activity));

        AppActivity.showMessageFB("https://www.facebook.com/slicetheboard/");
        // The page name, taken from the URL after the trailing slash is dropped, becomes the
        // Messenger short link.
        assertEquals("http://m.me/slicetheboard", nextStartedUri(activity));
    }

    @Test
    public void storeDialerAndMailAreOpened() {
        AppActivity activity = launch();
        PlatformHelper.jniViewStore("com.elsatra.other");
        assertEquals("market://details?id=com.elsatra.other", nextStartedUri(activity));
        PlatformHelper.jniCallPhone(" 1900 1234 ");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is trimmed, and its inner space is kept and encoded as %20.
        assertEquals("tel:1900%201234", dial.getDataString());

        PlatformHelper.jniSendMail("support@example.com", "help");
        // Mail opens through a chooser. The real send intent is its EXTRA_INTENT, with the address
        // in EXTRA_EMAIL and the body in EXTRA_TEXT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("help", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareChooserOffersOnlyAllowedAppsSortedByLabel() {
        AppActivity activity = launch();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Three text/plain handlers are registered, one of them outside the allowed list.
        for (String[] app : new String[][]{{"com.zalo", "Zalo"}, {"com.other", "Other"}, {"com.facebook.katana", "Facebook"}}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[0] + ".Share";
            info.activityInfo.nonLocalizedLabel = app[1];
            info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, info);
        }

        Intent chooser = activity.generateCustomChooserIntent(share, new String[]{"com.zalo", "com.facebook.katana"});
        Intent last = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The allowed handlers are sorted by label. The one sorting last becomes the chooser's
        // EXTRA_INTENT.
        assertEquals("com.zalo", last.getPackage());
        android.os.Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, initial.length);
        // The remaining allowed handler goes into EXTRA_INITIAL_INTENTS, and the disallowed one
        // appears nowhere.
        assertEquals("com.facebook.katana", ((Intent) initial[0]).getPackage());
        assertEquals(activity.getString(R.string.txt_shared), chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void storagePathsFollowTheExternalMedium() {
        AppActivity activity = launch();
        String internal = activity.getFilesDir().getAbsolutePath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With external storage unmounted, every path falls back to the internal files dir.
        assertEquals(internal, PlatformHelper.getPathStorage());
        assertEquals(internal, PlatformHelper.getImagePathStorage());
        assertEquals(internal + "/avatartemp.png", PlatformHelper.getPathAvatar());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String external = activity.getExternalCacheDir().getAbsolutePath();
        assertEquals(external, PlatformHelper.getAbsolutePathOnExternalStorage());
        // Once storage is mounted, general storage moves to the external cache dir and images to
        // the external storage root. The internal path stays the files dir.
        assertEquals(external, PlatformHelper.getPathStorage());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), PlatformHelper.getImagePathStorage());
        assertEquals(internal, PlatformHelper.getAbsolutePathOnInternalStorage());
        PlatformHelper.createRootFolder();
        // createRootFolder makes sure the external cache directory exists.
        assertTrue(new File(external).isDirectory());
    }
}
