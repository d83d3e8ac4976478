/*
 * Carries one TrimetStartAction across a Parcel, for example inside an Intent extra. The wrapper
 * writes its action with writeParcelable. The enum writes only its ordinal, which its CREATOR maps
 * back to a constant through values(). getAction refuses to return null, so a wrapper built with
 * the no-argument constructor needs setAction before it is read.
 */
package com.gallavo.trimet.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class TrimetIntentWrapper implements Parcelable {
    private TrimetStartAction action;

    public TrimetIntentWrapper(){}
    public TrimetIntentWrapper(TrimetStartAction action){
        setAction(action);
    }
    public void setAction(TrimetStartAction action){
        this.action=action;
    }

    public TrimetStartAction getAction(){
        if(action==null){
            throw new RuntimeException("no one set the action");
        }
       return action;
    }

    public enum TrimetStartAction implements Parcelable{
        GO_TO_SIGN_IN, GO_TO_CREATE_ACCOUNT, DO_NOTHING, BUY_TICKET,MY_TICKETS, TELNEREX;
        /**
         * Enum constants are single shared instances, so this flag is process-wide: marking
         * BUY_TICKET handled marks it for every holder of BUY_TICKET. The flag is not written to
         * the Parcel.
         */
        private boolean handled=false;
        public boolean getHandled(){
            return handled;
        }
        public void setHandled(boolean handled){
            this.handled=handled;
        }

        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, so writer and reader must agree on the constant order;
            // with the order above, BUY_TICKET travels as 3.
            dest.writeInt(this.ordinal());
        }

        public static final Creator<TrimetStartAction> CREATOR = new Creator<TrimetStartAction>() {
            @Override
            public TrimetStartAction createFromParcel(Parcel in) {
                // An int outside 0..values().length-1 throws ArrayIndexOutOfBoundsException here.
                return TrimetStartAction.values()[in.readInt()];
            }

            @Override
            public TrimetStartAction[] newArray(int size) {
                return new TrimetStartAction[size];
            }
        };

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.action, flags);
    }

    protected TrimetIntentWrapper(Parcel in) {
        // A null action written by writeToParcel reads back as null, and getAction then throws.
        this.action = in.readParcelable(TrimetStartAction.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrimetIntentWrapper> CREATOR = new Parcelable.Creator<TrimetIntentWrapper>() {
        @Override
        public TrimetIntentWrapper createFromParcel(Parcel source) {
            return new TrimetIntentWrapper(source);
        }

        @Override
        public TrimetIntentWrapper[] newArray(int size) {
            return new TrimetIntentWrapper[size];
        }
    };
}
