/*
 * Holds agency settings that Gson deserializes (an AppConfig and a color map), along with fixed
 * color constants and a static table of ticket display names. It uses them to decide whether a
 * used ticket has expired and to build its expiry text. The expiry checks convert the product's
 * used time with TimeUtils.epochToJava and find the product's expiration type in the Catalog under
 * a "pid<number>" key. They then map that type through the AppConfig expirations table and let
 * TicketUtilities compute the expiration instant. The grace variant adds a per-type grace period
 * from AppConfig before comparing with the current time.
 */
package com.gallavo.drateza.models.agency;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.TicketUtilities;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.catalog.ProductMeta;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;

import timber.log.Timber;

public class Agency {

  /**
   * Fixed color values held as strings, mostly in "#rrggbb" hex form. WHITE holds a color name
   * instead.
   */
  public static final String VERYLIGHTGRAY = "#f4f4f4";
  public static final String LIGHTGRAYLINE = "#1a1a1a";

  public static final String NAVIGATION_BAR_COLOR = "#000000";
  public static final String CREATEACCOUNT_BACKGROUNDTOP = "#f2f2f3";
  public static final String CREATEACCOUNT_BACKGROUNDBOTTOM = "#f2f2f3";
  public static final String EDITACCOUNT_BACKGROUNDTOP = "#f2f2f3";
  public static final String EDITACCOUNT_BACKGROUNDBOTTOM = "#f2f2f3";
  public static final String PAYMENT_COLOR = "#306095";
  public static final String PAYMENT_SEPARATORS = "#bebebe";
  public static final String PAYMENT_HEADER = "#bebebe";


  public static final String SIDENAV_BACKGROUNDLEFT = "#306095";
  public static final String SIDENAV_BACKGROUNDRIGHT = "#031A30";
  public static final String SIDENAV_SEPARATORS = "#4d4d4e";
  public static final String SIDENAV_COLOR = "#ffffff";
  public static final String SIDENAV_ACTIVECOLOR = "#ffffff";
  public static final String SIDENAV_BADGE = "#4d4d4e";
  public static final String SIDENAV_BADGEBACKGROUND = "#4d4d4e";
  public static final String SIDENAV_BADGECOLOR = "#ffffff";
  public static final String BUY_BACKGROUND = "#306095";
  public static final String BUY_BACKGROUNDTOP = "#031A30";
  public static final String BUY_BACKGROUNDBOTTOM = "#306095";
  public static final String MYTICKETS_BACKGROUNDTOP = "#000000";
  public static final String MYTICKETS_BACKGROUNDBOTTOM = "#000000";
  public static final String MYACCOUNT_BACKGROUNDTOP = "#f2f2f3";
  public static final String MYACCOUNT_BACKGROUNDBOTTOM = "#f2f2f3";
  public static final String SPLITVIEW_BACKGROUND = "#60A60D";
  public static final String SPLITVIEW_COLOR = "#ffffff";
  public static final String SPLITVIEW_ACTIVECOLOR = "#60A60D";
  public static final String SPLITVIEW_ACTIVEBACKGROUND = "#ffffff";
  public static final String TABLEVIEWHEADER_BACKGROUND = "#60A60D";
  public static final String TABLEVIEWHEADER_COLOR = "#ffffff";
  public static final String TABLEVIEWHEADERBADGE_BACKGROUND = "#306095";
  public static final String TABLEVIEWHEADERBADGE_COLOR = "#ffffff";
  public static final String NAVBAR_BACKGROUND = "#306095";
  public static final String NAVBAR_BACKGROUND_IOS = "#000000";
  public static final String NAVBAR_COLOR = "#ffffff";

  public static final String GRAYTEXT = "#585858";

  public static final String PRIMARY = "#306095";
  public static final String SECONDARY = "#60A60D";
  public static final String SAFETY = "#306095";
  public static final String CANCEL = "#D5441C";
  public static final String GRAY = "#626262";
  public static final String MEDGRAY = "#bebebe";
  public static final String DARKGRAY = "#4d4d4e";
  public static final String LIGHTGRAY = "#f2f2f3";
  public static final String BACKGROUNDGRAY = "#e1e6e5";
  public static final String GRAYLINE = "#c7c7c7";
  public static final String GRAYBOX = "#7d7d7d";
  public static final String OFFWHITE = "#bdccd4";

  public static final String ACTIONABLETEXT_COLOR = "#306095";
  public static final String ACTIONABLETEXT_DISABLEDCOLOR = "#f2f2f3";

  public static final String DESCRIPTIONTEXT_COLOR = "#4d4d4e";
  public static final String DESCRIPTIONTEXT_DISABLEDCOLOR = "#f2f2f3";

  public static final String TICKETCELL_COLOR = "";
  public static final String TICKETCELL_DISABLEDCOLOR = "";
  public static final String TICKETCELL_BACKGROUND = "";
  public static final String TICKETCELL_HIGHTLIGHTBACKGROUND = "";
  public static final String TICKETCELL_DISABLEDISOTYPE = "#626262";
  public static final String TICKETCELL_ACTIVEISOTYPE = "#60A60D";
  public static final String TICKETCELL_STOREDISOTYPE = "#306095";
  public static final String TICKETCELL_EXPIREDISOTYPE = "#D5441C";
  public static final String ACTIVITYINDICATOR_COLOR = "#ffffff";
  public static final String ACTIVITYINDICATOR_BACKGROUND = "#60A60D";
  public static final String BUYCELL_COLOR = "#ffffff";
  public static final String BUYCELL_ICON = "#000000";
  public static final String BUYCELL_ICONBACKGROUND = "#ffffff";
  public static final String BUYCELL_SEPARATORS = "#c0bfbf";
  public static final String BUYCELL_BACKGROUND = "#000000";
  public static final String BUYCELLOVERLAY_SEPARATORS = "#f2f2f3";
  public static final String BUYCELLOVERLAY_COLOR = "#306095";
  public static final String BUYCELLOVERLAY_BACKGROUND = "#000000";

  public static final String BUYTABLEBOTTOMDIVIDER = "#000000";

  public static final String WHITE = "white";
  public static final String BORDERGRAY = "#404040";



  /**
   * Filled by Gson from the "appConfig" key. Every expiry and date-formatting method below reads
   * it through getAppConfig, so it must be present before they run.
   */
  @SerializedName("appConfig")
  private AppConfig appConfig;

  /**
   * Color name-to-value map from the "colors" JSON key. A LinkedHashMap keeps entries in insertion
   * order.
   */
  @SerializedName("colors")
  private LinkedHashMap<String, String> colors;

  /**
   * Shared static table keyed by an id plus a suffix, for example "tid1" + "Display".
   * getLocalizations returns this same map, so edits made through it are seen by every caller.
   */
  private static LinkedHashMap<String, String> localizations = new LinkedHashMap<String, String>() {
    {
      put("vid2", "Rider");
      put("vid3", "Fare");
      put("tid1Display", "Adult");
      put("tid2Display", "Youth");
      put("tid3Display", "Honored Citizen");
      put("tid1Abbr", "A");
      put("tid2Abbr", "Y");
      put("tid3Abbr", "HC");
      put("tid7Display", "2.5-Hour");
      put("tid6Display", "1-Day");
      put("tid13Display", "7-Day");
      put("tid14Display", "14-Day");
      put("tid5Display", "30-Day");
    }
  };

  private static final String TID_FMT = "%sDisplay";
  /**
   * Templates for expiry text, where %s takes an already formatted date or time.
   */
  private static final String EXPIRES_AT_FMT = "Expires at %s";
  private static final String EXPIRES_ON_FMT = "Expires on %s";


  public LinkedHashMap<String, String> getColors() {
    return this.colors;
  }

  public AppConfig getAppConfig() {
    return appConfig;
  }

  public static LinkedHashMap<String, String> getLocalizations() {
    return localizations;
  }


  /**
   * Appends "Abbr" to the id, so "tid3" gives "HC". An id with no entry returns null.
   */
  public static String getTicketAbbreviation(String tid) {
    return localizations.get(tid + "Abbr");
  }

  /**
   * Same lookup with the "Display" suffix, so "tid13" gives "7-Day".
   */
  public static String getDisplayString(String tid) {
    return localizations.get(tid + "Display");
  }


  /**
   * True when the current time is past the ticket's computed expiration. A converted used time of
   * zero or below returns false before the catalog is searched.
   */
  public boolean isExpired(PurchasedProduct purchasedProduct, Catalog agencyCatalog) {
    Long usedDateTimeJava = com.gallavo.utils.TimeUtils.epochToJava(Long.valueOf(purchasedProduct.getUsedDateTime()));
    if (usedDateTimeJava <= 0) return false;
    // Catalog metas are matched by "pid" plus the number, so pid 7 becomes "pid7".
    final String pid = String.format("pid%d", purchasedProduct.getPid());

    String expirationType = null;

    // Linear scan that stops at the first match. If nothing matches, expirationType stays null and
    // the expirations map is queried with a null key.
    for (ProductMeta productMeta : agencyCatalog.getProductMetas()) {
      if (productMeta.getPid().equals(pid)) {
        expirationType = productMeta.getExpiration();
        break;
      }
    }

    // TicketUtilities turns the configured expiration string and the used time into a
    // TicketExpiration. Its expirationTime is compared in milliseconds with the clock.
    TicketUtilities.TicketExpiration ticketExpiration = TicketUtilities.getTicketExpiration(
        getAppConfig().getExpirations().get(expirationType), usedDateTimeJava);
    Timber.d("isExpired expirationTime: %d",ticketExpiration.expirationTime);
    boolean result = TimeUtils.currentTimeInMilliseconds() > ticketExpiration.expirationTime;
    Timber.d("isExpired result: %b",result);
    return result;
  }

  /**
   * Same lookup as isExpired, but it compares the clock with the expiration time plus any grace
   * period configured for this expiration type.
   */
  public boolean isExpiredAndOutOfGrace(PurchasedProduct purchasedProduct, Catalog agencyCatalog) {
    Long usedDateTimeJava = com.gallavo.utils.TimeUtils.epochToJava(Long.valueOf(purchasedProduct.getUsedDateTime()));
    if (usedDateTimeJava <= 0) return false;
    final String pid = String.format("pid%d", purchasedProduct.getPid());

    String expirationType = null;

    for (ProductMeta productMeta : agencyCatalog.getProductMetas()) {
      if (productMeta.getPid().equals(pid)) {
        expirationType = productMeta.getExpiration();
        break;
      }
    }

    TicketUtilities.TicketExpiration ticketExpiration = TicketUtilities.getTicketExpiration(
        getAppConfig().getExpirations().get(expirationType), usedDateTimeJava);

    Timber.d("isExpired expirationTime: %d",ticketExpiration.expirationTime);
    // With no grace entry the base time is used unchanged, so the result then matches isExpired.
    long expirationTimeWithGrace = addGraceOrNoOp(expirationType, ticketExpiration);
    Timber.d("isExpired withGrace: %d",expirationTimeWithGrace);
    boolean result = TimeUtils.currentTimeInMilliseconds() > expirationTimeWithGrace;
    Timber.d("isExpired result: %b",result);
    return result;
  }

  /**
   * One day in milliseconds: 24 * 60 * 60 * 1000 = 86400000.
   */
  private static final Long DAY_MILLISECONDS = 86400000L;
  /**
   * Three hours plus one millisecond: 3 * 3600000 + 1 = 10800001.
   */
  private static final Long THREE_HOURS_ONE_SECOND_MILLISECONDS = 10800001L;

  /**
   * Looks the grace up in AppConfig's gracePeriod map by expiration key and adds it as is to the
   * base milliseconds. For example, a base of 1000000 with a grace of 600000 gives 1600000.
   */
  public long addGraceOrNoOp(String expirationKey, TicketUtilities.TicketExpiration ticketExpiration) {
    long baseMs = ticketExpiration.expirationTime;
    if (!getAppConfig().getGracePeriod().containsKey(expirationKey)) return baseMs;
    final Long grace = Long.valueOf(getAppConfig().getGracePeriod().get(expirationKey));
    return (baseMs + grace);
  }

  /**
   * Picks date or time wording by how far off the expiration is. More than a day ahead gives
   * "Expires on" with the end-of-day pattern; otherwise it gives "Expires at" with an
   * hour-and-minute time such as "9:05 PM".
   */
  public String getShortedFormmatedDate(TicketUtilities.TicketExpiration ticketExpiration) {

    // epochTime() is multiplied by 1000 so it matches the millisecond expirationTime, giving the
    // milliseconds left until expiration.
    final long withinDay = ticketExpiration.expirationTime - (TimeUtils.epochTime() * 1000L);

    final long expirationTime = ticketExpiration.expirationTime;

    if (withinDay > DAY_MILLISECONDS) {

      // Moves the instant back 3 hours and 1 ms before formatting. An expiration at 03:00:00.000
      // therefore formats as 23:59:59.999 on the previous day.
      long justEodTime = expirationTime - THREE_HOURS_ONE_SECOND_MILLISECONDS;

      return String.format(EXPIRES_ON_FMT, getFormattedDate(justEodTime,
          getAppConfig().getTicketConfig().getEodExpirationString()));
    }
    return String.format(EXPIRES_AT_FMT, getShortFormattedDate(ticketExpiration.expirationTime, "h:mm a"));
  }

  /**
   * If endOfDay starts with "e" or "E", prefixes "End of day" and formats the shifted instant with
   * the end-of-day pattern. Otherwise it formats the unshifted time with the general expiration
   * pattern. substring(0, 1) throws StringIndexOutOfBoundsException on an empty endOfDay.
   */
  public String getFormattedDate(String endOfDay, TicketUtilities.TicketExpiration ticketExpiration) {

    if (endOfDay.substring(0, 1).equalsIgnoreCase("e")) {
      long justEodTime = ticketExpiration.expirationTime - THREE_HOURS_ONE_SECOND_MILLISECONDS;
      return String.format("End of day %s", getFormattedDate(justEodTime,
          getAppConfig().getTicketConfig().getEodExpirationString()));
    }
    return getFormattedDate(ticketExpiration.expirationTime,
        getAppConfig().getTicketConfig().getExpirationString());
  }


  private String getShortFormattedDate(long epoch, String format) {
    return getFormattedDate(epoch, format);
  }

  /**
   * Formats in the device's default time zone and locale, since neither SimpleDateFormat nor
   * Calendar is given one. A new formatter is built on each call.
   */
  private String getFormattedDate(long epoch, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    // Create a calendar object that will convert the date and time value in milliseconds to date.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(epoch);
    return sdf.format(calendar.getTime());
  }

}
