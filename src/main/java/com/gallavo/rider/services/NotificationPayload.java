/*
 * Parses a push Bundle into a typed payload. payloadWithExtras reads the "push_type", "data" and
 * "message" strings, rejects the bundle if any one is missing, and converts the "data" JSON into
 * the requested class with Gson. The result keeps all three values; only data and message have
 * getters.
 */
package com.gallavo.rider.services;

import android.os.Bundle;

import com.google.gson.Gson;

import org.json.JSONException;

class NotificationPayload<T> {
  private static final String PUSH_TYPE = "push_type";
  private static final String DATA = "data";
  private static final String MESSAGE = "message";

  T data;
  String message;
  String pushType;

  public T getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  private NotificationPayload(String pushType, T data, String message) {
    this.pushType = pushType;
    this.data = data;
    this.message = message;
  }

  static public <T> NotificationPayload<T> payloadWithExtras(Bundle extras, Class<T> dataType) throws JSONException {
    String pushType = extras.getString(PUSH_TYPE, null);
    String data = extras.getString(DATA, null);
    String message = extras.getString(MESSAGE, null);

    // A missing key is reported as JSONException, the only checked failure callers must handle.
    if (pushType == null || data == null || message == null) {
      throw new JSONException("Malformed notification payload.");
    }

    Gson parser = new Gson();

    // Invalid JSON in "data" raises Gson's unchecked JsonSyntaxException rather than
    // JSONException.
    return new NotificationPayload<T>(pushType, parser.fromJson(data, dataType), message);
  }
}
