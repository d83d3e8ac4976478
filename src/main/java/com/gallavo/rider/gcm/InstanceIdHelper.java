/*
 * Wraps Google's Instance ID API for one Context. The instance id is read on the caller's thread.
 * Getting or deleting a "GCM"-scoped token for a sender id runs on a new AsyncTask, and the result
 * goes to a Listener.
 */
package com.gallavo.rider.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import timber.log.Timber;

/**
 * Helper class for Google Instance Identification.
 */
public class InstanceIdHelper {
	private final Context mContext;

	public InstanceIdHelper(Context context) {
		mContext = context;
	}

	/**
	 * Runs on the caller's thread, unlike the two token methods below.
	 */
	public String getInstanceId() {
		return InstanceID.getInstance(mContext).getId();
	}

	public void getToken(final String senderId, final Listener listener) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					InstanceID instanceId = InstanceID.getInstance(mContext);
					String token = instanceId.getToken(senderId, "GCM", null);
					Timber.d("registration succeeded.\nsenderId: " + senderId);
					// Both callbacks run on the AsyncTask's background thread, so a listener that
					// touches views must post back to the main thread.
					if (listener != null) listener.onSuccess(token);
				} catch (IOException e) {
					Timber.d("registration failed.\nsenderId: " + senderId + "\nerror: " + e.getMessage());
					// Only IOException is caught; any other exception from the call never reaches
					// the listener.
					if (listener != null) listener.onError(e);
				}
				return null;
			}
		};

		task.execute();
	}

	public void deleteToken(final String senderId, final Listener listener) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					InstanceID instanceId = InstanceID.getInstance(mContext);
					instanceId.deleteToken(senderId, "GCM");
					Timber.d("delete token succeeded.\nsenderId: " + senderId);
					// Success after deleting reports a null token.
					if (listener != null) listener.onSuccess(null);
				} catch (IOException e) {
					Timber.d("remove token failed.\nsenderId: " + senderId + "\nerror: " + e.getMessage());
					if (listener != null) listener.onError(e);
				}
				return null;
			}
		};

		task.execute();
	}

	/**
	 * A null listener is allowed; results are then only logged.
	 */
	public interface Listener {
		void onSuccess(String token);

		void onError(Exception e);
	}
}
