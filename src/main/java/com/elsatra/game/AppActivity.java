/*
 * Hosts the Cocos2d-x game and gives its native code a set of static entry points that reach the
 * running activity through _Instance. Results travel back through native callbacks such as
 * onPermissionsResult, onDeepLink, onInterstitialLoaded, onVideoRewardLoaded and
 * onVideoRewardResult. The lifecycle methods forward to the GameChannel singleton and the AdMob
 * banner, and they keep the window in sticky immersive full screen. Ad state is held in the ad
 * fields and their loaded flags: load callbacks set them, dismissal and failure callbacks clear
 * them, and the has* queries only read them. Most static helpers read _Instance without a null
 * check, so native code may call them only after onCreate has assigned it.
 */
package com.elsatra.game;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.hn.framework.Log;
import com.hn.framework.PlatformHelper;
import com.hn.market.export.GameChannel;
import com.elsatra.slicetheboard.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Connection failures reported through the OnConnectionFailedListener interface are only logged
 * (see onConnectionFailed at the end).
 */
public class AppActivity extends Cocos2dxActivity implements GoogleApiClient.OnConnectionFailedListener {

    private AccessToken accessToken;

    private static final String TAG = "[ONET] AppActivity";

    // ============================== ADMOB =========================================
    public AdView mBannerAd = null;
    public AdView mBannerRectAd = null;
    public InterstitialAd mInterstitialAd = null;
    public RewardedAd mVideoRewardAd = null;

    /**
     * Each flag becomes true in its ad's load callback and false on a load failure or after the ad
     * is dismissed. The static has* methods return these flags to native code, which uses them to
     * decide whether a show call will do anything.
     */
    public boolean mIsLoadedBannerAd = false;
    public boolean mIsLoadBannerRectAd = false;
    public boolean mIsLoadedInterstitialAd = false;
    public boolean mIsLoadedVideoRewardAds = false;

    /**
     * Created by pLoadBannerAds along with the banner and kept so that setBannerAdsPosX can later
     * change the same params. It stays null until the first banner load.
     */
    private RelativeLayout.LayoutParams adViewParams = null;

    private boolean isCurrConnected = true;

    /**
     * Passed to GameChannel.start in onCreate. updatePayResult posts to it only when it is
     * non-null.
     */
    private Handler uiMessageHandler = null;
    private Handler smsHandler = new Handler();
    /**
     * Sent as the "status" extra in the message that updatePayResult posts.
     */
    private int status = 0;


    /**
     * Assigned in onCreate. Static methods called from native code reach the activity's context,
     * views and ad fields through this reference.
     */
    public static AppActivity _Instance;

    // ------------------- Request Permissions
    public static native void onPermissionsResult(boolean result);
    /**
     * Both callbacks are implemented natively. onRequestPermissionsResult reports a grant or a
     * denial through them.
     */
    public static native void onPhonePermissionsResult(boolean result);

    /**
     * Below API 23 (M), permissions are granted at install time, so the method returns true
     * without asking. On newer systems it does a runtime check against the live activity.
     */
    public static boolean isHaveWriteExternalStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("Permission","Permission is granted");
            return true;
        }

        if (_Instance.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.v("Permission","Permission is granted");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asynchronous: the answer arrives later in onRequestPermissionsResult, which forwards it to
     * onPermissionsResult. Request code 1 is shared with the phone request, so replies are told
     * apart by permission name, not by code.
     */
    public static void requestWriteExternalStorage() {
        Log.v("Permission","Permission is revoked");
        try {
            ActivityCompat.requestPermissions(_Instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }catch (Exception ex){
            Log.e(TAG, "requestWriteExternalStorage ERROR: " + ex.getMessage());
        }
    }

    /**
     * Same two-step check as isHaveWriteExternalStorage: it returns true below API 23, and
     * otherwise the result of a runtime check for CALL_PHONE.
     */
    public static boolean isHavePhonePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("Permission", "Permission is granted");
            return true;
        }

        if (_Instance.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Log.v("Permission","Permission is granted");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the storage request, this call is not wrapped in try/catch, so an exception thrown
     * here reaches the caller.
     */
    public static void requestPhonePermission() {
        Log.v("Permission","Permission is revoked");
        ActivityCompat.requestPermissions(_Instance, new String[]{Manifest.permission.CALL_PHONE},1);
    }

    /**
     * Walks every network interface and stops at the first one named wlan0, ignoring case. Its
     * hardware address is returned as lowercase hex with no separators. For example, bytes 0x0A
     * and 0xFF become "0a:ff" and then "0aff". The method returns an empty string when there is no
     * such interface, when the address is null, or when any exception is thrown.
     */
    public static String getWifiMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac_bytes = intf.getHardwareAddress();
                if(mac_bytes == null) {
                    return "";
                }
                StringBuilder buffer = new StringBuilder();
                for (byte b : mac_bytes) {
                    // Each byte is two hex digits, so 0x0A becomes "0a".
                    buffer.append(String.format("%02x", b & 0xFF) + ":");
                }
                // Removes the trailing colon that the loop leaves after the last byte. The length
                // check covers a zero-length address, where the buffer is still empty.
                if(buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                String mac = buffer.toString();
                // The colon form is only logged. Callers get the compact form without separators.
                String macSort = mac.replace(":", "");
                Log.i(TAG, "GET MAC SUCCESS: " + mac);
                Log.i(TAG, "GET MAC SUCCESS (sort): " + macSort);
                return  macSort;
            }
        } catch (Exception ex) {
            String err = ex.getMessage();
            Log.e(TAG, "Get MAC ERROR: " + err);
            return "";
        }
        // Reached when no interface is named wlan0.
        return "";
    }

    /**
     * Avoids repeating the maker when the model string already begins with it. For example, maker
     * "Acme" with model "Acme X1" gives "Acme X1", while maker "acme" with model "Z2" gives "Acme
     * Z2". The prefix test is case-sensitive, so maker "acme" with model "Acme X1" gives "Acme
     * Acme X1".
     */
    public static String getMobileModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String result;
        if (model.startsWith(manufacturer)) {
            result = capitalize(model);
        } else {
            result = capitalize(manufacturer) + " " + model;
        }

        Log.i(TAG, "Device Model: " + result);
        return result;
    }

    public static String getPackageNameJNI() {
        return _Instance.getPackageName();
    }

    public String getWifiIPLocalAddress() {
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(WIFI_SERVICE);
            return Formatter.formatIpAddress(wifiManager.getConnectionInfo()
                    .getIpAddress());
        } catch (Exception ex) {
            Log.e(TAG, "getWifiIPLocalAddress FAILED: " + ex.getMessage());
            return "";
        }
    }

    /**
     * Runs only when the active network is of mobile type. It returns the first non-loopback IPv4
     * address found while enumerating all interfaces in order. Otherwise, or when enumeration
     * throws SocketException, it returns an empty string.
     */
    public String getMobileIPLocalAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Check is connected with mobile network
        if(activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                         enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException ex) {
                Log.e(TAG, "getMobileIPLocalAddress FAILED: " + ex.getMessage());
                return "";
            }
        }

        return "";
    }

    /**
     * Takes the Wi-Fi path when a Wi-Fi network is the connected active network, and the mobile
     * path otherwise. Both paths return an empty string rather than null when they find nothing.
     */
    public static String getLocalIpAddress() {
        if(_Instance.isWifiAvailable()) {
            return _Instance.getWifiIPLocalAddress();
        }

        return _Instance.getMobileIPLocalAddress();
    }

    /**
     * True only when an active network exists, is connected and is of Wi-Fi type. Exceptions are
     * logged and the result stays false.
     */
    public boolean isWifiAvailable() {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, "isWifiAvailable FAILED: " + ex.getMessage());
        }

        return result;
    }
    /**
     * Upper-cases the first letter at the start and the first letter after each whitespace
     * character. Non-letters in between keep the upper-casing pending, and other letters are left
     * as they are. For example, "1abc def" becomes "1Abc Def". A null or empty input is returned
     * unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The continue skips the plain append below, because the upper-cased letter has
            // already been added.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    // ------------------- Send SMS -------------------
    public static String getSimCountry() {
        // Returns the SIM's country code only when the SIM state is READY and the code is exactly
        // two characters long. Otherwise it returns an empty string, so callers never get null
        // from here.
        TelephonyManager manager = (TelephonyManager) _Instance.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }

        String simCountry = manager.getSimCountryIso();
        if (simCountry != null && simCountry.length() == 2) {
            Log.i("AppActiviy", "getSimCountry simCountry " + simCountry);
            return simCountry;
        }


        return "";
    }
    /**
     * countries is a comma-separated list, and each entry is compared with the SIM code in upper
     * and in lower case. For example, with "VN,th" and SIM "vn", the entry "VN" lowers to "vn" and
     * matches. Entries are not trimmed, so " th" with a leading space never matches. The result is
     * false when the SIM is not READY or the code is not two characters.
     */
    public static boolean isAllowCountry(String countries) {
        Log.i(TAG, "isAllowCountry: " + countries);
        TelephonyManager manager = (TelephonyManager) _Instance.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }

        String simCountry = manager.getSimCountryIso();
        if (simCountry != null && simCountry.length() == 2) {
            Log.i("AppActiviy", "simCountry " + simCountry);
            String[] array = countries.split(",");
            for(int index = 0; index < array.length; index++) {
                String country = array[index];
                String countryUpper = country.toUpperCase();
                String countryLower = country.toLowerCase();
                Log.i("AppActiviy", "isAllowCountry [[ Country Upper: " + countryUpper + " | Lower: " + countryLower);
                if(simCountry.equals(countryUpper) || simCountry.equals(countryLower)) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Same SIM gate as isAllowCountry, but it matches only the exact strings "VN" or "vn".
     */
    public static boolean isPhoneInVietNam() {
        TelephonyManager manager = (TelephonyManager) _Instance.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return false;
        }

        String simCountry = manager.getSimCountryIso();
        if (simCountry != null && simCountry.length() == 2) {
            Log.i("AppActiviy", "simCountry " + simCountry);
            if(simCountry.equals("VN") || simCountry.equals("vn")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing unless canSendSMS reports telephony hardware. It only opens a compose screen,
     * and the user still has to send the message.
     */
    public static void dealSMS(String phonenumber, String content) {
        if(canSendSMS()) {
            if(_Instance != null) {
                _Instance.sendSMSPopup(phonenumber, content);
            }
        }
    }

    /**
     * Accepts either the general telephony feature or the CDMA one. It returns false when the
     * activity has not been created yet.
     */
    public static boolean canSendSMS() {

        if(_Instance != null  && (_Instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ||
                _Instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA))) {
            return true;
        }

        return false;
    }
    public void onSmsSendEvent(boolean result) {
    }
    /**
     * Builds an smsto: URI so only messaging apps match, and prefills the text through the
     * sms_body extra. startActivity throws ActivityNotFoundException when no app handles the
     * intent, and that exception is not caught here.
     */
    public void sendSMSPopup(String phonenumber, String content){
        Log.i("sendSMSPopup", "Send: "+ phonenumber +" Content: "+ content);
        Uri uri = Uri.parse("smsto:" + phonenumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", content);
        sendIntent.putExtra("exit_on_sent", true);

        startActivity(sendIntent);
    }

    // ------------------- INIT + RESUME + DESTROY -------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The game runs in landscape only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Runs before _Instance is assigned further down. FirstLaunchTask therefore uses the
        // activity directly and does not go through the static helpers.
        FirstLaunchTask();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //Init GameChannel Instance
        GameChannel.getInstance().start(this, this.uiMessageHandler, "");
        // The GameChannel and PlatformHelper setup runs before any ad or Facebook initialization.
        PlatformHelper.init(this);

        PlatformHelper.getDeviceName();
        PlatformHelper.getOSVersion();
        currentApiVersion = Build.VERSION.SDK_INT;
        // Together these flags lay content out under the system bars, hide both the status and
        // navigation bars, and use sticky immersive mode, so a swipe shows the bars only briefly.
        // The value is stored in a field so that onResume, onWindowFocusChanged and
        // dispatchTouchEvent can apply it again.
        uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        final View decorView = getWindow().getDecorView();
        // When the bars come back (the FULLSCREEN bit is cleared), the listener hides them again
        // with the same flags.
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    }
                });


        // Every static entry point reads this reference, so native calls into this class are valid
        // only from this point onward.
        _Instance = this;

        // Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Paired with deactivateApp in onPause and a second activateApp in onResume, so Facebook
        // app-event sessions follow the activity lifecycle.
        AppEventsLogger.activateApp(getApplication());

        // Verbose Facebook SDK logging is switched on only when the framework Log reports that
        // logging is enabled.
        if(Log.isLogged()) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }

        // The completion listener is empty. Interstitial and rewarded ads load later, when native
        // code calls initComponent, and banners load through loadBannerAds or showBannerAds.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Requests made from devices in this list receive test ads. The list holds the resource
        // string and one fixed id.
        List<String> testDeviceIds = Arrays.asList(getResources().getString(R.string.admob_test_device), "B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();

        // onStart and onStop each call super first and then notify GameChannel.
        GameChannel.getInstance().onCallStart();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();

        GameChannel.getInstance().onCallStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is ever shown.
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down, if the bars have become visible, the immersive flags are applied
        // again and the visibility listener is installed again. The event is always passed to
        // super afterwards, so game input is not affected.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View decorView = getWindow().getDecorView();
            if ((getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(uiOptions);
                // And / or set a listener to keep
                // the flags when they change :
                decorView.setOnSystemUiVisibilityChangeListener
                        (new View.OnSystemUiVisibilityChangeListener() {

                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    decorView.setSystemUiVisibility(uiOptions);
                                }
                            }
                        });
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void onDestroy()
    {
        // The banner is destroyed before GameChannel and super are torn down.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        GameChannel.getInstance().onDestroy();
        super.onDestroy();
    }

    protected void onPause()
    {
        Log.i(TAG, "onPause");

        // Pausing the banner stops its refresh while the activity is in the background. onResume
        // resumes it.
        if (mBannerAd != null) {
            mBannerAd.pause();
        }
        GameChannel.getInstance().onPause(this);
        super.onPause();
        // Called after super.onPause, and balanced by activateApp in onResume.
        AppEventsLogger.deactivateApp(this);
    }

    protected void onResume()
    {
        Log.i(TAG, "onResume");
        super.onResume();
        GameChannel.getInstance().onResume(this);
        currentApiVersion = Build.VERSION.SDK_INT;
        // The system can drop the immersive flags while the activity is paused, so they are
        // applied again on every resume.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);


        AppEventsLogger.activateApp(getApplication());
        if (mBannerAd != null) {
            mBannerAd.resume();
        }
    }
    /**
     * When the window regains focus, for example after a dialog or a full-screen ad closes, the
     * immersive flags are applied again.
     */
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    int currentApiVersion;
    /**
     * Built once in onCreate and read by every place that hides the system bars. It is zero before
     * onCreate runs.
     */
    int  uiOptions;

    /**
     * The result is forwarded unchanged to GameChannel, which handles results for the SDKs it
     * starts.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "onActivityResult: requestCode: " + requestCode + " ResultCode: "+ resultCode);
        GameChannel.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // ----------------------------------- FIRST LAUNCH -----------------------------------------------------

    public static final String PREFERENCES_NAME = "com.elsatra.game.cas";
    /**
     * Both keys live in the private preferences file named by PREFERENCES_NAME. The first-time
     * flag is written only by FirstLaunchTask.
     */
    public static final String PREFERENCES_FIRST_TIME = "com.elsatra.game.firsttime";
    public static final String PREFERENCES_DEEP_LINK = "com.elsatra.game.deeplink";

    //Task thực hiện khi lần đầu start game
    private void FirstLaunchTask() {
        Context context = getApplicationContext();
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        //Lay gia tri mac dinh neu key PREFERENCES_FIRST_TIME khong ton tai
        boolean firstTime = settings.getBoolean(PREFERENCES_FIRST_TIME, true);
        // On the first run, a deep link stored before launch is passed to native code through
        // onDeepLink. An empty string or a missing key means no call is made.
        if (firstTime) {
            if (settings.contains(PREFERENCES_DEEP_LINK)) {
                String DeepLink = settings.getString(PREFERENCES_DEEP_LINK, "");
                if (!DeepLink.isEmpty()) {
                    Log.v("DeepLink FirstLaunchTask: ", DeepLink);
                    onDeepLink(DeepLink);
                }
            }
            // cập nhật lại thành false để knhi vào lần đầu tiên
            //Sử dụng commit để trả về giá trị
            editor.putBoolean(PREFERENCES_FIRST_TIME, false);
            editor.commit();
        }
    }

    /**
     * Sends the legacy launcher broadcast that asks for a home-screen shortcut named after
     * app_name, using the launcher icon. The shortcut reopens this activity with NEW_TASK and
     * CLEAR_TOP, and the "duplicate" extra set to false asks the launcher not to add a second
     * copy.
     */
    private void ShortcutIcon(){
        Context context = getApplicationContext();
        String shotcut = context.getResources().getString(R.string.app_name);
        Intent shortcutIntent = new Intent(context, AppActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shotcut);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
        intent.putExtra("duplicate", false);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        context.sendBroadcast(intent);
    }

    // gọi từ java thực hiện trên c++
    public static native void onDeepLink(String deepLink);

    /**
     * Only the first result is examined. A granted storage permission reports true to
     * onPermissionsResult, and a granted phone permission reports true to
     * onPhonePermissionsResult; either case returns at once. Every other outcome reports false to
     * both callbacks: a denial, an empty result from a cancelled request, or a grant for some
     * other permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.v("Permission", "Permission: "+permissions[0]+ "was "+grantResults[0]);
                //resume tasks needing this permission
                if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    onPermissionsResult(true);
                    return;
                }else if(Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                    onPhonePermissionsResult(true);
                    return;
                }

            }
        }
        onPermissionsResult(false);
        onPhonePermissionsResult(false);
    }

    // ----------------------------------- BANNER + INTERSTITIAL + REWARD ADMOB --------------------------------------
    public static void loadBannerRectAds() {
        // Posts to the UI thread, where pLoadBannerRectAds currently only logs.
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _Instance.pLoadBannerRectAds();
            }
        });
    }

    /**
     * Banner views must be created on the UI thread, so the call is posted there instead of
     * running on the caller's thread.
     */
    public static void loadBannerAds() {
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _Instance.pLoadBannerAds();
            }
        });
    }

    /**
     * Does nothing while mBannerRectAd is null.
     */
    public static void showBannerRectAds() {
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_Instance.mBannerRectAd != null) {
                    _Instance.pLoadBannerRectAds();
                    _Instance.mBannerRectAd.setVisibility(View.VISIBLE);
                    _Instance.mBannerRectAd.setEnabled(true);
                }
            }
        });
    }

    /**
     * pLoadBannerAds runs first so the banner exists. It returns at once when the banner was
     * already created, so repeated show calls do not start new loads.
     */
    public static void showBannerAds() {
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _Instance.pLoadBannerAds();
                _Instance.mBannerAd.setVisibility(View.VISIBLE);
                _Instance.mBannerAd.setEnabled(true);
            }
        });
    }

    /**
     * GONE removes the view from layout, unlike INVISIBLE, so it takes no space while hidden.
     * Disabling it also stops it from taking clicks.
     */
    public static void hideBannerRectAds() {
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_Instance.mBannerRectAd != null) {
                    _Instance.mBannerRectAd.setVisibility(View.GONE);
                    _Instance.mBannerRectAd.setEnabled(false);
                }
            }
        });
    }

    public static void hideBannerAds() {
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_Instance.mBannerAd != null) {
                    _Instance.mBannerAd.setVisibility(View.GONE);
                    _Instance.mBannerAd.setEnabled(false);
                }
            }
        });
    }

    public static boolean hasBannerRectAds() {
        return _Instance.mIsLoadBannerRectAd;
    }

    /**
     * True only after the banner's onAdLoaded, and false again after a failed load.
     */
    public static boolean hasBannerAds() {
        return _Instance.mIsLoadedBannerAd;
    }

    /**
     * The margins leave the banner a box of its own width starting at posX. For example posX 100
     * with a 320-wide ad on an 800-wide screen gives margins 100 and 380. This must run after
     * pLoadBannerAds has created adViewParams, otherwise the exception is caught and only logged.
     */
    public static void setBannerAdsPosX(int posX) {
        try {
            int width = _Instance.getWindowManager().getDefaultDisplay().getWidth();
            int widthAds = _Instance.mBannerAd.getAdSize().getWidth();
            int xRight = width - posX - widthAds;
            // Without removing the centring rule, the margins alone would not set the banner's x
            // position.
            _Instance.adViewParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            _Instance.adViewParams.setMargins(posX, 0, xRight, 0);
            // The params object is changed on the calling thread but applied on the UI thread.
            // setLayoutParams triggers a new layout there.
            _Instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _Instance.mBannerAd.setLayoutParams(_Instance.adViewParams);
                }
            });
            Log.i(TAG, "setBannerAdsPosX: width: " + width + ", widthAds: " + widthAds + ", xRight: " + xRight);
        } catch (Exception ex) {
            Log.e(TAG, "setBannerAdsPosX, error: " + ex.getMessage());
        }
    }

    /**
     * If nothing is loaded, the call only logs. Dismissal and failure events are handled by the
     * callback installed in handleInstertialAdsEvents at load time.
     */
    public static void showInterstitial( )
    {
        _Instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (_Instance.mInterstitialAd != null) {
                    _Instance.mInterstitialAd.show(_Instance);
                }
                else {
                    Log.d(TAG, "The interstitial wasn't loaded yet.");
                }
            }
        });
    }

    /**
     * A fresh full-screen callback is installed on every show. Dismissal or a show failure drops
     * the ad and clears the flag, and no reload happens here: loadRewardedVideoAd runs again only
     * through initAdsComponent.
     */
    public static void showVideo( )
    {
        _Instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (_Instance.mVideoRewardAd != null) {
                    _Instance.mVideoRewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "showVideoReward onAdDismissedFullScreenContent");
                            _Instance.mVideoRewardAd = null;
                            _Instance.mIsLoadedVideoRewardAds = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(TAG, "showVideoReward onAdFailedToShowFullScreenContent");
                            _Instance.mVideoRewardAd = null;
                            _Instance.mIsLoadedVideoRewardAds = false;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "showVideoReward onAdShowedFullScreenContent");
                        }
                    });


                    // onVideoRewardResult(true) is sent only when the SDK reports that the reward
                    // was earned. Closing the video early sends no result at all.
                    _Instance.mVideoRewardAd.show(_Instance, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.i(TAG, "showVideoReward onRewarded true");
                            onVideoRewardResult(true);
                        }
                    });
                }
                else {
                    Log.d(TAG + "Admob showVideoReward", "The video wasn't loaded yet.");
                }
            }
        });
    }

    /**
     * Native entry point that starts loading one interstitial and one rewarded ad.
     */
    public static void initComponent() {
        Log.i(TAG, "initComponent");
        _Instance.initAdsComponent();
    }
    /**
     * Implemented natively. In this class all three are called only with true: on a successful
     * load, and when a reward is earned.
     */
    public static native void onInterstitialLoaded(boolean result);
    public static native void onVideoRewardLoaded(boolean result);
    public static native void onVideoRewardResult(boolean result);

    public static boolean hasInterstitial() {
        Log.v(TAG, "hasInterstitial");
        return _Instance.mIsLoadedInterstitialAd;
    }

    public static boolean hasVideo()
    {
        Log.v(TAG, "hasVideo");
        return _Instance.mIsLoadedVideoRewardAds;
    }
    /**
     * Heuristic based on build properties: a single match on any of these fingerprint, model,
     * maker, brand, device or product patterns returns true.
     */
    public static boolean isEmulator(){
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {
            return true;
        }
        return false;
    }

    public void initAdsComponent() {
        Log.i(TAG, "-------=========== initAdsComponent ==========-------");
        loadInstertitalAds();
        loadRewardedVideoAd();
    }

    /**
     * Returns at once when an ad is already held. The load is posted to the UI thread. On success
     * the ad is stored, the flag is set, native code is told, and the full-screen callback is
     * installed. On failure only the ad reference is cleared.
     */
    public void loadInstertitalAds() {
        if (_Instance.mInterstitialAd != null) {
            return;
        }

        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.load(_Instance, getResources().getString(R.string.ads_admob_interstitial), getAdRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i(TAG, "loadInstertitalAds onAdFailedToLoad");
                        Log.d(TAG, adError.toString());
                        _Instance.mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        _Instance.mInterstitialAd = interstitialAd;
                        _Instance.mIsLoadedInterstitialAd = true;
                        onInterstitialLoaded(true);
                        // Must run after the assignment above, because handleInstertialAdsEvents
                        // returns without doing anything while mInterstitialAd is null.
                        _Instance.handleInstertialAdsEvents();
                        Log.i(TAG, "loadInstertitalAds onAdLoaded");
                    }
                });
            }
        });
    }
    /**
     * Attaches the full-screen callback to the current interstitial. Dismissal and show failure
     * both clear the ad and its flag, but only dismissal starts a new load.
     */
    private void handleInstertialAdsEvents(){
        if(_Instance.mInterstitialAd == null) {
            return;
        }

        _Instance.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "Ad was clicked.");
            }

            // After dismissal the ad is dropped and a new one is requested.
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad dismissed fullscreen content.");

                _Instance.mInterstitialAd = null;
                _Instance.mIsLoadedInterstitialAd = false;

                _Instance.loadInstertitalAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e(TAG, "Ad failed to show fullscreen content.");
                // No reload is requested after a show failure, so hasInterstitial stays false
                // until loadInstertitalAds is called again.
                _Instance.mInterstitialAd = null;
                _Instance.mIsLoadedInterstitialAd = false;
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
    }

    /**
     * Returns at once when an ad is already held. Unlike the interstitial path, RewardedAd.load is
     * called directly on the caller's thread, with this activity as context.
     */
    public void loadRewardedVideoAd() {
        Log.i(TAG, "loadRewardedVideoAd");

        if (_Instance.mVideoRewardAd != null) {
            return;
        }

        AdRequest adRequest = getAdRequest();
        RewardedAd.load(this, getResources().getString(R.string.ads_admob_video_ads), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(TAG, "loadRewardedVideoAd onRewardedAdFailedToLoad: " + adError.toString());
                mVideoRewardAd = null;
                _Instance.mIsLoadedVideoRewardAds = false;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                _Instance.mVideoRewardAd = rewardedAd;

                Log.d(TAG, "loadRewardedVideoAd Ad was loaded. | onRewardedAdLoaded");
                _Instance.mIsLoadedVideoRewardAds = true;

                // Native code learns only about successful loads. A failure changes the fields and
                // the flag but sends nothing.
                onVideoRewardLoaded(true);
            }
        });
    }

    /**
     * Builds a default request with no extras. The same kind of request is used for the banner,
     * interstitial and rewarded loads.
     */
    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void pLoadBannerRectAds() {
        Log.i(TAG, "pLoadBannerRectAds");
    }

    /**
     * Creates the banner only once, in a RelativeLayout added over the activity's frame layout,
     * aligned to the top and centred horizontally. AdSize.BANNER is 320 by 50 dp. Loading starts
     * at once, but the view stays hidden and disabled until showBannerAds. The adViewParams kept
     * here are what setBannerAdsPosX changes later.
     */
    public void pLoadBannerAds() {
        Log.i(TAG, "pLoadBannerAds");

        if(_Instance.mBannerAd != null) {
            return;
        }

        Log.i(TAG, "pLoadBannerRectAds: START INIT NEW LAYOUT FOR BANNER ADS");

        mBannerAd = new AdView(this);
        mBannerAd.setAdSize(AdSize.BANNER);
        mBannerAd.setAdUnitId(getResources().getString(R.string.ads_admob_banner_top));
        RelativeLayout layout = new RelativeLayout(this);

        adViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout.addView(mBannerAd, adViewParams);
        mFrameLayout.addView(layout);
        AdRequest adRequest = getAdRequest();
        mBannerAd.loadAd(adRequest);

        mBannerAd.setBackgroundColor(Color.BLACK);
        // The load continues while the view is GONE, so showBannerAds can reveal content that has
        // already loaded.
        mBannerAd.setVisibility(View.GONE);
        mBannerAd.setEnabled(false);

        mBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.d("AppActivity", "pLoadBannerAds onAdClicked ");
            }

            @Override
            public void onAdClosed() {
                Log.d("AppActivity", "pLoadBannerAds onAdClosed ");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("AppActivity", "pLoadBannerAds onAdFailedToLoad: " + adError);
                _Instance.mIsLoadedBannerAd = false;
            }

            @Override
            public void onAdImpression() {
                Log.d("AppActivity", "pLoadBannerAds onAdImpression ");
            }

            @Override
            public void onAdLoaded() {
                Log.d("AppActivity", "pLoadBannerAds onAdLoaded ");
                _Instance.mIsLoadedBannerAd = true;
            }

            @Override
            public void onAdOpened() {
                Log.d("AppActivity", "pLoadBannerAds onAdOpened ");
            }
        });


    }

    protected PendingIntent pendingIntent;

    // ----------------------------------- CLIPBOARD -----------------------------------------------------
    public static void copyTextToClipboard(final String text) {
        // Runs on the UI thread and replaces the current primary clip with plain text labelled
        // "clipboard".
        _Instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) _Instance.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("clipboard",text);
                clipboard.setPrimaryClip(clip);
            }
        });

    }

    // ----------------------------------- GAME FUNCTION -----------------------------------------------------
    public static String getAdUserId() {
        // getAdUserId and getPushToken both return an empty string.
        return "";
    }

    public static String getPushToken() {
        return "";
    }

    public void trackEvent() {
    }

    /**
     * Posts message code 1001 with an Intent that carries status as the "status" extra. Nothing is
     * sent while the handler is null.
     */
    public void updatePayResult() {
        if (this.uiMessageHandler != null) {
            Intent intent = new Intent();
            intent.putExtra("status", this.status);

            Message message = new Message();
            message.what = 1001;
            message.obj = intent;
            this.uiMessageHandler.sendMessage(message);
        }
    }

    // ----------------------------------- PLATFORM FUNCTION -----------------------------------------------------
    public static String getMobileOSVersion() {
        // Build.VERSION.RELEASE is the user-visible version string. If an exception is thrown, it
        // is ignored and the empty default is returned.
        String version = "";
        try {
            version = Build.VERSION.RELEASE;
        }catch (Exception ex){}

        Log.i(TAG, "Device OS version: "+ version);
        return version;
    }

    // ----------------------------------- FACEBOOK FUNCTION -----------------------------------------------------
    public static void sharedFacebookLink(final String link){
        // The share request is queued on the Cocos2d-x GL thread through Cocos2dxHelper, not on
        // the UI thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GameChannel.getInstance().sharedLinkFacebook(link);
            }
        });
    }

    public static void showSharedFB() {
        Log.i(TAG, "showSharedFB");
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared link is this app's store page, built by getLinkRateApp. The quote and
                // hashtag come from string resources.
                GameChannel.getInstance().sharedFacebookContent(_Instance.getLinkRateApp("https://play.google.com/store/apps/details"), _Instance.getResources().getString(R.string.content_quote), _Instance.getResources().getString(R.string.content_hashtag));
            }
        });
    }

    /**
     * Appends this package as the id query parameter. For example, base "B" with package "p.q"
     * gives "B?id=p.q".
     */
    public String getLinkRateApp(String base) {
        return String.format("%s?id=%s", base, this.getPackageName());
    }

    public static void showFanpage() {
        Log.i(TAG, "showFanpage");
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // The app-link resource is used when the Facebook app or Facebook Lite is
                // installed, and the web link resource otherwise.
                if(isFacebookInstalled()) {
                    intent = _Instance.openLinkIntentForUrl(_Instance.getResources().getString(R.string.link_fb_app));
                }
                else {
                    intent = _Instance.openLinkIntentForUrl(_Instance.getResources().getString(R.string.link_fb));
                }

                _Instance.startActivity(intent);
            }
        });
    }

    /**
     * Checks the main Facebook package first and the Lite package only when the first is missing.
     */
    public static boolean isFacebookInstalled() {
        boolean result = isPackageInstalled("com.facebook.katana");
        if(!result) {
            result = isPackageInstalled("com.facebook.lite");
        }

        return result;
    }

    public static boolean isFacebookMessengerInstalled() {
        boolean result = isPackageInstalled("com.facebook.orca");
        if(!result) {
           result = isPackageInstalled("com.facebook.mlite");
        }

        return result;
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is the path
     * that returns false. A null PackageManager also returns false.
     */
    public static boolean isPackageInstalled(String packageName) {
        Log.v("HELPER", "isPackageInstalled -> " + packageName);
        boolean result = false;
        PackageManager pm = _Instance.getApplicationContext().getPackageManager();

        if (pm != null) {
            try {
                pm.getPackageInfo(packageName, 0);
                Log.v("HELPER", "isPackageInstalled -> " + "INSTALLED");
                result= true;
            } catch(PackageManager.NameNotFoundException e) {
                Log.v("HELPER", "isPackageInstalled -> " + "NOT INSTALLED");
            }
        }

        return result;
    }

    public static void showMessageFB(final String link) {
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The last path segment of the link is taken as the id. For example, "a/b/page"
                // gives "page". split drops trailing empty strings, so "a/b/page/" also gives
                // "page", and an empty link gives an empty id.
                String temp[] = link.split("/");
                int count = temp.length;
                String myAppID = temp[count - 1];
                Log.i(TAG, " showMessageFB My app: " + myAppID);
                // Opens the Messenger web address for that id through any app that handles it.
                Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.me/"+myAppID));
                // Start the native Facebook Messenger app with the shared content
                _Instance.startActivity(shareIntent);
            }
        });
    }

    // ----------------------------------- REMIND + RATE APP -----------------------------------------------------
    public void remind() {
    }

    public static void rate() {
        Log.v("rate", "rateApp");
        _Instance.rateApp();
    }

    public void rateApp() {
        try {
            // Tries the store app's market scheme first. When no activity handles it,
            // ActivityNotFoundException triggers the web store page as a fallback.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    public Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getLinkRateApp(url)));
        // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it as its own task in recents.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    // ----------------------------------- MORE GAME -----------------------------------------------------
    public static void showMoreApp() {
        Log.i(TAG, "showMoreApp");
        _Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same fallback as rateApp: the market link resource first, and the plain web
                    // link resource if no activity can open it.
                    Intent intent = _Instance.openLinkIntentForUrl(_Instance.getResources().getString(R.string.link_moregame_market));
                    _Instance.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = _Instance.openLinkIntentForUrl(_Instance.getResources().getString(R.string.link_moregame_normal));
                    _Instance.startActivity(intent);
                }
            }
        });
    }

    public Intent openLinkIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Finds activities for the prototype's action and MIME type and keeps only those in
     * allowedChoices. Each kept target gets its own copy of the prototype. When no target is
     * allowed, or none resolves, a plain chooser over the prototype is returned instead.
     */
    public Intent generateCustomChooserIntent(Intent prototype, String[] allowedChoices)
    {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        List<HashMap<String, String>> intentMetaInfo = new ArrayList<HashMap<String, String>>();
        Intent chooserIntent;

        Intent dummy = new Intent(prototype.getAction());
        dummy.setType(prototype.getType());
        // The probe intent carries only the action and type, so extras in the prototype do not
        // affect which activities are found.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(dummy, 0);

        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {

                // only the listed packages are offered
                if (resolveInfo.activityInfo != null && !Arrays.asList(allowedChoices).contains(resolveInfo.activityInfo.packageName)) {
                    continue;
                }

                HashMap<String, String> info = new HashMap<String, String>();
                info.put("packageName", resolveInfo.activityInfo.packageName);
                info.put("className", resolveInfo.activityInfo.name);
                info.put("simpleName", String.valueOf(resolveInfo.activityInfo.loadLabel(getPackageManager())));
                intentMetaInfo.add(info);
            }

            if (!intentMetaInfo.isEmpty()) {
                // sorted by name
                Collections.sort(intentMetaInfo, new Comparator<HashMap<String, String>>()
                {
                    @Override
                    public int compare(HashMap<String, String> map1, HashMap<String, String> map2)
                    {
                        // String.compareTo is case-sensitive, so labels starting with a capital
                        // letter sort before lowercase ones.
                        return map1.get("simpleName").compareTo(map2.get("simpleName"));
                    }
                });

                // create the custom intent list
                for (HashMap<String, String> metaInfo : intentMetaInfo) {
                    Intent targetedShareIntent = (Intent) prototype.clone();
                    targetedShareIntent.setPackage(metaInfo.get("packageName"));
                    targetedShareIntent.setClassName(metaInfo.get("packageName"), metaInfo.get("className"));
                    targetedShareIntents.add(targetedShareIntent);
                }

                // The last target becomes the chooser's main intent. It is removed from the list
                // so that EXTRA_INITIAL_INTENTS does not list it a second time. For example, with
                // labels sorted as "Alpha", "Beta", Beta is the main intent and Alpha is the
                // extra.
                chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1), getString(R.string.txt_shared));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] { }));
                return chooserIntent;
            }
        }

        chooserIntent = Intent.createChooser(prototype, getString(R.string.txt_shared));
        return chooserIntent;
    }


    // ================================== ANALYTICS CONTENT =========================================
    public static void trackingEventIAP(final String eventName, final String productName, final String productId, final String currencyType, final float price, final int quantity, final boolean isAppsFlyer, final boolean isFirebase){
        // Forwards the purchase to GameChannel on the GL thread only when isFirebase is true.
        // Otherwise the call does nothing.
        if(isFirebase) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("AppActivity-IAP-FB", "EventName: " + eventName + " | ProductName: " + productName + " | ProductId: " + productId + " | Price: " + price + " | Quantity: " + quantity + " | Currency: " + currencyType);
                    GameChannel.getInstance().trackingPurchaseIAP(eventName, productName, price, productId, quantity, currencyType);
                }
            });
        }
    }

    public static void trackingEventPurchaseDeposit(final String eventName, final String currency, final float price, final float valueToSum, final boolean isAppsFlyer, final boolean isFirebase){
        // Same pattern as trackingEventIAP. valueToSum is logged but not passed on to GameChannel.
        if(isFirebase) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("AppActivity-Deposit-FB", "EventName: " + eventName + " | Amount: " + price + " | Currency: " + currency + " | valueToSum" + valueToSum);
                    GameChannel.getInstance().trackingPurchaseDeposit(eventName, currency, price);
                }
            });
        }
    }


    public static void trackingEventOneParam(final String eventName, final String paramName, final String paramContent, final float paramFloat, final float valueToSum, final boolean isAppsFlyer, final boolean isFirebase){
        // Same pattern: forwarded only when isFirebase is true, with the string value, the float
        // value and valueToSum.
        if(isFirebase) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("AppActivity-FB", "EventName: " + eventName + " | ParamName: " + paramName + " | paramStringVal: " + paramContent + " | paramFloatVal: " + paramFloat + " | valueToSum: " + valueToSum );
                    GameChannel.getInstance().trackingEventOneParam(eventName, paramName, paramContent , paramFloat, valueToSum);
                }
            });
        }
    }

    public static void trackingEventTwoParam(final String eventName, final String paramName, final String paramName2, final String paramContent, final float paramFloat, final float valueToSum, final boolean isAppsFlyer, final boolean isFirebase){
        // Same pattern as trackingEventOneParam, with a second parameter name.
        if(isFirebase) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("AppActivity-FB", "EventName: " + eventName + " | ParamName: " + paramName + " | paramStringVal: " + paramContent + " | paramFloatVal: " + paramFloat + " | valueToSum: " + valueToSum);
                    GameChannel.getInstance().trackingEventTwoParam(eventName, paramName, paramName2, paramContent, paramFloat, valueToSum);
                }
            });
        }
    }

    /**
     * For each signing certificate, computes a digest with the "SHA" algorithm name, which Java
     * maps to SHA-1, and logs it Base64-encoded at error level. Any exception is ignored.
     */
    private void getAppKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest msgDigest = MessageDigest.getInstance("SHA");
                msgDigest.update(signature.toByteArray());
                Log.e("Hash key", "Hash key= " + new String(Base64.encode(msgDigest.digest(), Base64.DEFAULT)));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.v("GG-API", "onConnectionFailed");
    }
}
