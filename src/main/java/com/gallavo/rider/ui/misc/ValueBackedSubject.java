/*
 * Wraps an RxJava BehaviorSubject and mirrors each emitted item into a plain value field, so the
 * latest item can be read synchronously and written to a Parcel. emit pushes into the subject. The
 * subscription made in init observes on the Android main thread, stores the item through setValue
 * and calls the post hook, which does nothing here. Because delivery is scheduled on the main
 * thread, getValue called right after emit can still return the older value. Parcelling writes
 * only the value; reading back creates a new subject and emits that value through it.
 */
package com.gallavo.rider.ui.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallavo.rider.rest.model.Profile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class ValueBackedSubject<T> implements Parcelable {
    protected T value = null;
    private BehaviorSubject<T> subject = null;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ValueBackedSubject createFromParcel(Parcel source) {
            return new ValueBackedSubject(source);
        }

        @Override
        public ValueBackedSubject[] newArray(int size) {
            return new ValueBackedSubject[size];
        }
    };


    public ValueBackedSubject() {
        this.subject = BehaviorSubject.create();
        init();
    }

    public ValueBackedSubject(T v) {
        value = v;
        // A BehaviorSubject seeded with v replays it to the subscription in init, which sets the
        // value again.
        this.subject = BehaviorSubject.create(v);
        init();
    }

    private void init() {
        final ValueBackedSubject<T> that = this;

        this.subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> that.setValue(o));

    }

    private void setValue(T val) {
        value = val;
        post();
    }

    public void post() {
    }

    public void emit(T val) {
        this.subject.onNext(val);
    }

    public BehaviorSubject<T> getSubject() {
        return subject;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValueBackedSubject that = (ValueBackedSubject) o;

        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return !(subject != null ? !subject.equals(that.subject) : that.subject != null);

    }

    public ValueBackedSubject(Parcel in) {
        // Sets up a fresh subject; the read value is assigned directly and also emitted through
        // it.
        this();
        value = deserializeValue(in);
        this.subject.onNext(value);
    }

    public T deserializeValue(Parcel in) {
        // Uses the class loader of Profile to resolve the class of the parcelled value.
        return (T) in.readValue(Profile.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the value is written, so its type must be one that Parcel.writeValue supports.
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
