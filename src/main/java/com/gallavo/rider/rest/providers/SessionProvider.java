/*
 * Wraps account endpoints: sign-in and code confirmation, reading and partially updating the
 * profile, checking and setting a purchase PIN, email registration, a payment nonce, card
 * replacement, session refresh and profile photo upload. Each method builds its parameter map from
 * a ParameterBuilder without adding entries of its own. It then passes the ApiService Observable
 * through the caller's RequestWatcher. The photo upload first writes the Bitmap as a JPEG file in
 * the app cache directory and sends that file.
 */
package com.gallavo.rider.rest.providers;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.ParameterBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.services.ApiService;
import com.gallavo.rider.util.Strings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit.mime.TypedFile;

import rx.Observable;

import timber.log.Timber;

@ApplicationScope
public class SessionProvider extends RestClient {

    /**
     * Set by Dagger field injection after the constructor runs (see
     * SessionProvider_MembersInjector), so it is still null inside the constructor.
     */
    @Inject
    Gson gson;

    @Inject
    public SessionProvider(Context context, ApiService apiService) {
        super(context, apiService);
    }

    public Observable<String> signIn(RequestWatcher<String> watcher, String email) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.signIn(params, email));
    }

    public Observable<Profile> confirm(RequestWatcher<Profile> watcher, String code, String email) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.confirm(params, code, email));
    }

    public Observable<Profile> getProfile(RequestWatcher<Profile> watcher) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.getProfile(params));
    }

    /**
     * Sends only the named Profile fields. Each name is looked up by reflection as a public field
     * of Profile. A name that is not a public field, or cannot be read, is skipped silently, so a
     * misspelled name just leaves that entry out of the body.
     */
    public Observable<Profile> updateProfile(RequestWatcher<Profile> watcher, Profile profile, String... fields) {
        HashMap<String, String> params = new ParameterBuilder().build();
        HashMap<String, Object> body = new HashMap<>();
        // A name repeated in fields writes the same map key again, so the body holds one entry per
        // distinct key.
        for (String field : fields) {
            try {
                Field reflectedField = Profile.class.getField(field);
                // A null field value is still put into the body under its key.
                Object data = reflectedField.get(profile);

                // Check if the field has a 'SerializedName' pair and use it if it does!
                SerializedName name = reflectedField.getAnnotation(SerializedName.class);
                // Example: a field annotated @SerializedName("x") is sent under key "x", and a
                // field with no annotation is sent under its Java name.
                body.put(name != null ? name.value() : field, data);
            } catch (NoSuchFieldException | IllegalAccessException ignore) {
            }
        }
        return watcher.dispatch(apiService.updateProfile(params, body));
    }

    public Observable<Boolean> validatePurchasePin(RequestWatcher<Object> watcher, String pin) {
        HashMap<String, String> params = new ParameterBuilder().build();
        // The watcher is typed to Object, so each emitted value is cast to Boolean. A value of any
        // other type makes the stream fail with ClassCastException.
        return watcher.dispatch(apiService.validatePin(params, pin)).map(o -> (Boolean) o);
    }

    public Observable<Object> setPurchasePin(RequestWatcher<Object> watcher, String pin) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.updatePin(params, pin));
    }

    public Observable<Object> registerEmail(RequestWatcher<Object> watcher, String replacedEmail, String firstName, String lastName) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.registerEmail(params, replacedEmail, firstName, lastName));
    }

    public Observable<Object> getBraintreeNonce(RequestWatcher<Object> watcher) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.getBraintreeNonce(params));
    }

    public Observable<io.telnerex.model.Profile.CreditCard> replaceCC(RequestWatcher<io.telnerex.model.Profile.CreditCard> watcher, String nonce) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.replaceCC(params, nonce));
    }

    public Observable<Object> sessionRefresh(RequestWatcher<Object> watcher, String profileId) {
        HashMap<String, String> params = new ParameterBuilder().build();
        return watcher.dispatch(apiService.sessionRefresh(params, profileId));
    }

    /**
     * Once the try block is entered, the finally block closes both streams and recycles the
     * bitmap, whether the upload was dispatched or an error was returned. The early return for a
     * missing cache directory happens before the try block and skips that cleanup.
     */
    public Observable<LinkedTreeMap> postProfilePhoto(RequestWatcher<LinkedTreeMap> watcher, Bitmap imageFile) {
        // Strips every character outside [A-Za-z0-9_] from the random string so the result can
        // serve as a file name.
        String fileName = Strings.generateRandomString(32).replaceAll("\\W+", "");
        // mkdirs returns false when the directory already exists, so success is judged by exists()
        // instead of by its return value.
        context.getCacheDir().mkdirs();
        if (!context.getCacheDir().exists()) {
            return Observable.error(new IOException("Failed to ensure cache dir"));
        }
        Timber.d("Writing image to '%s'", fileName);
        File profilePhoto = new File(context.getCacheDir(), fileName);
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // createNewFile returns false when a file with that name already exists. That case is
            // returned as an error; the existing file is not overwritten.
            if (!profilePhoto.createNewFile()) {
                return Observable.error(new IOException("Failed to create temporary file"));
            }

            Timber.d("File created");
            byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG quality 25 on the 0 to 100 scale gives a smaller file at lower image quality.
            imageFile.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStream);
            byte[] bitmapdata = byteArrayOutputStream.toByteArray();
            // Both streams are closed here and again in finally. Closing either of these stream
            // types a second time has no further effect.
            byteArrayOutputStream.close();
            fileOutputStream = new FileOutputStream(profilePhoto);
            fileOutputStream.write(bitmapdata);
            fileOutputStream.flush();
            fileOutputStream.close();

            Timber.d("JPEG written to disk.");

            // Wraps the file on disk together with its MIME type for the upload call.
            TypedFile typedFile = new TypedFile("image/jpeg", profilePhoto);

            Timber.d("POST encoded with TypedFile");

            HashMap<String, String> params = new ParameterBuilder().build();
            return watcher.dispatch(apiService.uploadImage(params, typedFile));
        } catch (IOException e) {
            e.printStackTrace();
            return Observable.error(e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }

            // Recycling frees the bitmap's pixel memory, so callers must not draw or reuse the
            // Bitmap they passed in once this method returns.
            if (imageFile != null && !imageFile.isRecycled()) {
                imageFile.recycle();
            }
        }
    }
}
