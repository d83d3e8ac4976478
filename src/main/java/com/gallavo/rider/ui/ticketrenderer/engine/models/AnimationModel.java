package com.gallavo.rider.ui.ticketrenderer.engine.models;

/**
 * Animation of one ticket component, filled by RendererParser. A null type means the component is
 * drawn still; "move" runs from start to end over duration seconds, and a repeat of -1 loops it;
 * "tilt" follows the accelerometer from the start point.
 */
@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public class AnimationModel {

    // Every field starts at null or zero, so a model the parser leaves untouched describes a still
    // component.
    private String animationType = null;
    private float startX = 0;
    private float startY = 0;
    private float endX = 0;
    private float endY = 0;
    // In seconds, per the class note. A duration of 0 means no time to run from start to end.
    private float duration = 0;
    private int delay = 0;
    private int pingPong = 0;
    // 0 by default, while -1 loops the move. The start and end points are used as given, with no
    // range check.
    private int repeat = 0;

    public String getAnimationType() {
        return animationType;
    }

    public void setAnimationType(String animationType) {
        this.animationType = animationType;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPingPong(int pingPong) {
        this.pingPong = pingPong;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
