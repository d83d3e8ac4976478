/*
 * Shows one trip receipt with its date, total price and provider. The constructor makes the whole
 * row report its adapter position on a tap. bind fills the texts from a TripReceipt and tries two
 * date sources in turn, blanking the date when neither can be parsed.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.rider.rest.model.TripReceipt;
import com.gallavo.rider.util.DateUtils;
import com.gallavo.rider.util.FormatUtils;

import java.text.ParseException;
import java.util.Date;

import org.trimet.mt.mobiletickets.R;

public class ProfileReceiptViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_profile_receipt_date)
    TextView dateTextView;

    @BindView(R.id.item_view_profile_receipt_price)
    TextView priceTextView;

    @BindView(R.id.item_view_profile_receipt_provider)
    TextView providerTextView;

    private ViewHolderOnClickListener listener;

    public ProfileReceiptViewHolder(View itemView, ViewHolderOnClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The tap lambda uses the constructor's listener parameter, and the position is read at
        // the moment of the tap.
        itemView.setOnClickListener(view -> {
            int position = this.getAdapterPosition();
            listener.clicked(position);
        });
    }

    public void bind(TripReceipt receipt) {
       // A null receipt changes nothing, so any texts from a previous bind stay on the row.
       if (receipt == null) {
           return;
       }

        Date dateCreated = null;
        // Records whether the first date source produced text, and decides whether the payment
        // date is tried.
        boolean dateTextSet = false;
        TripReceipt.PaymentInfo paymentInfo = receipt.getPaymentInfo();
        if (paymentInfo != null) {
            try {
                dateCreated = DateUtils.parseServerDate(paymentInfo.getDateCreated());
                dateTextView.setText(DateUtils.tryFormatToShortDate(dateCreated));
                dateTextSet = true;
            } catch (ParseException e) {
                // A parse failure blanks the date and leaves dateTextSet false, so the fallback
                // below still runs.
                dateTextView.setText("");
            }
        }

        // Fall back to the payment date when the payment info date is missing or unparseable
        if (!dateTextSet) {
            // For example, if the payment info's date cannot be parsed but the receipt's payment
            // date can, the payment date is what the row shows.
            try {
                dateCreated = DateUtils.parseServerDate(receipt.getPaymentDate());
                dateTextView.setText(DateUtils.tryFormatToShortDate(dateCreated));
            } catch (ParseException e) {
                dateTextView.setText("");
            }
        }

        // The formatted total is turned into a string with String.valueOf before it is shown.
        priceTextView.setText(String.valueOf(FormatUtils.formatDoubleToPrettyPrice(receipt.getTotal())));

        // The provider text is set as given by the receipt.
        providerTextView.setText(receipt.getProvider());
    }
}
