/*
 * Drives the rider profile screen. It keeps the current ProfileScreen and renders or unbinds the
 * inherited profile view model as the screen resumes and pauses. Button presses become session
 * calls: fetch the profile, log out, delete the account, set or check a purchase PIN, and save
 * travel settings. Email, dial and photo actions leave as Android intents. The hosting activity's
 * results come back through isPhotoResult, isEmailResult and the two result handlers, matched by
 * the request codes declared here. Picked images are decoded, downsampled when a file path exists,
 * and uploaded. The new profile image is then shown after its cached copies are evicted.
 */
package com.gallavo.rider.ui.presenters.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.internal.LinkedTreeMap;
import com.gallavo.annotations.Mint;
import com.gallavo.annotations.MintEvent;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.data.RidesManager;
import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.interfaces.ILocationManager;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.interfaces.RSRequest.RSRequestBuilder;
import com.gallavo.rider.rest.RequestWatcher;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.rest.model.ProviderPreference;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.presenters.profile.BaseProfilePresenter;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.ui.views.viewscreens.ProfileScreen;
import com.gallavo.rider.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Mint
@ApplicationScope
public class ProfilePresenter extends BaseProfilePresenter {
    /**
     * Request codes for startActivityForResult. isPhotoResult and isEmailResult compare returning
     * results against them, so the three values must stay distinct.
     */
    protected static final int REQUEST_CAMERA = 1;
    protected static final int REQUEST_IMG_FILE = 2;
    private static final int SEND_EMAIL = 3;

    /**
     * Set by setView and resume, and cleared by dispose. Most handlers below dereference it, so
     * they can only run while a screen is attached.
     */
    protected ProfileScreen profileScreen;
    /**
     * Read only by isPhotoResult, where a non-null value lets a result without intent data still
     * count as a photo result.
     */
    private Uri outputFileUri;

    /**
     * Also replaceable through setSessionManager after injection.
     */
    @Inject protected SessionManager sessionManager;
    @Inject ILocationManager locationManager;
    @Inject ClassHandlerRegistry classHandlerRegistry;
    @Inject IEventManager eventManager;
    @Inject RidesManager ridesManager;
    @Inject ITelneRex telneRex;

    /**
     * Built by injection, and the fields are assigned only after this constructor returns. Nothing
     * injected is usable in here.
     */
    @Inject
    public ProfilePresenter() {
    }

    public void setView(ProfileScreen screen) {
        profileScreen = screen;
    }

    @Override
    public void initialize(Context context, Bundle savedInstanceState) {
        super.initialize(context, savedInstanceState);
        Timber.v("Initializing");
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        Timber.v("Finished initializing");
    }

    public synchronized void onLoggedIn() {

    }

    /**
     * Attaches the screen before rendering, because render and every later handler read
     * profileScreen. pause unbinds the model from whichever screen was attached last.
     */
    public void resume(ProfileScreen screen) {
        setView(screen);
        screen.render(profileViewModel);
    }

    /**
     * Requests a receipts refresh whose failures show an error alert with a retry button on the
     * screen's activity. The outcome is not observed here.
     */
    public void screenReady() {
        RSRequest request = new RSRequestBuilder<>()
                .withContext(profileScreen.getActivity())
                .withErrorAlert()
                .withRetryButton()
                .build();
        sessionManager.updateReceipts(request);
    }

    public void pause() {
        profileScreen.unbind(profileViewModel);
    }

    public void dispose() {
        profileScreen = null;
        // The shared view model's retry alerts use this screen's context, so the next screen's
        // initialize builds it anew.
        profileViewModel = null;
    }

    /**
     * Interactions
     */

    @MintEvent("HUB_2_Profile_Button_Press_Purchase Pin")
    public void onPurchasePinClicked() {
        RSRequest<Profile> request = new RSRequestBuilder<Profile>()
                .withContext(profileScreen.getActivity())
                .withErrorAlert()
                .withRetryButton()
                .build();

        // first() takes only the first profile emitted, so a later profile update does not reopen
        // the dialog. profile.hasPin tells the dialog whether a PIN already exists.
        sessionManager.getProfile(request)
                .first()
                .subscribe(profile -> {
                    profileScreen.showPurchasePinDialog(profile.hasPin);
                });
    }

    public void onAlertIconClicked() {
        Toast.makeText(profileScreen.getActivity(), "Alert Icon Clicked", Toast.LENGTH_SHORT).show();
    }

    @MintEvent("HUB_2_Profile_Button_Press_Contact Support")
    public void onContactButtonClicked() {
        // The sheet offers Email, Phone and Cancel. The flag passed is true for the two actions
        // and false for Cancel, whose listener does nothing.
        OptionSheetDialog.Builder builder = OptionSheetDialog.builder(profileScreen.getActivity());
        builder.setTitle("Contact");
        builder.hideDetails();
        builder.addOption("Email", true, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                String appInfo = String.format("%s: %s", Utils.getApplicationName(profileScreen.getActivity()), Utils.getVersionName(profileScreen.getActivity()));
                // The recipient goes in a to query parameter after the question mark, and the body
                // is empty. The subject reads "<device name>, <software version> with <app name>:
                // <version name>", built from the two format strings.
                intent.setData(Uri.parse("mailto:?subject="
                        + String.format("%s, %s with %s", Utils.getDeviceName(), Utils.getSoftwareVersion(), appInfo)
                        + "&body=" + ""
                        + "&to=" + profileScreen.getActivity().getString(R.string.support_email)));

                // Started for a result with SEND_EMAIL, so isEmailResult can later recognise the
                // returning result.
                profileScreen.getActivity().startActivityForResult(Intent.createChooser(intent, "Send email"), SEND_EMAIL);
            }
        });
        builder.addOption("Phone", true, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. The resource string
                // is parsed as a URI as it stands, so it needs its tel: scheme. This one is
                // started without a request code, so no result comes back.
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(profileScreen.getActivity().getString(R.string.gallavo_support_phone_number)));
                profileScreen.getActivity().startActivity(Intent.createChooser(intent, "Call"));
            }
        });
        builder.addOption("Cancel", false, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        builder.build().show();
    }

    @MintEvent("HUB_2_Profile_Button_Press_Sign Out")
    public void onLogoutClicked() {
        // The activity is captured first so it can still launch the startup activity after
        // finish(). The startup class comes from the handler registry rather than a fixed class.
        Activity activity = profileScreen.getActivity();

        Intent intent = new Intent(activity, classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.StartupActivity));
        activity.finish();
        activity.startActivity(intent);

        //Change screen before trying to logout, just try to logout in the background
        sessionManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    // subscribeOn runs the logout on the io scheduler, and observeOn delivers
                    // these callbacks on the main thread, where screen calls are made.
                    @Override
                    public void onError(Throwable e) {
                        profileScreen.hideProgress();
                    }

                    @Override
                    public void onNext(Object o) {
            /* no-op */
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void onDeleteProfileClicked() {
        // Hosts the confirmation on the inherited context field rather than the screen's activity.
        // Only Delete proceeds; Cancel just closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Are you sure you want to delete your account?");
        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                deleteAccount();
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Two steps in sequence. First the profile is loaded once, with a progress spinner, to get its
     * email. Then the account with that email is deleted. The app moves to the startup activity
     * only when the delete observable completes. onError and onNext are empty, so a failed delete
     * leaves the user here with the request's error alert.
     */
    private void deleteAccount() {

        RSRequest<Profile> profileRequest = new RSRequest.RSRequestBuilder<Profile>()
                .withContext(profileScreen.getActivity())
                .withProgressSpinner()
                .withErrorAlert()
                .withRetryButton()
                .build();
        sessionManager.getProfile(profileRequest).first().subscribe(profile -> {
            RSRequest request = new RSRequest.RSRequestBuilder<Boolean>()
                    .withContext(profileScreen.getActivity())
                    .withErrorAlert()
                    .withRetryButton()
                    .build();
            sessionManager.deleteAccount(request, profile.getEmail()).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                    // Same finish-then-start order as logout, so the profile activity is not left
                    // on the back stack.
                    Activity activity = profileScreen.getActivity();
                    Intent intent = new Intent(activity, classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.StartupActivity));
                    activity.finish();
                    activity.startActivity(intent);

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {

                }
            });

        });


    }

    @MintEvent("HUB_2_Profile_Button_Press_Profile Image")
    public void onUserPhotoClicked() {
        CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        OptionSheetDialog.Builder builder = OptionSheetDialog.builder(profileScreen.getActivity());
        builder.setTitle("Select Photo");
        builder.hideDetails();
        // No output file is given to the camera, so it returns a small thumbnail bitmap in the
        // "data" extra, which onPhotoIntentResult reads.
        builder.addOption("Take Photo", true, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                profileScreen.getActivity().startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }
        });
        builder.addOption("Choose from Library", true, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                profileScreen.getActivity().startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_IMG_FILE);
            }
        });
        builder.addOption("Cancel", false, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        builder.build().show();
    }

    /**
     * results
     */

    public boolean isPhotoResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the two photo codes with RESULT_OK, so a cancelled capture or pick is
        // rejected. onPhotoIntentResult dereferences data, so it should only follow a true result
        // here.
        return (requestCode == REQUEST_CAMERA || requestCode == REQUEST_IMG_FILE)
                && resultCode == Activity.RESULT_OK && (data != null || outputFileUri != null);
    }

    /**
     * Shows the confirmation text from resources on the attached screen.
     */
    public void onEmailIntentResult() {
        profileScreen.showMessage(profileScreen.getActivity().getString(R.string.onEmailSent));
    }

    public void onPhotoIntentResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            // The camera branch uploads the thumbnail bitmap itself, skipping any null thumbnail.
            Bitmap profile = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (profile != null) {
                profile.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                uploadImage(createRetryWatcher(), profile);
            }

        } else if (requestCode == REQUEST_IMG_FILE) {
            // Asks the content resolver for the picked image's file path through the MediaStore
            // DATA column. A null path sends the flow to the stream branch below.
            Uri imageUri = data.getData();
            String[] filePathColumn = {android.provider.MediaStore.Images.Media.DATA};
            Cursor cursor = profileScreen.getActivity().getContentResolver().query(imageUri,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decodeFile only fills outWidth and outHeight
            // and returns no pixels.
            bfo.inJustDecodeBounds = true;
            if (picturePath != null) {
                BitmapFactory.decodeFile(picturePath, bfo);
                // Halve the sample size until the image is close to 200px on its shorter side
                int sX = 1;
                // Worked example for a 1600x1200 image. At sX 1, 800 and 600 are both at least
                // 200, so sX becomes 2. At sX 2, 400 and 300 pass, so sX becomes 4. At sX 4, 200
                // passes but 150 fails, so sX stays 4 and the photo decodes at about 400x300. A
                // side under 400 keeps sX at 1.
                while(bfo.outWidth/sX/2 >= 200
                        && bfo.outHeight/sX/2 >= 200) {
                    sX *=2;
                }

                bfo.inSampleSize = sX;
                // Bounds-only mode is switched off so the second decode returns real pixels at the
                // chosen sample size. A null bitmap there means decoding failed and the user is
                // asked to retry.
                bfo.inJustDecodeBounds = false;
                Bitmap photo = BitmapFactory.decodeFile(picturePath, bfo);
                if (photo != null) {
                    uploadImage(createRetryWatcher(), photo);
                }
                else {
                    profileScreen.showMessage("Unable to upload image. Please try again");
                }
            } else {
                // With no file path, the image is read straight from the content URI and decoded
                // at full size without sampling. A missing file shows a retry message; other IO
                // errors are only logged.
                ContentResolver cr = profileScreen.getActivity().getContentResolver();
                Uri imageUri2 = Uri.parse(data.getData().toString());
                InputStream input = null;
                try {
                    input = cr.openInputStream(imageUri2);
                    Bitmap bm = BitmapFactory.decodeStream(input);
                    input.close();
                    if (bm != null) {
                        uploadImage(createRetryWatcher(), bm);
                    }
                } catch (FileNotFoundException e) {
                    profileScreen.showMessage("Unable to upload image. Please try again");
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads through the session and reports via the given watcher. onCompleted and onError are
     * empty. Each onNext refetches the profile once, using watcher.transform() as the request, so
     * the new image path is known.
     */
    private void uploadImage(final RequestWatcher<LinkedTreeMap> watcher, Bitmap bitmap) {
        sessionManager.updateProfilePhoto(watcher, bitmap).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                sessionManager.getProfile(watcher.transform()).first().subscribe(profile -> {
                    try {
                        // A relative profile.image is resolved against the root domain string as a
                        // base, and an absolute one replaces it. A malformed URL is only logged,
                        // and the screen is then not updated.
                        URL imageUrl = new URL(new URL(profileScreen.getActivity().getString(R.string.root_domain)), profile.image);
                        Uri imageUri = Uri.parse(imageUrl.toString());
                        // Drop cached copies so the new photo is shown
                        Fresco.getImagePipeline().evictFromMemoryCache(imageUri);
                        // Both disk caches are cleared with a key built from the same URI string
                        // used for the memory eviction above.
                        Fresco.getImagePipelineFactory().getMainBufferedDiskCache().remove(new SimpleCacheKey(imageUri.toString()));
                        Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(new SimpleCacheKey(imageUri.toString()));
                        profileScreen.updateProfileImage(profile);
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                    }
                }, error -> {

                });
            }
        });
    }

    public void onTravelSettingsOkayClicked(List<ProviderPreference> updatedPreferences) {
        // The request shows a progress spinner, an error alert and a retry button. The updated
        // list is passed on as given.
        RSRequest request = new RSRequestBuilder<List<ProviderPreference>>()
                .withContext(profileScreen.getActivity())
                .withProgressSpinner()
                .withErrorAlert()
                .withRetryButton()
                .build();
        sessionManager.updateTravelSettings(request, updatedPreferences);
    }

    public Observable<Boolean> validatePurchasePin(String pin) {
        RSRequest request = new RSRequestBuilder<Boolean>()
                .withContext(profileScreen.getActivity())
                .withProgressSpinner()
                .withErrorAlert()
                .withRetryButton()
                .build();
        // Results are moved to the main thread so a subscriber can update the screen directly.
        return sessionManager.validatePurchasePin(request, pin)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void onPurchasePinOkClicked(String purchasePin) {
        // Both requests use the inherited context. The Profile-typed request is passed first and
        // the Boolean one second. The screen is marked as having a PIN right after the call is
        // made, without waiting for its outcome.
        RSRequest request = new RSRequestBuilder<Boolean>()
                .withContext(context)
                .withErrorAlert()
                .withRetryButton()
                .build();
        RSRequest request2 = new RSRequestBuilder<Profile>()
                .withContext(context)
                .withErrorAlert()
                .withRetryButton()
                .build();

        sessionManager.setPurchasePin(request2, request, purchasePin);
        profileScreen.updatePin(true);
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public void onPaymentRequest() {
        // Both this and onIdentificationRequest start the same registerRidersLicense call.
        // subscribe() with no callbacks only starts it and ignores what it emits.
        telneRex.registerRidersLicense().subscribe();
    }

    public void onIdentificationRequest() {
        telneRex.registerRidersLicense().subscribe();
    }

    public boolean isEmailResult(int requestCode, int resultCode, Intent data) {
        // Only SEND_EMAIL with RESULT_OK counts; the returned data is not examined.
        return (requestCode == SEND_EMAIL)
                && (resultCode == Activity.RESULT_OK);
    }

    /**
     * Saving and restoring state
     */

    public void restoreState(@NonNull Bundle savedInstanceState) {
    }

    public void saveState(Bundle outState) {
    }

}
