/*
 * Pairs a map from image name to component with the list of image names in source order.
 * RendererParser fills both from the same pass.
 */
package com.gallavo.rider.ui.ticketrenderer.engine.models;

import java.util.HashMap;
import java.util.List;

public class RendererModel {

    private HashMap<String, RendererComponentModel> rendererComponentDataHashMap;
    /**
     * A repeated image name is appended again here, while the map keeps only the last component
     * stored under that name.
     */
    private List<String> renderingOrder;

    public HashMap<String, RendererComponentModel> getRendererComponentDataHashMap() {
        return rendererComponentDataHashMap;
    }

    public void setRendererComponentDataHashMap(HashMap<String, RendererComponentModel> rendererComponentDataHashMap) {
        this.rendererComponentDataHashMap = rendererComponentDataHashMap;
    }

    public List<String> getRenderingOrder() {
        return renderingOrder;
    }

    public void setRenderingOrder(List<String> renderingOrder) {
        this.renderingOrder = renderingOrder;
    }

}
