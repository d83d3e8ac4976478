package com.gallavo.rider.ui.fragments;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.ticketrenderer.engine.RendererDisplay;
import com.gallavo.rider.ui.ticketrenderer.engine.models.ImageModel;
import com.gallavo.rider.ui.ticketrenderer.engine.models.RendererComponentModel;
import com.gallavo.rider.ui.ticketrenderer.engine.models.RendererModel;
import com.gallavo.rider.ui.ticketrenderer.parsers.RendererParser;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;

import drateza.TicketRendererBundle;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

import timber.log.Timber;

/**
 * Hosts a libGDX RendererDisplay inside a fragment; subclasses supply the layout ids and the
 * resource ids used to rebuild the sprite sheet.
 */
public abstract class TicketRendererFragment extends AndroidFragmentApplication {
    //LOGGING TAG
    public static final String TAG = "TicketRendererFragment";

    //String with the layout representation of the ticket
    private String componentString;
    //String with the image data in our ticket
    private String dictionaryString;
    //Map with the image data in our ticket
    private Map<String, ImageModel> imageDataMap;
    //Map the components representations data for our ticket
    private Map<String, RendererComponentModel> rendererComponentDataMap;
    //List containing the rendering order for our ticket
    private List<String> renderingOrder;

    //Boolean indicating whether or not the ticket should be rendered grayscale
    private boolean isGrayScale;



    //COMPONENTS

    //Object that renders the ticket
    private RendererDisplay rendererDisplay;
    protected ViewSubscriptions viewSubscriptions;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewSubscriptions = new ViewSubscriptions();


        //inflate layout
        int rendererFragmentLayoutId = getRendererFragmentLayoutId();
        int rendererRelativeLayoutId = getRendererRelativeLayoutId();
        View v = inflater.inflate(rendererFragmentLayoutId, container, false);
        ViewGroup rendererRelativeLayout = (ViewGroup) v.findViewById(rendererRelativeLayoutId);

        // Order matters: arguments must be read into the strings before they are parsed, and both
        // must finish before RendererDisplay is built from the parsed maps.
        processExtraData();
        loadComponentData();

        // The sprite string is held in AgencyManager and can be null here; one rebuild is
        // attempted from the subclass's resource files before falling back.
        if (AgencyManager.getSpriteString() == null) {
            Timber.i("Trying to rebuild the sprite string in TicketRendererFragment");

            int tripleFileId = getTripleFileId();
            int spriteFileId = getSpriteFileId();

            // Any failure is only logged, so the null check below still decides which branch
            // renders.
            try {
                AgencyManager.buildSpriteSheetString(getActivity(), tripleFileId, spriteFileId);
                Timber.i("building sprite in TicketRendererFragment completed without any errors.");
            } catch (Exception e) {
                Timber.w(e, "Exception occurred while trying to rebuild sprite in TicketRendererFragment");
            }
        }

        AndroidApplicationConfiguration uiConfig = new AndroidApplicationConfiguration();


        Timber.i("TicketRenderer checking spriteSheetStringStatus");
        // If we have a sprite added to the dpm file from drateza, use that sprite to render the ticket
        if (AgencyManager.getSpriteString() != null) {
            Timber.i("TicketRenderer spriteSheetSTring != null render normally.");
            // The sprite is stored as Base64 text and decoded to raw bytes for the renderer.
            byte[] sprite = Base64.decode(AgencyManager.getSpriteString(), Base64.DEFAULT);
            rendererDisplay = new RendererDisplay(sprite,
                    imageDataMap,
                    rendererComponentDataMap,
                    renderingOrder,
                    isGrayScale);

            //set layout into the game view
            rendererRelativeLayout.addView(initializeForView(rendererDisplay, uiConfig), 0);

        } else {
            // In case the sprite didn't get added to the dpm file attempt to render normally, and
            // since we want the layout to still appear correct, build an empty byte array and render with that
            Timber.i("TicketRenderer sprite==null trying to init with empty sprite values.");
            // A one-byte array stands in for a missing sprite so the layout still draws; the error
            // dialog below then sends the user back.
            byte[] sprite = new byte[1];
            rendererDisplay = new RendererDisplay(sprite,
                    imageDataMap,
                    rendererComponentDataMap,
                    renderingOrder,
                    isGrayScale);

            //set layout into the game view
            rendererRelativeLayout.addView(initializeForView(rendererDisplay, uiConfig), 0);

            Timber.i("TicketRenderer showing popup because there was an error");
            // Closing the dialog with OK calls onBackPressed, leaving the ticket screen.
            OptionSheetDialog.builder(getActivity())
                    .setTitle("Error")
                    .setDetails("There was an error when displaying the ticket. Please try again later.")
                    .addOption("OK", true, v1 -> {
                        getActivity().onBackPressed();
                    }).build().show();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the layout and image strings and the grayscale flag from the fragment arguments; with
     * null arguments nothing is set and both strings stay null.
     */
    protected void processExtraData() {
        Bundle extras = getArguments();
        TicketRendererBundle ticketRendererBundle = TicketRendererBundle.parseTicketRendererBundle(extras);

        if (extras != null) {
            try {
                dictionaryString = ticketRendererBundle.getDictionaryString();
                componentString = ticketRendererBundle.getComponentString();
            } catch (Exception e) {
                // Missing or malformed layout or image strings stop the fragment outright rather
                // than rendering a partial ticket.
                throw new IllegalStateException("Incorrect parameters passed to TicketLauncher. Error is as follows: " + e.getMessage());
            }

            try {
                // Defaults to false when the key is absent.
                isGrayScale = extras.getBoolean("is_gray_scale");
            } catch (Exception e) {
                isGrayScale = false;
            }
        }
    }

    /**
     * Parse failures are only logged, so the maps and rendering order can stay null and are passed
     * to RendererDisplay as they are.
     */
    private void loadComponentData(){
        try {
            imageDataMap = RendererParser.parseDictionary(dictionaryString);
        } catch (JSONException e) {
            Timber.tag(TAG).e("Error parsing ticket asset. Error is as follows: " + e.getMessage());
        }

        try {
            RendererModel rendererModel = RendererParser.parseComponentString(componentString);
            rendererComponentDataMap = rendererModel.getRendererComponentDataHashMap();
            renderingOrder = rendererModel.getRenderingOrder();
        } catch (JSONException e) {
            Timber.tag(TAG).e("Error parsing ticket string. Error is as follows: " + e.getMessage());
        }
    }

    /**
     * Switch grayscale rendering of the ticket display on or off
     */
    public void setGrayscale(boolean isGrayScale) {
        // Only valid after onCreateView has created rendererDisplay; called earlier it throws a
        // NullPointerException.
        rendererDisplay.setGrayScale(isGrayScale);
    }

    public void toggleLights() {
        rendererDisplay.toggleLights();
    }

    public abstract int getRendererFragmentLayoutId();

    public abstract int getRendererRelativeLayoutId();

    public abstract int getSpriteFileId();

    public abstract int getTripleFileId();

    public abstract boolean showBackArrow();

}
