/*
 * Migrates data left by a legacy app: purchased tickets from the inv table of the _alloy_
 * database, the legacy app id and login fields from the titanium shared preferences, and the
 * version of the terms the user accepted. Each ticket row is matched against a Catalog and becomes
 * either a one-item Observable or an error Observable, and these are merged into one list.
 * Titanium preference keys are SHA-1 hex digests of a name plus a fixed suffix, and their values
 * are stored as URL-safe Base64 text. Public methods other than getTitaniumAuthTuple do their work
 * right away and wrap the result in an Observable.
 */
package com.gallavo.drateza;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.catalog.ProductMeta;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.utils.TimeUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import timber.log.Timber;

@ApplicationScope
public class MigrationManager {

  /**
   * Preferences file shared by the terms reader and writer; the two must use the same file name
   * and key.
   */
  private static final String TERMS_SHARED_PREFS = "termsSharedPrefs";
  private static final String KEY_LAST_SEEN_TERMS_VERSION =
      "keyLastSeenTerms";

  // Terms version users must have accepted; any older stored version forces the terms prompt.
  private static final int CURRENT_TERMS_VERSION = 1;


  /**
   * Static, so every instance shares it; it is held while the legacy ticket table is read.
   */
  private static final Object databaseLock = new Object();
  /**
   * Only whether this directory exists is checked; the values themselves are read through Context
   * from the preferences named titanium.
   */
  private static final String TITANIUM_SHARED_PREFS_PATH =
      "/data/data/com.drateza.transitsherpa.uat.trimet.riderapp/shared_prefs";
  /**
   * Preference key whose value is the legacy app id in URL-safe Base64.
   */
  private static final String LEGACY_APP_ID_KEY =
      "62005b636fc222e3b84ab504cac701e26882e5b0";
  /**
   * Set by MigrationManager_MembersInjector after the constructor runs.
   */
  @Inject CatalogManager catalogManager;

  @Inject public MigrationManager() {
  }

  /**
   * Any failure while opening or reading, including a missing database file or a non-numeric id
   * that throws while a row is mapped, is caught, and the method then emits an empty list instead
   * of an error.
   */
  public Observable<List<PurchasedProduct>> getLegacyTicketsFromDatabaseOrNone(
      final Context context, Catalog catalog) {
    Timber.d("getLegacyTicketsFromDatabaseOrNone");
    List<PurchasedProduct> result;
    synchronized (databaseLock) {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      DBOpenHelper helper = null;
      try {
        // When the file is missing, the thrown exception goes to the catch block, so the caller
        // gets an empty list.
        File alloyFile = context.getDatabasePath("_alloy_");
        if (alloyFile != null && alloyFile.exists()) {
          helper = new DBOpenHelper(context, "_alloy_", 1);
          db = helper.getReadableDatabase();
        } else {
          Timber.d("alloy file doesn't exist");
          throw new Exception("file doesn't exist");
        }
        String[] columns =
            { "k", "e", "w", "r", "v", "n", "o", "d", "l", "y", "i", "p", "a", "s" };
        if (!db.isOpen()) {
          throw new RuntimeException("Could not open legacy database");
        }
        Timber.d("getLegacyTicketsFromDatabseOrNone() before");
        // Empty selection, grouping and limit strings put no filter on the query, so it returns
        // all rows of inv with the 14 listed columns in order; mapRowToProduct reads them by
        // position.
        cursor = db.query("inv", columns, "", new String[0], "", "", "", "");
        Timber.d("getLegacyTicketsFromDatabseOrNone() after");
        // Each row is mapped while the cursor is still open; Observable.just and Observable.error
        // keep the values already built, so the merge below still works after finally closes the
        // cursor.
        List<Observable<PurchasedProduct>> products = new ArrayList<Observable<PurchasedProduct>>();
        if (cursor.moveToFirst()) {
          while (!cursor.isAfterLast()) {
            products.add(mapRowToProduct(cursor, catalog));
            cursor.moveToNext();
          }
        }
        // With no rows this emits an empty list; if any row produced an error Observable, the
        // merged stream ends with that error.
        return Observable.merge(products).toList();
      } catch (Throwable ex) {
        Timber.w(ex, "tried opening cursor");
        result = new ArrayList<PurchasedProduct>();
      } finally {
        if (cursor != null) {
          Timber.d("Closing cursor");
          cursor.close();
        }
        if (db != null) {
          Timber.d("Closing db");
          db.close();
        }
        if (helper != null) {
          Timber.d("Closing db helper");
          helper.close();
        }
      }
    }
    // Reached only through the catch block, with result set to an empty list.
    return Observable.just(result);
  }

  /**
   * If there is a legacy app id, it will be returned
   * @param context Object to use to read out sharedPrefs
   * @return Observable which may or may not have data in it
   */
  public Observable<String> tryGetLegacyAppId(Context context) {
    File alloyFile = new File(TITANIUM_SHARED_PREFS_PATH);
    if (!alloyFile.exists()) {
      Timber.d("Could not find Titanium SharedPrefs - skipping migration");
      return Observable.just(null);
    }
    String sharedPrefsKey =
        "titanium";
    SharedPreferences sharedPrefs = context.getSharedPreferences(sharedPrefsKey, Context.MODE_PRIVATE);
    String key = LEGACY_APP_ID_KEY;
    String encodedLegacyAppId = sharedPrefs.getString(key, null);
    if (encodedLegacyAppId == null) {
      return Observable.just(null);
    }
    String legacyAppId = new String(Base64.decode(encodedLegacyAppId.getBytes(), Base64.URL_SAFE));
    Timber.d("Read out legacy appId: '%s'", legacyAppId);
    return Observable.just(legacyAppId);
  }

  /**
   * Returns null when the user JSON is missing, cannot be parsed, has no mobilenumber, or when any
   * of app id, session id, uid or phone is null or empty.
   */
  public AuthTuple getTitaniumAuthTuple(Context context) {
    String appIdHash = getTitaniumKey("appId");
    String sessidHash = getTitaniumKey("sessid");
    String uidHash = getTitaniumKey("uid");
    String userHash = getTitaniumKey("user");
    Timber.d("SHA1 appId=" + appIdHash);
    Timber.d("SHA1 uid=" + uidHash);
    Timber.d("SHA1 user=" + userHash);
    Timber.d("SHA1 sessid=" + sessidHash);
    SharedPreferences sharedPrefs = context.getSharedPreferences("titanium", Context.MODE_PRIVATE);
    String appId = getDecodedTitaniumSharedPrefsValue(appIdHash, sharedPrefs);
    String sessionId = getDecodedTitaniumSharedPrefsValue(sessidHash, sharedPrefs);
    String uid = getDecodedTitaniumSharedPrefsValue(uidHash, sharedPrefs);
    String userJson = getDecodedTitaniumSharedPrefsValue(userHash, sharedPrefs);
    if (userJson == null) {
      return null;
    }
    try {
      JSONObject user = new JSONObject(userJson);
      String phone = (String)user.get("mobilenumber");
      if (!(valueIsValid(appId) && valueIsValid(sessionId) && valueIsValid(uid) && valueIsValid(phone))) {
        return null;
      }
      return new AuthTuple(appId, sessionId, uid, phone);
    } catch (JSONException e) {
      return null;
    }
  }

  private boolean valueIsValid(String value) {
    return value != null && value.length() > 0;
  }

  private String getDecodedTitaniumSharedPrefsValue(String key, SharedPreferences prefs) {
    String encodedVal = prefs.getString(key, null);
    if (encodedVal == null) {
      Timber.d("couldn't get from sharedPrefs");
      return null;
    }
    // URL-safe Base64 allows '-' and '_' in place of '+' and '/'; the decoded bytes are turned
    // into a String with the platform default charset.
    return new String(Base64.decode(encodedVal.getBytes(), Base64.URL_SAFE));
  }

  // Titanium stores its values under the SHA-1 hex digest of the key name plus a fixed suffix
  private String getTitaniumKey(String key) {
    return stringToSHA1(key + "XmlqFuOK");
  }

  /**
   * Returns an empty string if SHA-1 or UTF-8 is unavailable, so the lookup that follows then uses
   * "" as its key.
   */
  private String stringToSHA1(String value) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
      messageDigest.reset();
      messageDigest.update(value.getBytes("UTF-8"));
      return byteToHex(messageDigest.digest());
    } catch (NoSuchAlgorithmException e) {
      Timber.e("Exception during SHA1->", e);
      return "";
    } catch (UnsupportedEncodingException e) {
      Timber.e("Exception during SHA1->", e);
      return "";
    }
  }

  /**
   * Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned (for example
   * -1 gives "ff" and 10 gives "0a"), so a 20-byte SHA-1 digest gives 40 characters.
   */
  private String byteToHex(final byte[] hash) {
    Formatter formatter = new Formatter();
    for (byte b : hash) {
      formatter.format("%02x", b);
    }
    String result = formatter.toString();
    formatter.close();
    return result;
  }

  /**
   * Deletes the row whose column k matches ticketId and emits true whether or not a row matched;
   * exceptions thrown by the open or the delete reach the caller.
   */
  public Observable<Boolean> deleteLegacyTicket(Context context, String ticketId) {
    SQLiteDatabase db = null;
    DBOpenHelper helper = null;
    try {
      helper = new DBOpenHelper(context, "_alloy_", 1);
      db = helper.getReadableDatabase();
      db.delete("inv", "k=?", new String[] { ticketId });
    } finally {
      if (db != null) {
        db.close();
      }
      if (helper != null) {
        helper.close();
      }
    }
    db.close();
    return Observable.just(true);
  }

  /**
   * Tells whether the terms prompt must be forced because the last accepted terms version is
   * older than the current one
   * @return Observable<Boolean>
   */
  public Observable<Boolean> shouldForcePromptTerms(Context context) {
    int lastSeenTermsVersion = getLastTermsVersionSeen(context);
    // With nothing saved the stored version reads as 0, so 0 < 1 forces the prompt; once
    // writeAcceptedTerms has stored 1, it does not.
    boolean shouldForcePrompt = lastSeenTermsVersion < CURRENT_TERMS_VERSION;
    Timber.i("Should force prompt terms: '%b'", shouldForcePrompt);
    return Observable.just(shouldForcePrompt);
  }

  public Observable<Boolean> writeAcceptedTerms(Context context) {
    Timber.d("Saving accepted terms version to disk: '%d'", CURRENT_TERMS_VERSION);
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(TERMS_SHARED_PREFS, Context.MODE_PRIVATE);
    // apply() writes to disk in the background, so true is emitted before the write is confirmed.
    sharedPreferences.edit().putInt(KEY_LAST_SEEN_TERMS_VERSION, CURRENT_TERMS_VERSION).apply();
    Timber.d("Saved accepted terms version to disk: '%d'", CURRENT_TERMS_VERSION);
    return Observable.just(true);
  }

  private int getLastTermsVersionSeen(Context context) {
    Timber.d("Trying to load lastSeenTermsVersion from disk");
    SharedPreferences sharedPreferences =
        context.getSharedPreferences(TERMS_SHARED_PREFS, Context.MODE_PRIVATE);
    return sharedPreferences.getInt(KEY_LAST_SEEN_TERMS_VERSION, 0);
  }

  /**
   * Column positions follow the columns array: 0 is k (the primary key), 1 is e, 3 is r, 4 is v, 5
   * is n and 11 is p; both k and p must hold integers or Integer.valueOf throws.
   */
  private Observable<PurchasedProduct> mapRowToProduct(Cursor cursor, Catalog catalog) {
    String primaryKey = cursor.getString(0);
    String id = cursor.getString(1);
    cursor.getString(2);
    String ticketId = cursor.getString(3);
    String validTo = cursor.getString(4);
    String validationState = cursor.getString(5);
    cursor.getString(6);
    cursor.getString(7);
    cursor.getString(8);
    cursor.getString(10);
    String gammaCatalogProductId = cursor.getString(11);
    cursor.getString(13);
    int productId = Integer.valueOf(gammaCatalogProductId);
    int ticketTypeId = Integer.valueOf(primaryKey);
    double price = 0.0;
    String downloadTime = TimeUtils.epochTimeAsString();
    String useTime;
    String extraInfo = "0";
    String isValidated;
    String riderType;
    String fareType;
    String resellable = "1";
    long tempUseTime;
    // Checks run in this order: a validTo of "noDate" means the ticket was never validated;
    // otherwise a notValidated state is an error; otherwise validTo must be a number.
    if (validTo.equals("noDate")) {
      useTime = "0";
      isValidated = "0";
    } else if (validationState.equalsIgnoreCase("notValidated")) {
      return Observable.error(new RuntimeException("Cannot migrate since the ticket is in an illegal state (validFrom was said but validTo was blank)"));
    } else {
      // A non-numeric validTo throws NumberFormatException here; otherwise integer division by
      // 1000 drops the remainder, so 1700000000999 becomes 1700000000.
      tempUseTime = Long.valueOf(validTo);
      tempUseTime /= 1000;
      useTime = String.valueOf(tempUseTime);
      isValidated = "1";
    }
    ProductMeta matchingProductMeta = null;
    for (ProductMeta meta : catalog.getProductMetas()) {
      // The catalog pid carries a "pid" prefix, so a stored product id of 42 matches the meta
      // whose pid is "pid42"; the first match wins.
      String compareTo = String.format("pid%s", gammaCatalogProductId);
      if (meta.getPid().equals(compareTo)) {
        matchingProductMeta = meta;
        break;
      }
    }
    if (matchingProductMeta == null) {
      String err = String.format("Cannot migrate since product with id: '%s' could not be located in catalog", gammaCatalogProductId);
      return Observable.error(new RuntimeException(err));
    }
    riderType = matchingProductMeta.getRiderType();
    fareType = matchingProductMeta.getFareType();
    String summary1 = matchingProductMeta.getLabel();
    Timber.d("Migrated a ticket: useTime:%s downloadTime:%s label:%s ticketId:%s",
        useTime, downloadTime, summary1, primaryKey);
    PurchasedProduct purchasedProduct =
        new PurchasedProduct(productId, price, summary1, productId, ticketTypeId, ticketId, useTime,
            extraInfo, resellable, isValidated, downloadTime, riderType,
            fareType, id);
    return Observable.just(purchasedProduct);
  }

}
