/*
 * Static bridge between native game code and Android: native code calls the jni-prefixed methods
 * to trigger login, purchase, sharing and intent actions, many of them forwarded to the
 * GameChannel singleton, and results go back to native code through the methods declared native.
 * init must store a Context first, because the storage, device, network and intent helpers read
 * that shared static field. Storage paths use the app's external cache directory when external
 * storage is mounted and that directory exists, and fall back to the internal files directory
 * otherwise.
 */
package com.hn.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.hn.market.export.GameChannel;

import java.io.File;
import java.io.IOException;

public class PlatformHelper {
    /**
     * Set only by init; helpers that dereference it throw NullPointerException if init has not run
     * yet.
     */
    private static Context sContext;

    private static String sClientinfo;
    private static String serial_no;


    public static int RESULT_LOAD_IMAGE = 11;
    public static final int ID_COMMAND_LOGOUTFB = 1000;
    public static final int ID_COMMAND_CANCELFB = 1001;
    public static final int ID_COMMAND_ERRORFB = 1002;
    public static final int ID_COMMAND_SCANMEDIA = 1003;
    public static final int ID_COMMAND_SHOW_WAIT = 1004;
    public static final int ID_COMMAND_HIDE_WAIT = 1005;

    public static final int ID_COMMAND_CANCELGG = 1006;
    public static final int ID_COMMAND_ERRORGG = 1007;
    /**
     * receiveInvatableFriendsFB passes this code as the command argument of nativeReceiveGraphFb.
     */
    public static final int ID_COMMAND_INVITABLE_FRIENDS = 1008;
    public static final int ID_COMMAND_FB_FRIENDS = 1009;
    public static void jniInitAppFlyer(String devKey)
    {
        GameChannel.getInstance().callInitAppFlyer(devKey);
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static String getOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String pathAvatar = "avatartemp.png";

    /**
     * Builds the avatar file under getPathStorage and creates it if it is absent; IOExceptions are
     * swallowed, so the returned File may not exist on disk.
     */
    private static File getTempFile() {
        File file = new File(getPathStorage(), pathAvatar);
        try {
            // This must run before createNewFile, which cannot create missing parent directories.
            createRootFolder();
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    private static Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Picks the external cache path only if media is mounted and that directory already exists;
     * otherwise, or if any exception occurs during the check, it returns the internal files path.
     */
    public static String getPathStorage() {
        // Computed before the try so that every branch, including the catch, can return it.
        String pathInternal = getAbsolutePathOnInternalStorage();
        try {
            if (isExternalStorageWriteable()) {

                String pathExternal = getAbsolutePathOnExternalStorage();
                File file = new File(pathExternal);
                if (file.exists()) {
                    return pathExternal;
                } else {
                    return pathInternal;
                }
            } else {
                return pathInternal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return pathInternal;
        }
    }

    //Lấy path trên internal storage(lưu file riêng của app, ko chứa trong external)
    public static String getAbsolutePathOnInternalStorage() {
        return sContext.getFilesDir().getAbsolutePath();
    }

    //Lấy path trên external storage
    public static String getAbsolutePathOnExternalStorage() {
        String path = "";
        if (sContext == null) { //ko nên xảy ra
            // Without a context this falls back to the root of shared external storage instead of
            // the app-specific cache directory; the concatenation turns the File into its path
            // string.
            path += Environment.getExternalStorageDirectory();
        } else {
            path = sContext.getExternalCacheDir().getAbsolutePath();
        }
        return path;
    }

    /**
     * Same directory and file name that getTempFile writes to.
     */
    public static String getPathAvatar() {
        return getPathStorage() + "/" + pathAvatar;
    }

    public static void createRootFolder() {
        File folder = new File(getPathStorage());
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Unlike getPathStorage, this returns the shared external storage root whenever media is
     * mounted, without checking that any directory exists.
     */
    public static String getImagePathStorage() {
        String pathInternal = sContext.getFilesDir().getPath();
        try {
            if (isExternalStorageWriteable()) {
                return Environment.getExternalStorageDirectory().getPath();
            } else
                return pathInternal;
        } catch (Exception e) {
            e.printStackTrace();
            return pathInternal;
        }
    }

    public static boolean isExternalStorageWriteable() {
        String extStorageState = Environment.getExternalStorageState();
        // Only the read-write mounted state passes; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }

    public static String getDeviceID() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Pipe-separated DEVICE|versionName|PRODUCT|MODEL; for example, versionName 1.0 gives
     * DEVICE|1.0|PRODUCT|MODEL, and a failed package lookup leaves that field empty, giving
     * DEVICE||PRODUCT|MODEL.
     */
    public static String getClientInfo() {
        String version = "";
        try {
            PackageInfo pInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Build.DEVICE + "|"
                + version + "|"
                + Build.PRODUCT + "|"
                + Build.MODEL;
    }

    public static String getDeviceName() {
        String version = "";
        try {
            PackageInfo pInfo = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Build.MODEL;
    }

    public static boolean isInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only with an active network that is both available and connected; no active network
        // gives false, and each clause queries the active network again.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private static native void nativeReceiveLoginFB(String fbId, String email, String name, String token);

    /**
     * Forwards a finished Facebook login to native code; receiveGG does the same for Google
     * without a name.
     */
    public static void receiveFB(String id, String email, String name, String token) {
        nativeReceiveLoginFB(id, email, name, token);
    }

    private static native void nativeReceiveLoginGG(String googleId, String email, String token);

    public static void receiveGG(String id, String email, String token) {
        nativeReceiveLoginGG(id, email, token);
    }

    public static native void nativeSharedFBSuccess(int result);

    public static native void nativeInviteRequestSucceed(String to);

    public static native void nativeUploadAvatar(String imageBytes);

    public static native void nativeUploadAvatarOpenId(String imageBytes);


    public static void jniVibration() {

    }

    public static void jniInviteMessage() {
    }

    public static void jniInviteFbFriend() {

    }

    public static void receiveInvatableFriendsFB(String listFriend){
        nativeReceiveGraphFb(ID_COMMAND_INVITABLE_FRIENDS, listFriend);
    }
    private static native void nativeReceiveGraphFb(int command, String listFriend);

    public static void jniInviteFB(String title, int idMessage) {
        GameChannel.getInstance().inviteFriend(idMessage,title) ;
    }

    public static void jniLoginFB() {
        GameChannel.getInstance().callLoginFacebook();
    }

    public static void jniLogoutGoogle() {
        GameChannel.getInstance().callLogoutGoogle();
    }

    public static void jniLoginGoogle() {
        GameChannel.getInstance().callLoginGoogle();
    }


    public static void jniLogoutFb() {
        GameChannel.getInstance().callLogoutFb();
    }

    public static void jniTakeAvatar() {
        GameChannel.getInstance().callLoadAvatarImage();
    }

    public static native void nativeCallbackPlatform(int type, String callback);

    public static native void nativeInternetChanged(boolean check);

    public static native void nativeVerifyToken(String token, String pion_uid, String client_info, String device_id, String platform, String os_ver);

    public static void jniViewUrl(String url) {
        try {
            PackageInfo pinfo = sContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            int versionCode = pinfo.versionCode;
            int check = url.indexOf("www.facebook");
            Intent intent;
            if (versionCode >= 3002850 && check >= 0) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            sContext.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            sContext.startActivity(intent);
        }
    }

    public static void jniCallViber(String link) {
    }

    /**
     * Opens the dialer pre-filled rather than placing a call; the number is trimmed and
     * URI-encoded, so " 123 " becomes tel:123.
     */
    public static void jniCallPhone(String num) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + Uri.encode(num.trim())));
        // NEW_TASK allows starting the activity from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * Shows a chooser for a plain-text message to mailSender with a fixed subject; if no app can
     * handle it, the exception is swallowed silently.
     */
    public static void jniSendMail(String mailSender, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailSender});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Request Support");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            sContext.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
        }

    }

    public static void jniCopy(String link) {
    }

    /**
     * Tries the store app's market scheme with the given package id first, then the web URL when
     * no activity handles it; a failure of the fallback propagates.
     */
    public static void jniViewStore(String url) {

        try {
            sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
        } catch (android.content.ActivityNotFoundException anfe) {
            sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
        }
    }

    public static int jniLevelWifi() {
        return 1;

    }

    public static void jniShowEvent(String title, String message) {

    }

    public static String jniGetFbToken() {
        return GameChannel.getInstance().callGetFbToken();
    }

    /**
     * Unlike isInternetConnection, this checks the mobile and Wi-Fi networks separately and also
     * counts a network that is still connecting; other network types are ignored.
     */
    public static boolean jniCheckConnection() {
        ConnectivityManager conMan = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobile = false;
        boolean wifi = false;
        NetworkInfo mNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mNetworkInfo != null) {
            // We have network we like to use
            mobile = mNetworkInfo.isConnectedOrConnecting();
        }

        mNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mNetworkInfo != null) {
            // We have network we like to use
            wifi = mNetworkInfo.isConnectedOrConnecting();
        }
        System.out.println(mobile + " net " + wifi);
        return mobile || wifi;

    }


    /**
     * The purchase and consume calls here only forward their arguments to GameChannel.
     */
    public static void jniBuyIAP(String sku) {
        GameChannel.getInstance().buyItem(sku);
    }


    public static void jniBuyIAPGoogle(String sku, String devPayload) {
        GameChannel.getInstance().buyItem(sku, devPayload);
    }

    public static void jniConsume(String tokenId) {
        GameChannel.getInstance().consume(tokenId);
    }

    public static void jniSendFriendMessage(String jsonFriendId){
        GameChannel.getInstance().sendFbMessage(jsonFriendId);
    }
    public static void jniSendInviteRequest(String to,String mess){
        GameChannel.getInstance().sendInviteRequest(to, mess);
    }


}
