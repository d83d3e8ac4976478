/*
 * Shows a welcome screen whose title and subtitle come in as fragment arguments. newInstance packs
 * both strings into a Bundle, onCreate reads them back into fields, onCreateView inflates the
 * layout and binds the two TextViews, and onResume applies a font from assets and writes the
 * stored text. The text is only written in onResume, so it relies on onCreateView having bound the
 * views first.
 */
package com.gallavo.rider.ui.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class WelcomeFragment extends Fragment
{
    private String titleText;
    private String subTitleText;

    /**
     * Bundle keys shared by newInstance and onCreate; if one side changes without the other, the
     * text read back is null.
     */
    private static String TITLE_MESSAGE = "titleMessage";
    private static String SUB_TITLE_MESSAGE = "subtitleMessage";

    @BindView(R.id.fragment_welcome_title)
    TextView titleTextView;

    @BindView(R.id.fragment_welcome_subtitle)
    TextView subtitleTextView;

    /**
     * Empty public constructor lets the framework recreate the fragment; the text survives through
     * the arguments Bundle, not through constructor parameters.
     */
    public WelcomeFragment()
    {

    }

    public static WelcomeFragment newInstance(Context context, String titleMessage, String subtitleMessage)
    {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_MESSAGE, titleMessage);
        bundle.putString(SUB_TITLE_MESSAGE, subtitleMessage);
        // instantiate attaches the bundle as the fragment's arguments, which is where onCreate
        // looks for the two strings.
        return (WelcomeFragment)WelcomeFragment.instantiate(context, WelcomeFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Requires arguments: a fragment built with the bare constructor and no setArguments call
        // has null arguments, and this line would throw.
        titleText = getArguments().getString(TITLE_MESSAGE);
        subTitleText = getArguments().getString(SUB_TITLE_MESSAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v;
        v = inflater.inflate(R.layout.fragment_welcome, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The typeface is loaded from assets on every resume and applied only to the title; the
        // subtitle keeps the font from the layout.
        String fontPath = getContext().getString(R.string.gotham_book_path);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);

        titleTextView.setTypeface(typeface);
        titleTextView.setText(titleText);
        subtitleTextView.setText(subTitleText);
    }
}
