/*
 * Contact settings, a subject and a recipient list, set either by the constructor or by Gson.
 */
package com.gallavo.drateza.models.agency;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactOptions {
  public ContactOptions(String subject, List<String> toRecipients) {
    this.subject = subject;
    this.toReceipts = toRecipients;
  }

  @SerializedName("subject")
  private String subject;

  /**
   * The JSON key is spelled "toReceipients", so only that spelling fills this list.
   */
  @SerializedName("toReceipients")
  private List<String> toReceipts;

  public String getSubject() {
    return subject;
  }

  public List<String> getToReceipts() {
    return toReceipts;
  }
}
