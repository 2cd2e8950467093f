package com.lantevik.mianliao.net;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantevik.mianliao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app-wide static helpers: logging, the server URL, network and storage checks, URL
 * encoding, text and spans, intents, validators and files. Several helpers go by more than one
 * name; the extra names only call the first one.
 */
public final class Logger {

    /** Set by init from R.bool.debug. */
    public static boolean DEBUG;

    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    /** Letters, digits and "_", 4 to 31 of them (the login screen takes no shorter login name). */
    public static final Pattern USER_NAME_PATTERN = Pattern.compile("^\\w{4,31}$");

    /** 1 to 20 characters without white space, so that an @-mention of the nick ends after it. */
    public static final Pattern NICKNAME_PATTERN = Pattern.compile("^\\S{1,20}$");

    /** An @-mention: "@" and the name, up to the next white space or "@". */
    public static final Pattern MENTION_PATTERN = Pattern.compile("@[^\\s@]+");
    public static final Pattern REF_PATTERN = MENTION_PATTERN;
    public static final Pattern REF_FRIEND_PATTERN = MENTION_PATTERN;
    public static final Pattern REF_STYLE = MENTION_PATTERN;

    /** 2 to 20 characters, not starting or ending with white space. */
    private static final Pattern NAME_PATTERN = Pattern.compile("^\\S.{0,18}\\S$");
    /** Digits and "-", 7 to 20 of them, with an optional leading "+". */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[\\d-]{7,20}$");
    /** 5 to 12 digits, not starting with 0. */
    private static final Pattern QQ_PATTERN = Pattern.compile("^[1-9]\\d{4,11}$");

    private static Context appContext;
    private static String serverUrl;

    private Logger() {
    }

    /**
     * Reads the debug flag and the server URL from the resources. Called once from the
     * Application.
     */
    public static void init(Context c) {
        appContext = c.getApplicationContext();
        DEBUG = c.getResources().getBoolean(R.bool.debug);
        int domain = c.getResources().getBoolean(R.bool.use_dev_server)
                ? R.string.server_domain_dev : R.string.server_domain_prod;
        serverUrl = "http://" + c.getString(domain) + "/";
    }

    /**
     * The API server, ending in "/".
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getBaseUrl() {
        return getServerUrl();
    }

    public static boolean isDebugMode(Context c) {
        return c.getResources().getBoolean(R.bool.debug);
    }

    /**
     * Whether news rows show their source; only in debug mode.
     */
    public static boolean isSourceVisible(Context c) {
        return isDebugMode(c);
    }

    // Logging

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    // Network and encoding

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * URL-encodes s as UTF-8; null gives "".
     */
    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * URL-decodes s with the platform default charset; a malformed escape, such as a stray '%',
     * gives s as it is.
     */
    public static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    public static String encode(String s) {
        return urlEncode(s);
    }

    public static String encodeValue(String s) {
        return urlEncode(s);
    }

    /**
     * The body of an outgoing chat message: URL-encoded, as the receivers decode it.
     */
    public static String formatOutgoing(String message) {
        return urlEncode(message);
    }

    // Text

    /**
     * Sets the text of the TextView with the given id inside root.
     */
    public static void setText(View root, int id, CharSequence text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void setTextById(View root, int id, CharSequence text) {
        setText(root, id, text);
    }

    public static void setViewText(View root, int id, CharSequence text) {
        setText(root, id, text);
    }

    /**
     * Colours every occurrence of keyword in text, in bold if asked. The spans already in text
     * are kept. An empty text or keyword gives text back unchanged.
     */
    public static CharSequence highlight(CharSequence text, CharSequence keyword, int color,
            boolean bold) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        String str = text.toString();
        String key = keyword.toString();
        for (int i = str.indexOf(key); i >= 0; i = str.indexOf(key, i + key.length())) {
            int end = i + key.length();
            s.setSpan(new ForegroundColorSpan(color), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                s.setSpan(new StyleSpan(Typeface.BOLD), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    public static CharSequence highlight(CharSequence text, CharSequence keyword, int color) {
        return highlight(text, keyword, color, false);
    }

    /**
     * Colours every match of pattern in text, keeping the spans already in text.
     */
    public static CharSequence highlight(CharSequence text, Pattern pattern, int color) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static CharSequence highlightText(CharSequence text, CharSequence keyword, int color,
            boolean bold) {
        return highlight(text, keyword, color, bold);
    }

    public static CharSequence highlightText(CharSequence text, Pattern pattern, int color) {
        return highlight(text, pattern, color);
    }

    public static CharSequence highlightColor(CharSequence text, CharSequence keyword, int color,
            boolean bold) {
        return highlight(text, keyword, color, bold);
    }

    public static CharSequence formatHighlight(CharSequence text, CharSequence keyword, int color) {
        return highlight(text, keyword, color);
    }

    public static CharSequence highlightPattern(CharSequence text, Pattern pattern, int color) {
        return highlight(text, pattern, color);
    }

    public static CharSequence colorize(CharSequence text, Pattern pattern, int color) {
        return highlight(text, pattern, color);
    }

    /**
     * Sets the text size of every occurrence of keyword in text; size is in dip if dip is true,
     * else in pixels. The spans already in text are kept.
     */
    public static CharSequence highlightSize(CharSequence text, CharSequence keyword, int size,
            boolean dip) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        String str = text.toString();
        String key = keyword.toString();
        for (int i = str.indexOf(key); i >= 0; i = str.indexOf(key, i + key.length())) {
            s.setSpan(new AbsoluteSizeSpan(size, dip), i, i + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * The text to insert for a picked friend: display, with name coloured inside it (callers
     * pass the same string twice, so the whole of it is coloured).
     */
    public static CharSequence createRefSpan(String name, String display, int color) {
        return highlight(display, name, color);
    }

    /**
     * A relative date and time, e.g. "5 minutes ago"; dates are shown after a week. Needs init.
     */
    public static CharSequence formatTime(long time) {
        return DateUtils.getRelativeDateTimeString(appContext, time, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, 0);
    }

    public static CharSequence formatRelativeTime(long time) {
        return formatTime(time);
    }

    public static String lineSeparator() {
        return System.getProperty("line.separator");
    }

    // Validators

    public static boolean isValidName(String name) {
        return NAME_PATTERN.matcher(name).matches();
    }

    public static boolean isValidPhone(String phone) {
        return PHONE_PATTERN.matcher(phone).matches();
    }

    public static boolean isValidQq(String qq) {
        return QQ_PATTERN.matcher(qq).matches();
    }

    public static boolean isValidEmail(String email) {
        return EMAIL_PATTERN.matcher(email).matches();
    }

    // Intents

    /**
     * Opens uri with ACTION_VIEW. type is the MIME type or null; flags are added to the intent
     * (FLAG_ACTIVITY_NEW_TASK when c is not an Activity).
     */
    public static void startBrowser(Context c, Uri uri, String type, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(flags);
        c.startActivity(intent);
    }

    public static void openUri(Context c, Uri uri, String type, int flags) {
        startBrowser(c, uri, type, flags);
    }

    public static void openUrl(Context c, String url, String type, int flags) {
        startBrowser(c, Uri.parse(url), type, flags);
    }

    /**
     * Same as startBrowser.
     */
    public static void log(Context c, Uri uri, String type, int flags) {
        startBrowser(c, uri, type, flags);
    }

    /**
     * Opens the mail app on a new message to address.
     */
    public static void sendEmail(Activity activity, String address) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    public static void composeEmail(Activity activity, String address) {
        sendEmail(activity, address);
    }

    /**
     * Opens the dialer with the number filled in; nothing is called without the user.
     */
    public static void dial(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void call(Activity activity, String number) {
        dial(activity, number);
    }

    public static void callPhone(Activity activity, String number) {
        dial(activity, number);
    }

    /**
     * Puts text on the clipboard, labelled with the string labelRes.
     */
    public static void copyText(Context c, int labelRes, String text) {
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(c.getString(labelRes), text));
    }

    // Package and device

    /**
     * This app's PackageInfo, or null if it can't be read.
     */
    public static PackageInfo getPackageInfo(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Device and app version fields sent along with feedback.
     */
    public static Map<String, String> getDeviceParams(Context c) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        PackageInfo info = getPackageInfo(c);
        params.put("app_version", info == null ? "" : info.versionName);
        return params;
    }

    /**
     * A black-on-white QR code of data, size pixels square, or null if it can't be encoded.
     */
    public static Bitmap createQrCode(String data, int size) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // Files

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The shared Pictures folder, created if missing.
     */
    public static File getPictureDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies from into to; false on any I/O error.
     */
    public static boolean copyFile(File from, File to) {
        try {
            ImagePicker.copy(new FileInputStream(from), to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes the file at path; a null path does nothing.
     */
    public static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void deleteFile(String path) {
        delete(path);
    }
}
