/*
 * Plain holder for one sprite-sheet entry: an id string and a pixel rectangle with its corner at
 * xPos and yPos. Every field stays null or zero until the parser calls its setter.
 */
package com.gallavo.rider.ui.ticketrenderer.engine.models;

/**
 * Where one named image sits in the sprite sheet, in pixels; filled by RendererParser.
 */
@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public class ImageModel {

    private String imgID = null;
    private int xPos = 0;
    private int yPos = 0;
    // Width and height extend the rectangle from its corner; for example xPos 10 with imgWidth 30
    // covers columns 10 to 39.
    private int imgWidth = 0;
    private int imgHeight = 0;

    public String getImgID() {
        return imgID;
    }

    public void setImgID(String imgID) {
        this.imgID = imgID;
    }

    public int getxPos() {
        return xPos;
    }

    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
