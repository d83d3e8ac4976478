/*
 * Models a form for editing the billing details of a saved card. It shows a header naming the
 * card, then expiration, name, address and country inputs pre-filled from the constructor
 * arguments. Each input object is held both in a named field, returned by its getter, and in
 * rowsToDisplay, which a list presenter reads through getAllRows and getNumberOfRows. A caller
 * therefore reads entered values through the getters from the same instances the list shows.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.graphics.Color;

import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.NumberTextInput;
import com.gallavo.rider.ui.presenters.list.models.PlainTextInput;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class BillingListModel implements IListModel {
    NumberTextInput monthExpirationField;
    NumberTextInput yearExpirationField;
    PlainTextInput fullNameField;
    PlainTextInput addressLineOneField;
    PlainTextInput addressLineTwoField;
    PlainTextInput cityField;
    PlainTextInput stateField;
    NumberTextInput zipcodeField;
    PlainTextInput countryField;

    /**
     * Filled with the card type and last four digits, e.g. "VISA" and "1234" give "You are editing
     * VISA (1234)"; a null argument prints as "null".
     */
    private static final String HEADER_FMT="You are editing %s (%s)";

    List<FormRow> rowsToDisplay=new ArrayList<>();

    public BillingListModel(String monthExp, String yearExp, String fullName, String addressLineOne, String addressLineTwo,String city, String state, String zip, String country, String type, String last4) {
        // Month, year and zip code use NumberTextInput, which takes its starting value in the
        // constructor; the other fields use PlainTextInput, which gets its value through setValue
        // after construction.
        monthExpirationField=new NumberTextInput("Month",monthExp);
        yearExpirationField=new NumberTextInput("Year",yearExp);
        fullNameField=new PlainTextInput("Name on Card");
        fullNameField.setValue(fullName);
        addressLineOneField=new PlainTextInput("Address line 1");
        addressLineOneField.setValue(addressLineOne);
        addressLineTwoField=new PlainTextInput("Address line 2");
        addressLineTwoField.setValue(addressLineTwo);
        cityField=new PlainTextInput("City");
        cityField.setValue(city);
        stateField=new PlainTextInput("State");
        stateField.setValue(state);
        zipcodeField=new NumberTextInput("Zip code",zip);
        countryField=new PlainTextInput("Country");
        countryField.setValue(country);

        String headerText = String.format(HEADER_FMT,type,last4);
        // The header goes first, so inputs start at position 1 and the list holds ten rows in the
        // order added below.
        rowsToDisplay.add(new HeaderTextRow(headerText, Color.parseColor("#f2f2f3")));
        rowsToDisplay.add(monthExpirationField);
        rowsToDisplay.add(yearExpirationField);
        rowsToDisplay.add(fullNameField);
        rowsToDisplay.add(addressLineOneField);
        rowsToDisplay.add(addressLineTwoField);
        rowsToDisplay.add(cityField);
        rowsToDisplay.add(stateField);
        rowsToDisplay.add(zipcodeField);
        rowsToDisplay.add(countryField);
    }

    public NumberTextInput getMonthExpirationField() {
        return monthExpirationField;
    }

    public NumberTextInput getYearExpirationField() {
        return yearExpirationField;
    }

    public PlainTextInput getFullNameField() {
        return fullNameField;
    }

    public PlainTextInput getAddressLineOneField() {
        return addressLineOneField;
    }

    public PlainTextInput getAddressLineTwoField() {
        return addressLineTwoField;
    }

    public PlainTextInput getCityField() {
        return cityField;
    }

    public PlainTextInput getStateField() {
        return stateField;
    }

    public NumberTextInput getZipcodeField() {
        return zipcodeField;
    }

    public PlainTextInput getCountryField() {
        return countryField;
    }

    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    @Override
    public void setOnSuccessAction(Action1<Object> onSuccess) {

    }
}
