/*
 * Gson-mapped application settings: limits, timing values, nested ticket, agency and timezone
 * configs, and string-keyed tables of expiration rules and grace periods. Agency reads those
 * tables to compute ticket expiry.
 */
package com.gallavo.drateza.models.agency;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class AppConfig {

  @SerializedName("endOfDay")
  private String endOfDay;

  @SerializedName("ticketConfig")
  private TicketConfig ticketConfig;
  @SerializedName("phoneHome")
  private int phoneHome;
  @SerializedName("securityCodes")
  private int securityCodes;
  @SerializedName("securityCodeEndOfDay")
  private int securityCodeEndOfDay;
  @SerializedName("maxValue")
  private int maxValue;
  @SerializedName("maxTix")
  private int maxTix;
  /**
   * Grace amounts per expiration key. Agency adds them directly to expiration milliseconds, and a
   * key missing here means no grace.
   */
  @SerializedName("gracePeriod")
  private LinkedHashMap<String, Integer> gracePeriod;
  @SerializedName("agencyConfig")
  private AgencyConfig agencyConfig;
  @SerializedName("timezone")
  private Timezone timezone;

  /**
   * Not annotated, so it stays at 3 unless the JSON has a key matching the field name
   * maxPaymentOptions.
   */
  private int maxPaymentOptions = 3;
  /**
   * Maps a catalog expiration type to the string passed to TicketUtilities.getTicketExpiration.
   */
  @SerializedName("expirations")
  private LinkedHashMap<String, String> expirations;

  public Timezone getTimezone() {
    return timezone;
  }

  public AgencyConfig getAgencyConfig() {
    return agencyConfig;
  }



  public TicketConfig getTicketConfig() {
    return ticketConfig;
  }

  public String getEndOfDay() {
    return endOfDay;
  }

  public LinkedHashMap<String, Integer> getGracePeriod() {
    return gracePeriod;
  }

  public int getPhoneHome() {
    return phoneHome;
  }

  public int getSecurityCodes() {
    return securityCodes;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public int getMaxTix() { return maxTix; }

  public int getMaxPaymentOptions() { return maxPaymentOptions; }

  public LinkedHashMap<String, String> getExpirations() {
    return expirations;
  }

  public int getSecurityCodeEndOfDay() {
    return securityCodeEndOfDay;
  }

}
