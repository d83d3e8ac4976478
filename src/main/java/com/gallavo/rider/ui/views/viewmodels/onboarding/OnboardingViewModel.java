/*
 * Holds the phone-number stream for onboarding and declares Android Parcelable support; a parcel
 * round trip carries no data.
 */
package com.gallavo.rider.ui.views.viewmodels.onboarding;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallavo.rider.ui.views.viewmodels.BaseViewModel;

import rx.Observable;

/**
 * Viewmodel for the onboarding phone number entry
 */
public class OnboardingViewModel extends BaseViewModel implements Parcelable {
    /**
     * Replaced as a whole by setPhoneNumber; getPhoneNumber hands back this same Observable
     * reference.
     */
    private Observable<String> phNum;

    public OnboardingViewModel(Observable<String> phNum) {
        this.phNum = phNum;
    }

    public Observable<String> getPhoneNumber() {
        return phNum;
    }

    public void setPhoneNumber(Observable<String> phoneNumberObservable) {
        this.phNum = phoneNumberObservable;
    }


    /**
     * Reads nothing from the parcel, so phNum stays null until setPhoneNumber is called.
     */
    public OnboardingViewModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public OnboardingViewModel createFromParcel(Parcel in) {
            return new OnboardingViewModel(in);
        }

        @Override
        public OnboardingViewModel[] newArray(int size) {
            return new OnboardingViewModel[size];
        }
    };
}
