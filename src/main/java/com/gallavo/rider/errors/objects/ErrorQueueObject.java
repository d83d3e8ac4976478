package com.gallavo.rider.errors.objects;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.gallavo.rider.App;
import com.gallavo.rider.exceptions.location.NoLocationException;
import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSErrorMapper;
import com.gallavo.rider.rest.model.ApiResponse;

import javax.inject.Inject;

import org.json.JSONException;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Wraps one error and drives the injected dialog controller to build, show and retry the matching
 * error dialog.
 */
public class ErrorQueueObject {
	Context context;

	@Inject RSDialogController dialogController;
	@Inject RSErrorMapper errorMapper;

	public Throwable throwable;
	public View.OnClickListener onRetryListener;
	public Action1<Throwable> onDismissAction;

	public ErrorQueueObject(Context context, Throwable throwable) {
		// With a null context nothing is injected, so dialogController and errorMapper stay null,
		// and methods without a null check will throw.
		if(context == null)
			return;

		App.get(context).getAppComponent().inject(this);

		this.context = context;
		this.throwable = throwable;
	}

	/**
	 * Builds the error data on the dialog controller, to be resolved when showErrorDialog is called
	 *
	 * @param errorDialogTitle The title to be set on the dialog
	 * @param singleButtonText The text of that single button for the error dialog
	 * @param myRetry Action for the retry button; no retry button is added if null
	 * @return boolean indicating if the error should be reported; false for JSON, networking,
	 * 5xx and location errors. Only used for special error handling usecases, like app init
	 */
	public boolean buildErrorDialog(

			String errorDialogTitle,
			String singleButtonText,
			String retryButtonText,
			String defaultErrorMsg,
			Action1<Throwable> singleButtonAction,
			Action1<Throwable> myRetry) {

        boolean shouldBeReported = false;
		// Cleared so a listener from an earlier build is never reused.
		this.onRetryListener = null;
		// Kept so a duplicate dropped from the queue still gets its dismiss outcome.
		this.onDismissAction = singleButtonAction;

		// Network failures always use the no-internet title, whatever title the caller passed.
		if( isNetworkingException(throwable)){
			errorDialogTitle = errorMapper.getNoInternetTitle();
		}

		dialogController.errorDialog_setTitle(errorDialogTitle);

		// The dismiss action is removed first so singleButtonAction is not called a second time
		// when the dialog closes.
		dialogController.errorDialog_addOption(singleButtonText, true, v -> {
            dialogController.errorDialog_removeDismisAction();
            singleButtonAction.call(throwable);
        });

		// Dismissing the dialog without a button runs the same action as the single button.
		dialogController.errorDialog_addDismisAction(() -> singleButtonAction.call(throwable));
        // JSON and conversion errors get no details text and are not reported.
        if (isJsonException(throwable)) {

        } else {
            // networking
            // these are separate because we choose not to report networking exceptions
			if (isNetworkingException(throwable)) {
				dialogController.errorDialog_setDetails(errorMapper.getNoInternetMessage());
			}
            // 500 errors
            else if (is5xx(throwable)) {
				if (throwable instanceof RetrofitError) {
					// Assumes a 5xx error always carries a response, because is5xx returned true
					// only when getResponse() was non-null.
					String errorString = ((RetrofitError) throwable).getResponse().getReason();
					// special handling for gamma error
					if (errorString.contains("Gamma Error - ")) {
						errorString = errorString.replace("Gamma Error - ", "");
						errorString = errorString + "\n";
					}
					dialogController.errorDialog_setDetails(errorString);
				}
				else {
					dialogController.errorDialog_setDetails(errorMapper.getDefaultErrorMessage());
				}

                Timber.e("got a 500+ error and swallowed it");
            }
			else if(isLocationException(throwable)){

				dialogController.errorDialog_setDetails(errorMapper.getNoGpsMessage());

			}
			else {
				if (isIllegalStateException(throwable)) {
					String exceptionMessage = errorMapper.getIllegalStateExceptionMessage(throwable);
					dialogController.errorDialog_setDetails(exceptionMessage);
				}
				else if(defaultErrorMsg.equals("errorMessageFromException")){

					// Fallback message for the case where the lookup below throws, e.g. when the
					// error is not a RetrofitError or has no parsable body.
					String errorMessage = errorMapper.getErrorMessage(throwable,"",-1,-1);

					try {
						RetrofitError error = (RetrofitError) throwable;
						Response response = error.getResponse();
						String url = response.getUrl();
						int statusCode = response.getStatus();


						ApiResponse apiResponse = (ApiResponse) error.getBodyAs(ApiResponse.class);
						int errorCode = apiResponse.getError();

						// Error code 30 shows the server's own message text instead of the mapped
						// one.
						if (shouldUseThirdPartyMessage(errorCode)) {
							errorMessage = apiResponse.message;
						} else {
							errorMessage = errorMapper.getErrorMessage(throwable, url, statusCode, errorCode);
						}

						dialogController.errorDialog_setDetails(errorMessage);
					} catch (Exception e) {
						dialogController.errorDialog_setDetails(errorMessage);
					}

				} else {
					// final fallback
					dialogController.errorDialog_setDetails(defaultErrorMsg);
				}

				// Only the errors that reach this branch are reported, and the return value
				// reflects that.
				shouldBeReported = true;
			}
        }
		if(myRetry != null) {
			onRetryListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dismiss action is removed first so a retry does not also fire the
					// single-button action.
					dialogController.errorDialog_removeDismisAction();
					myRetry.call(throwable);
				}
			};
			// Passing true for removeOtherOptions may clear the single button added above; the
			// effect depends on the controller.
			dialogController.errorDialog_addOption(retryButtonText,true,onRetryListener);
		}



		// Must run after all setters; the dialog is not shown until showErrorDialog is called.
		dialogController.buildErrorDialog();
        return shouldBeReported;
    }

	/**
	 * Is the error a json parsing error
	 * @param throwable
	 * @return boolean
	 */
	private boolean isJsonException(Throwable throwable) {
		return throwable instanceof JSONException ||
				   throwable instanceof JsonSyntaxException ||
				   (throwable instanceof RetrofitError && ((RetrofitError) throwable).getKind().name().equals("CONVERSION"));
	}

	/**
	 * Is the error a networking exception
	 * @param throwable
	 * @return boolean
	 */
	private boolean isNetworkingException(Throwable throwable) {
		if (throwable instanceof RetrofitError) {
			return (((RetrofitError) throwable).getKind().equals(RetrofitError.Kind.NETWORK));
		} else {
			return false;
		}
	}

	/**
	 * Is the error a 5xx error
	 * @param throwable
	 * @return boolean
	 */
	private boolean is5xx(Throwable throwable) {
		if (throwable instanceof RetrofitError) {
			Response response = ((RetrofitError)throwable).getResponse();
			// Errors with no HTTP response, such as network failures, are never treated as 5xx.
			if(response==null)
				return false;

			int statusCode = response.getStatus();
			return statusCode >= 500 && statusCode < 600;
		} else {
			return false;
		}
	}



	/**
	 * Is the error a location exception
	 * @param throwable
	 * @return boolean
	 */
	private boolean isLocationException(Throwable throwable) {
		return (throwable instanceof NoLocationException);
	}

	private boolean isIllegalStateException(Throwable throwable) {
		return throwable instanceof IllegalStateException;
	}


	public void showErrorDialog(){
		if (dialogController != null) dialogController.showErrorDialog();
	}


	public void showProgress(String progressDialogMessage) {
	    // Unlike hideProgress, this has no null check and throws if injection was skipped.
	    dialogController.showProgressDialog(progressDialogMessage);
    }

    public void hideProgress() {
		if (dialogController != null) dialogController.hideProgressDialog();
    }

	private boolean shouldUseThirdPartyMessage (int errorCode) {
		return (errorCode==30);
	}
}
