/*
 * Read-only agency settings that Gson fills from the JSON keys named in each annotation. There are
 * no setters or constructor arguments, so a key missing from the JSON leaves its field at false,
 * zero or null.
 */
package com.gallavo.drateza.models.agency;

import com.google.gson.annotations.SerializedName;

public class AgencyConfig {

  @SerializedName("contactOptions")
  private ContactOptions contactOptions;

  @SerializedName("useSecurityCodes")
  private boolean useSecurityCodes;

  /**
   * The JSON key "useQRcodes" differs in case from the field name, so only that exact spelling is
   * read.
   */
  @SerializedName("useQRcodes")
  private boolean useQRCodes;

  @SerializedName("multipleRiders")
  private boolean multipleRiders;

  @SerializedName("useTutorial")
  private boolean useTutorial;

  @SerializedName("useBlink")
  private boolean useBlink;

  @SerializedName("entryPoint")
  private String entryPoint;

  /**
   * Integer read from "priceLimit". It stays 0 when the key is absent.
   */
  @SerializedName("priceLimit")
  private int priceLimit;

  @SerializedName("ticketBlinkDuration")
  private int ticketBlinkDuration;

  @SerializedName("orderHistoryLimit")
  private int orderHistoryLimit;


  public boolean isUseSecurityCodes () { return this.useSecurityCodes; }

  public boolean isUseQRCodes () {
    return this.useQRCodes;
  }

  public boolean isMultipleRiders() {
    return multipleRiders;
  }

  public boolean isUseTutorial() {
    return useTutorial;
  }

  public boolean isUseBlink() {
    return useBlink;
  }

  public String getEntryPoint() {
    return entryPoint;
  }

  public int getPriceLimit() {
    return priceLimit;
  }

  public int getTicketBlinkDuration() { return ticketBlinkDuration; }

  public int getOrderHistoryLimit() {
    return orderHistoryLimit;
  }

  public ContactOptions getContactOptions() {
    return contactOptions;
  }
}
