/*
 * Standalone helpers for request signing, polyline decoding, duration rounding and device or app
 * description strings; no state is kept between calls.
 */
package com.gallavo.rider.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.gallavo.rider.data.RSLatLng;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Base64.DEFAULT encodes the 20-byte HMAC-SHA1 digest as 28 characters with one '=' pad and
     * adds a line break; the swaps change only '+' and '/' and leave both in place.
     */
    public static String signHmacSha1(final byte[] secret, final String challenge) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {

        final SecretKeySpec key = new SecretKeySpec(secret, "HmacSHA1");
        final Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);

        final byte[] rawHmac = mac.doFinal(challenge.getBytes(Charset.forName("UTF-8")));

        final String sig = Base64.encodeToString(rawHmac, Base64.DEFAULT);
        return sig.replace('+', '-').replace('/', '_');
    }

    /**
     * Decodes the Encoded Polyline Algorithm Format: each point is a latitude delta then a
     * longitude delta, each a run of 5-bit chunks, summed and scaled by 1e-5. The input must end
     * on a complete pair, and an empty string gives an empty list.
     */
    public static List<RSLatLng> decode(String encoded) {

        List<RSLatLng> poly = new ArrayList<RSLatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 1;
            do {
                // With result starting at 1, each continuation chunk adds chunk+31; the extras
                // telescope to 1<<shift, which the last chunk's chunk-1 cancels. b >= 0x1f is the
                // usual char-63 >= 32 continuation test.
                b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            // Odd values are negative; e.g. '@' gives result 1 and a delta of -1, while '?' gives
            // 0.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            shift = 0;
            result = 1;
            do {
                b = encoded.charAt(index++) - 63 - 1;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            poly.add(new RSLatLng(lat * 1e-5, lng * 1e-5));
        }
        return poly;
    }

    public static int getRoundedDuration(double seconds) {
        // Seconds become minutes rounded half up: 90 s is 1.5 and gives 2, and 89 s gives 1.
        BigDecimal duration = new BigDecimal(seconds / 60);
        // Round to a whole number of minutes
        duration = duration.setScale(0, RoundingMode.HALF_UP);
        return duration.intValue();
    }

    public static String getSoftwareVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter of each whitespace-separated word; leading non-letters keep the
     * flag set, so "3dphone x" becomes "3Dphone X". Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes must name a string resource; when the label is a literal it is 0, and getString
        // cannot resolve it.
        return context.getString(stringId);
    }

    public static String getVersionName(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }



}
