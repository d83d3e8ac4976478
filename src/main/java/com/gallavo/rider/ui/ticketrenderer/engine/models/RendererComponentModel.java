/*
 * Holds one drawable ticket component as RendererParser reads it: the image key, the render point,
 * RGB and opacity, an optional colour string and rotation, duplicate offsets, and an animation
 * model. The parser fills it through the setters and the renderer reads it back through the
 * getters. Each field keeps its zero or null default until it is set.
 */
package com.gallavo.rider.ui.ticketrenderer.engine.models;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public class RendererComponentModel {

    private String imgName = null;
    private float renderPointX = 0;
    private float renderPointY = 0;
    // Colour channels and opacity are stored as floats, but the parser writes them from JSON
    // integers.
    private float redVal = 0;
    private float greenVal = 0;
    private float blueVal = 0;
    private float opacity = 0;
    private AnimationModel animationModel = null;
    // When either dupX or dupY is missing in the source, the parser stores 9999 in both fields
    // rather than leaving them at 0.
    private float dupX = 0;
    private float dupY = 0;
    // Set only when the component has a "col" key, so it stays null otherwise.
    private String colorString = null;
    // Stays 0 unless the component has a "rotation" key.
    private float rotation = 0;

    public String getColorString() {
        return colorString;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public float getDupX() {
        return dupX;
    }

    public void setDupX(float dupX) {
        this.dupX = dupX;
    }

    public float getDupY() {
        return dupY;
    }

    public void setDupY(float dupY) {
        this.dupY = dupY;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setRenderPointX(float renderPointX) {
        this.renderPointX = renderPointX;
    }

    public void setRenderPointY(float renderPointY) {
        this.renderPointY = renderPointY;
    }

    public void setRedVal(float redVal) {
        this.redVal = redVal;
    }

    public void setGreenVal(float greenVal) {
        this.greenVal = greenVal;
    }

    public void setBlueVal(float blueVal) {
        this.blueVal = blueVal;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setAnimationModel(AnimationModel animationModel) {
        this.animationModel = animationModel;
    }

    public String getImgName() {
        return imgName;
    }

    public float getRenderPointX() {
        return renderPointX;
    }

    public float getRenderPointY() {
        return renderPointY;
    }

    public float getRedVal() {
        return redVal;
    }

    public float getGreenVal() {
        return greenVal;
    }

    public float getBlueVal() {
        return blueVal;
    }

    public float getOpacity() {
        return opacity;
    }

    // Returns the model given to setAnimationModel. The parser stores a non-null model for each
    // component it keeps, even one with no animation.
    public AnimationModel getAnimationData() {
        return animationModel;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

}
