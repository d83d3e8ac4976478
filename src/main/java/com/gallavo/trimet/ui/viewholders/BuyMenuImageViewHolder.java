/*
 * Holds the icon drawables that the buy menu rows swap between when a selector is enabled or
 * disabled. The constructor builds the fare and arrow icons in two greys, with the disabled ones
 * lighter. The rider icon starts null, and BuyListMenuModel replaces the fare icons with
 * catalog-coloured ones.
 */
package com.gallavo.trimet.ui.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.trimet.ui.utils.TrimetIconics;

public class BuyMenuImageViewHolder {
    /**
     * Null until setEnabledRider is called, so getEnabledRider returns null before that.
     */
    Drawable enabledRider;
    Drawable disabledArrow, enabledArrow;
    Drawable disabledFare, enabledFare;

    public BuyMenuImageViewHolder(Context context) {

        disabledFare = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtSingleTicketEmpty).color(Color.parseColor("#bebebe"));
        enabledFare = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_rtSingleTicketEmpty).color(Color.parseColor("#4d4d4e"));

        enabledArrow = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_downDir).color(Color.parseColor("#4d4d4e"));
        disabledArrow = new IconicsDrawable(context).icon(TrimetIconics.Icon.gsf_downDir).color(Color.parseColor("#bebebe"));
    }

    public Drawable getDisabledArrow() {
        return disabledArrow;
    }

    public Drawable getDisabledFare() {
        return disabledFare;
    }

    public Drawable getEnabledArrow() {
        return enabledArrow;
    }

    public Drawable getEnabledFare() {
        return enabledFare;
    }

    public Drawable getEnabledRider() {
        return enabledRider;
    }

    public void setEnabledRider(Drawable enabledRider) {
        this.enabledRider = enabledRider;
    }

    public void setDisabledFare(Drawable disabledFare) {
        this.disabledFare = disabledFare;
    }

    public void setEnabledFare(Drawable enabledFare) {
        this.enabledFare = enabledFare;
    }
}
