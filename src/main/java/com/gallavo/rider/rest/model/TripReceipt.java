/*
 * Holds a trip's payment receipt: amounts, currency, dates, state, the provider, card details in
 * PaymentInfo and any PaymentResponse error. Gson fills the private fields from JSON, readers use
 * the getters, and isValid decides whether enough data is present. Across a Parcel the receipt
 * goes field by field, with PaymentInfo and PaymentResponse as nested Parcelables, and
 * TripReceiptCreator reads them back in the same order.
 */
package com.gallavo.rider.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TripReceipt implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("gallavo_cost")
    private double gallavoCost;

    @SerializedName("tax")
    private double tax;

    @SerializedName("currency")
    private String currency;

    @SerializedName("total")
    private double total;

    @SerializedName("payment_date")
    private String paymentDate;

    @SerializedName("receipt_number")
    private String receiptNumber;

    @SerializedName("payment_info")
    private PaymentInfo paymentInfo;

    @SerializedName("state")
    private String state;

    @SerializedName("provider")
    private String provider;

    @SerializedName("net")
    private double net;

    @SerializedName("user_cost")
    private double userCost;

    @SerializedName("payment_response")
    private PaymentResponse paymentResponse;

	public String getId() {
		return id;
	}

	public double getUserCost() {
		return userCost;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public String getProvider() {
		return provider;
	}

	public double getNet() {
		return net;
	}

	public double getTax() {
		return tax;
	}

	public double getTotal() {
		return total;
	}

	/**
	 * Never returns null: a missing date becomes the empty string.
	 */
	public String getPaymentDate() {
		return paymentDate == null ? "" : paymentDate;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}
    
	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}
	
	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
	    
	/**
	 * Card details attached to the payment. The seven strings are parceled in declaration order,
	 * and CREATOR reads them back in that order onto a new instance.
	 */
	public static class PaymentInfo implements Parcelable
	{
		
		@SerializedName("expiration_date") 
		private String expirationDate;
		
		@SerializedName("image") 
		private String image;
		
		@SerializedName("masked_number") 
		private String maskedNumber;
		
		@SerializedName("token") 
		private String token;
		
		@SerializedName("type") 
		private String type;

		@SerializedName("date_created") 
		private String dateCreated;

		@SerializedName("nickname") 
		private String nickname;
		
		public String getExpirationDate() {
			return expirationDate;
		}

		public String getImage() {
			return image;
		}

		public String getMaskedNumber() {
			return maskedNumber;
		}

		public String getToken() {
			return token;
		}

		public String getType() {
			return type;
		}

		public String getDateCreated() {
			return dateCreated;
		}

		public String getNickname() {
			return nickname;
		}

		/*
		 * Parcelable implementation
		 * (non-Javadoc)
		 * @see android.os.Parcelable#describeContents()
		 */
		@Override
		public int describeContents() {
			return 0;
		}
		
		/**
		 * Write to parcel
		 * @param parcel Parcel Object
		 * @param flags int flags
		 */
		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(expirationDate);
			parcel.writeString(image);
			parcel.writeString(maskedNumber);
			parcel.writeString(token);
			parcel.writeString(type);
			parcel.writeString(dateCreated);
			parcel.writeString(nickname);
		}

		/**
		 * CREATOR component
		 */
		public static final Parcelable.Creator<PaymentInfo> CREATOR = new Parcelable.Creator<PaymentInfo>() {
			@Override
			public PaymentInfo createFromParcel(Parcel parcel) {
				PaymentInfo paymentInfo = new PaymentInfo();
				paymentInfo.expirationDate = parcel.readString();
				paymentInfo.image = parcel.readString();
				paymentInfo.maskedNumber = parcel.readString();
				paymentInfo.token = parcel.readString();
				paymentInfo.type = parcel.readString();
				paymentInfo.dateCreated = parcel.readString();
				paymentInfo.nickname = parcel.readString();
				return paymentInfo;
			}

			@Override
			public PaymentInfo[] newArray(int size) {
				return new PaymentInfo[size];
			}
		};
	}

	/**
	 * Carries an error string from the payment. Its only constructor reads that string from a
	 * Parcel, and writeToParcel writes only that string.
	 */
	public static class PaymentResponse implements Parcelable {

		@SerializedName("error")
		public String error;

        protected PaymentResponse(Parcel in) {
            error = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
            @Override
            public PaymentResponse createFromParcel(Parcel in) {
                return new PaymentResponse(in);
            }

            @Override
            public PaymentResponse[] newArray(int size) {
                return new PaymentResponse[size];
            }
        };
    }

	/**
	 * Valid means provider is non-empty and a date is known, either paymentDate or the payment
	 * info's dateCreated. Example: provider set, paymentDate null and dateCreated set gives true.
	 * An empty provider gives false whatever the dates.
	 */
	public boolean isValid() {
		
		return (!TextUtils.isEmpty(provider) &&
				(!TextUtils.isEmpty(paymentDate) ||
						( paymentInfo != null && !TextUtils.isEmpty(paymentInfo.dateCreated)))) ;
	
	}

    /*
        Parcelable implemenation
         */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes thirteen values in a fixed order that TripReceiptCreator mirrors. The Parcel
        // carries no field names, so the doubles, strings and the two nested Parcelables must stay
        // in step. writeParcelable records a null nested object, and it reads back as null.
        dest.writeString(id);
        dest.writeDouble(gallavoCost);
        dest.writeDouble(tax);
        dest.writeString(currency);
        dest.writeDouble(total);
        dest.writeString(paymentDate);
        dest.writeString(receiptNumber);
        dest.writeParcelable(paymentInfo, flags);
        dest.writeString(state);
        dest.writeString(provider);
        dest.writeDouble(net);
        dest.writeDouble(userCost);
        dest.writeParcelable(paymentResponse, flags);
    }

    /**
     * CREATOR is declared with the concrete creator type, so its two-argument createFromParcel can
     * be called through it.
     */
    public static final TripReceiptCreator CREATOR = new TripReceiptCreator();

    public static class TripReceiptCreator implements  Parcelable.Creator<TripReceipt> {
        @Override
        public TripReceipt createFromParcel(Parcel source) {
            return createFromParcel(new TripReceipt(), source);
        }

        /**
         * Fills a receipt the caller supplies instead of allocating one; the one-argument form
         * passes a new TripReceipt. Each nested Parcelable is read with its own class's loader, so
         * that its CREATOR can be found.
         */
        public TripReceipt createFromParcel(TripReceipt tr, Parcel in) {
            tr.id = in.readString();
            tr.gallavoCost = in.readDouble();
            tr.tax = in.readDouble();
            tr.currency = in.readString();
            tr.total = in.readDouble();
            tr.paymentDate = in.readString();
            tr.receiptNumber = in.readString();
            ClassLoader loader = PaymentInfo.class.getClassLoader();
            tr.paymentInfo = in.readParcelable(loader);
            tr.state = in.readString();
            tr.provider = in.readString();
            tr.net = in.readDouble();
            tr.userCost = in.readDouble();
            ClassLoader loader2 = PaymentResponse.class.getClassLoader();
            tr.paymentResponse = in.readParcelable(loader2);
            return tr;
        }

        @Override
        public TripReceipt[] newArray(int size) {
            return new TripReceipt[size];
        }

    }
}
