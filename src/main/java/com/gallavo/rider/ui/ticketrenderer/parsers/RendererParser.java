/*
 * Turns JSON text into renderer models. parseComponentString first calls parseComponentData, which
 * parses the outer array, parses each element again as an object, and replaces any string-valued
 * "animations" with a real array. parseComponentString then reads each component's fields into a
 * RendererComponentModel, with its last animation entry, and records the drawing order.
 * parseDictionary separately maps sprite names to their rectangles. JSON errors in the component
 * path are logged through Timber and rethrown, so callers still see them.
 */
package com.gallavo.rider.ui.ticketrenderer.parsers;

import com.gallavo.rider.ui.ticketrenderer.engine.models.AnimationModel;
import com.gallavo.rider.ui.ticketrenderer.engine.models.ImageModel;
import com.gallavo.rider.ui.ticketrenderer.engine.models.RendererComponentModel;
import com.gallavo.rider.ui.ticketrenderer.engine.models.RendererModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RendererParser {

    private static final String TAG = "RendererParser";

    /**
     * Returns a new array of normalised component objects. Each element is read as a string and
     * parsed again as an object.
     */
    public static JSONArray parseComponentData(String componentString) throws JSONException {

        JSONArray jsonArray = new JSONArray();

        try {
            JSONArray componentDataArray = new JSONArray(componentString);

            for (int i = 0; i < componentDataArray.length(); i++) {
                try {
                    JSONObject componentObject = new JSONObject(componentDataArray.getString(i));
                    try {

                        // A component with no "animations" key, or one whose value does not parse
                        // as an array, throws here and is caught below. The component is still
                        // added, unchanged.
                        JSONArray animationObject = new JSONArray(componentObject.getString("animations"));

                        // Swaps the string for the parsed array so that optJSONArray in
                        // parseComponentString finds an array.
                        componentObject.remove("animations");
                        componentObject.put("animations", animationObject);

                    } catch (JSONException e) {
                        // this is preventing a crash, because some components dont have animations
                    }

                    jsonArray.put(componentObject);

                } catch (JSONException j) {
                    // The rethrown exception is caught again by the outer handler, so one bad
                    // element produces two log lines.
                    Timber.tag(TAG).e("Error creating JSON object from componentString. Error is as follows: " + j.getMessage());
                    throw j;
                }
            }

        } catch (JSONException e) {
            Timber.tag(TAG).e("Error parsing componentString. Error is as follows: " + e.getMessage());
            throw e;
        }

        return jsonArray;
    }

    /**
     * Each top-level key becomes an image ID, and its object must supply integer x, y, width and
     * height. A missing field throws JSONException to the caller without logging.
     */
    public static HashMap<String, ImageModel> parseDictionary(String dictionaryString) throws JSONException{

        HashMap<String, ImageModel> hashData = new HashMap<>();

        JSONObject dictionaryData = new JSONObject(dictionaryString);
        JSONArray keyArray = dictionaryData.names();

        for (int i = 0; i<keyArray.length(); i++) {

            ImageModel imageModel = new ImageModel();
            JSONObject imageObject = dictionaryData.getJSONObject(keyArray.getString(i));

            imageModel.setImgID(keyArray.getString(i));
            imageModel.setxPos(imageObject.getInt("x"));
            imageModel.setyPos(imageObject.getInt("y"));
            imageModel.setImgWidth(imageObject.getInt("width"));
            imageModel.setImgHeight(imageObject.getInt("height"));

            hashData.put(keyArray.getString(i), imageModel);
        }

        return  hashData;
    }

    /**
     * Keeps only components without "ssImageHandle". Skipped ones are left out of both the map and
     * the order list. The fields image, renderPointX, renderPointY, red, green, blue and opacity
     * are required, and getInt truncates fractions (12.7 becomes 12).
     */
    public static RendererModel parseComponentString(String componentString) throws JSONException {

        RendererModel rendererModel = new RendererModel();

        HashMap<String, RendererComponentModel> hashMap = new HashMap<>();
        List<String> renderingOrderList = new ArrayList<>();

        JSONArray jArray = RendererParser.parseComponentData(componentString);

        for (int i = 0; i < jArray.length(); i++) {

            JSONObject jObject = jArray.getJSONObject(i);
            RendererComponentModel componentData = new RendererComponentModel();

            if (!jObject.has("ssImageHandle")) {

                String imgName = jObject.getString("image");

                // Order follows the source array, including repeated names.
                renderingOrderList.add(imgName);
                componentData.setImgName(jObject.getString("image"));
                componentData.setRenderPointX(jObject.getInt("renderPointX"));
                componentData.setRenderPointY(jObject.getInt("renderPointY"));
                componentData.setRedVal(jObject.getInt("red"));
                componentData.setGreenVal(jObject.getInt("green"));
                componentData.setBlueVal(jObject.getInt("blue"));

                if (jObject.has("col")) {
                    componentData.setColorString(jObject.getString("col"));
                }

                if (jObject.has("rotation")) {
                    componentData.setRotation(jObject.getInt("rotation"));
                }

                componentData.setOpacity(jObject.getInt("opacity"));

                // Both keys must be present. For example, {"dupX":5} alone gives 9999 and 9999.
                if ((jObject.has("dupX") && (jObject.has("dupY")))) {
                    componentData.setDupX(jObject.getInt("dupX"));
                    componentData.setDupY(jObject.getInt("dupY"));
                } else {
                    componentData.setDupX(9999f);
                    componentData.setDupY(9999f);
                }

                // A fresh model is created for each kept component, so one without a recognised
                // animation gets a model with default values.
                AnimationModel animationModel = new AnimationModel();
                JSONObject animationObject = null;
                // Null when "animations" is absent, because parseComponentData leaves the key
                // out when the component had none.
                JSONArray animationArray = jObject.optJSONArray("animations");
                // Each pass overwrites animationObject, so only the last entry is used. For
                // example, [move, tilt] yields a tilt.
                for (int y = 0; animationArray != null && y < animationArray.length(); y++) {
                    animationObject = animationArray.getJSONObject(y);
                }

                if (animationObject != null) {
                    // A "move" entry must carry sx, sy, ex, ey, dur, del, pp and rpt, or getInt
                    // throws.
                    if (animationObject.getString("type").equals("move")) {
                        animationModel.setAnimationType(animationObject.getString("type"));
                        animationModel.setStartX(animationObject.getInt("sx"));
                        animationModel.setStartY(animationObject.getInt("sy"));
                        animationModel.setEndX(animationObject.getInt("ex"));
                        animationModel.setEndY(animationObject.getInt("ey"));
                        animationModel.setDuration(animationObject.getInt("dur"));
                        animationModel.setDelay(animationObject.getInt("del"));
                        animationModel.setPingPong(animationObject.getInt("pp"));
                        animationModel.setRepeat(animationObject.getInt("rpt"));

                    } else if (animationObject.getString("type").equals("tilt")) {

                        // A "tilt" takes its start point from the component's own render point.
                        // Any other type leaves the model unset.
                        animationModel.setAnimationType(animationObject.getString("type"));
                        animationModel.setStartX(componentData.getRenderPointX());
                        animationModel.setStartY(componentData.getRenderPointY());

                    }
                }

                componentData.setAnimationModel(animationModel);

                // A later component with the same image name replaces the earlier entry.
                hashMap.put(imgName, componentData);
            } // end of if
        }

        rendererModel.setRendererComponentDataHashMap(hashMap);
        rendererModel.setRenderingOrder(renderingOrderList);

        return rendererModel;
    }

}
