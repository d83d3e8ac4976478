/*
 * Draws a ticket scene from one sprite sheet as a libGDX application, handling both the frame loop
 * and input. The sheet arrives as encoded image bytes, and each part of the scene is cut out of it
 * by its image data. create() builds the texture, shaders, camera, frame regions and per-image
 * animation state; it must run before render(), and resume() runs it again. Each render() call
 * walks renderingOrder, picks a shader and tint for each image, and then either draws the image
 * where it is placed or hands it to animate(), which moves it and draws it. A touch release
 * switches the lights on and off, which decides whether each component's colour string or its RGB
 * tint is used.
 */
package com.gallavo.rider.ui.ticketrenderer.engine;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.gallavo.rider.ui.ticketrenderer.engine.models.ImageModel;
import com.gallavo.rider.ui.ticketrenderer.engine.models.RendererComponentModel;
import com.gallavo.rider.ui.ticketrenderer.engine.shaders.GrayScaleShader;
import com.gallavo.rider.ui.ticketrenderer.utils.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for frames and for input; the maps below are shared between create(), render() and
 * animate(), and each is keyed by a component or image key.
 */
public class RendererDisplay implements ApplicationListener, InputProcessor {

    /**
     * Texture decoded from the sheet bytes; every region in rendererFramesMap points into it.
     */
    private Texture rendererSheet;
    /**
     * Holds one region per image that also has component data; render() skips any rendering-order
     * key that is missing here.
     */
    private Map<String, TextureRegion> rendererFramesMap;
    /**
     * Current X/Y of each animated image, moved every frame by velocity times frame time ("move")
     * or by the accelerometer ("tilt").
     */
    private Map<String, Float> rendererFrameXPositionsMap;
    private Map<String, Float> rendererFrameYPositionsMap;
    /**
     * Position of the second copy drawn for components whose dup offsets are both other than 9999.
     */
    private Map<String, Float> rendererFrameDupXPositionsMap;
    private Map<String, Float> rendererFrameDupYPositionsMap;
    /**
     * Velocity per axis, derived once in create() as (end - start) / duration.
     */
    private Map<String, Float> rendererFrameXVelocitiesMap;
    private Map<String, Float> rendererFrameYVelocitiesMap;
    private SpriteBatch spriteBatch;
    private OrthographicCamera oCam;
    private ShaderProgram shaderProgram;
    private ShaderProgram grayScaleShaderProgram;
    private byte[] decodedSpriteSheetString;
    private Map<String, ImageModel> imageDataMap;
    private Map<String, RendererComponentModel> rendererComponentDataMap;
    private List<String> renderingOrder;
    /**
     * Set true by create() and cleared at the end of the first render(), so the first frame always
     * uses the plain RGB tint and tilt images start from their start point.
     */
    private boolean firstRender;
    private boolean lightsOn;
    private boolean grayScale;

    /**
     * Only stores the inputs; no GL object can be built until create() runs on the render thread.
     */
    public RendererDisplay(byte[] decodedSpriteSheetString, Map<String, ImageModel> imageDataMap, Map<String, RendererComponentModel> rendererComponentDataMap, List<String> renderingOrder, boolean grayScale) {
        this.decodedSpriteSheetString = decodedSpriteSheetString;
        this.imageDataMap = imageDataMap;
        this.rendererComponentDataMap = rendererComponentDataMap;
        this.renderingOrder = renderingOrder;
        this.grayScale = grayScale;
    }

    /**
     * Builds every GL resource and resets all animation state, so calling it again (as resume()
     * does) starts animations over from their start points and turns the lights off.
     */
    @Override
    public void create() {
        Gdx.input.setInputProcessor(this);

        //texture
        Pixmap sheetPixmap = new Pixmap(decodedSpriteSheetString, 0, decodedSpriteSheetString.length);
        // The Pixmap is only needed to upload the pixels, so it is disposed as soon as the texture
        // holds them.
        this.rendererSheet = new Texture(sheetPixmap);
        sheetPixmap.dispose();

        // Turns off pedantic mode, so uniforms declared in a shader but not set by SpriteBatch do
        // not fail the build.
        ShaderProgram.pedantic = false;
        this.shaderProgram = new ShaderProgram(Gdx.files.internal("shaders/color.vsh"), Gdx.files.internal("shaders/color.fsh"));
        // A failed compile is only printed here; the program object is still stored and used
        // later.
        System.out.println(this.shaderProgram.isCompiled() ? "shader compiled" : this.shaderProgram.getLog());
        this.grayScaleShaderProgram = new ShaderProgram(GrayScaleShader.vertexShader, GrayScaleShader.fragmentShader);
        System.out.println(this.grayScaleShaderProgram.isCompiled() ? "grayscale compiled" : this.grayScaleShaderProgram.getLog());

        //camera
        this.oCam = new OrthographicCamera();
        // A y-up camera over a fixed virtual area, so all draw coordinates below are in these
        // units whatever the screen size.
        this.oCam.setToOrtho(false, Constants.RENDERER_DISPLAY_WIDTH, Constants.RENDERER_DISPLAY_HEIGHT);

        //renderer
        spriteBatch = new SpriteBatch();

        //extract frames from sprite sheet
        this.rendererFramesMap = new HashMap<String, TextureRegion>();
        rendererFrameXPositionsMap = new HashMap<String, Float>();
        rendererFrameYPositionsMap = new HashMap<String, Float>();
        rendererFrameDupXPositionsMap = new HashMap<String, Float>();
        rendererFrameDupYPositionsMap = new HashMap<String, Float>();
        rendererFrameXVelocitiesMap = new HashMap<String, Float>();
        rendererFrameYVelocitiesMap = new HashMap<String, Float>();

        // Copies the keys into a String array so the values can be visited by index.
        Object[] keys = imageDataMap.keySet().toArray();
        String[] keyStrings = Arrays.copyOf(keys, keys.length, String[].class);
        for (int i = 0; i < imageDataMap.size(); i++) {
            ImageModel img = imageDataMap.get(keyStrings[i]);
            // Only images that some component uses get a region; the region is cut at the image's
            // sheet coordinates and size.
            if (rendererComponentDataMap.containsKey(img.getImgID())) {
                TextureRegion tempRegion = new TextureRegion(this.rendererSheet, img.getxPos(), img.getyPos(), img.getImgWidth(), img.getImgHeight());
                rendererFramesMap.put(img.getImgID(), tempRegion);
            }
        }

        // Every rendering-order key must have component data, or the get() calls below fail.
        for (String s : renderingOrder) {
            if (rendererComponentDataMap.get(s).getAnimationData().getAnimationType() != null) {
                // These entries are keyed by image name, while animate() and resetPositions() read
                // them back by the rendering-order key.
                rendererFrameXPositionsMap.put(rendererComponentDataMap.get(s).getImgName(), rendererComponentDataMap.get(s).getAnimationData().getStartX());
                rendererFrameYPositionsMap.put(rendererComponentDataMap.get(s).getImgName(), rendererComponentDataMap.get(s).getAnimationData().getStartY());

                // The copy starts at the component's render point plus its dup offset, not at the
                // animation start.
                if (rendererComponentDataMap.get(s).getDupX() != 9999 && rendererComponentDataMap.get(s).getDupY() != 9999) {
                    rendererFrameDupXPositionsMap.put(rendererComponentDataMap.get(s).getImgName(), rendererComponentDataMap.get(s).getRenderPointX() + rendererComponentDataMap.get(s).getDupX());
                    rendererFrameDupYPositionsMap.put(rendererComponentDataMap.get(s).getImgName(), rendererComponentDataMap.get(s).getRenderPointY() + rendererComponentDataMap.get(s).getDupY());
                }

                // Example: startX 0, endX 100, duration 4 gives 25 units per second once
                // multiplied by the frame time in seconds; a zero duration gives an infinite or
                // NaN velocity.
                float xVelocity = (rendererComponentDataMap.get(s).getAnimationData().getEndX() - rendererComponentDataMap.get(s).getAnimationData().getStartX()) / rendererComponentDataMap.get(s).getAnimationData().getDuration();
                float yVelocity = (rendererComponentDataMap.get(s).getAnimationData().getEndY() - rendererComponentDataMap.get(s).getAnimationData().getStartY()) / rendererComponentDataMap.get(s).getAnimationData().getDuration();
                rendererFrameXVelocitiesMap.put(rendererComponentDataMap.get(s).getImgName(), xVelocity);
                rendererFrameYVelocitiesMap.put(rendererComponentDataMap.get(s).getImgName(), yVelocity);
            }
        }

        firstRender = true;
        lightsOn = false;
    }

    /**
     * Called once per frame; the images are drawn in renderingOrder, so later entries paint over
     * earlier ones.
     */
    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.begin();
        // The projection is set after begin(); SpriteBatch applies a matrix set while drawing at
        // once.
        spriteBatch.setProjectionMatrix(oCam.combined);

        for (String s : renderingOrder) {
            if (rendererFramesMap.containsKey(s)) {
                if (firstRender) {
                    resetColors(rendererComponentDataMap.get(s));
                } else {
                    // With the lights on, a component's colour string replaces its RGB tint;
                    // components without one keep the RGB tint.
                    if (lightsOn) {
                        if (rendererComponentDataMap.get(s).getColorString() != null) {
                            spriteBatch.setShader(shaderProgram);
                            // Color.valueOf reads RRGGBBAA hex, so the string is expected as six
                            // hex digits and "FF" makes it fully opaque.
                            spriteBatch.setColor(Color.valueOf(rendererComponentDataMap.get(s).getColorString() + "FF"));//FF is the alpha(100% opacity)
                        } else {
                            resetColors(rendererComponentDataMap.get(s));
                        }
                    } else {//Lights Off
                        resetColors(rendererComponentDataMap.get(s));
                    }
                }

                // Static images: the stored render point is measured from the top, so Y is turned
                // over with viewportHeight - y - height; e.g. height 400, y 50, image 100 high
                // gives a bottom edge at 250 and a top at 350.
                if (rendererComponentDataMap.get(s).getAnimationData().getAnimationType() == null) {
                    if (rendererComponentDataMap.get(s).getRotation() != 0) {
                        // Rotation turns the image around its centre, with scale fixed at 1.
                        spriteBatch.draw(rendererFramesMap.get(s), rendererComponentDataMap.get(s).getRenderPointX(), oCam.viewportHeight - rendererComponentDataMap.get(s).getRenderPointY() - imageDataMap.get(s).getImgHeight(), imageDataMap.get(s).getImgWidth() / 2, imageDataMap.get(s).getImgHeight() / 2, imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight(), 1, 1, rendererComponentDataMap.get(s).getRotation());
                    } else {
                        spriteBatch.draw(rendererFramesMap.get(s), rendererComponentDataMap.get(s).getRenderPointX(), oCam.viewportHeight - rendererComponentDataMap.get(s).getRenderPointY() - imageDataMap.get(s).getImgHeight(), imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight());
                    }
                } else if (rendererComponentDataMap.get(s).getAnimationData().getAnimationType().equals("tilt")) {
                    // Tilt images are put back at their start point on the first frame; "move"
                    // images keep the position create() gave them.
                    if (firstRender) {
                        resetPositions(s);
                    }
                    animate(s);
                } else {
                    animate(s);
                }
            }
        }

        // Cleared only after the whole list is drawn, so every image gets the first-frame handling
        // in the same frame.
        firstRender = false;
        spriteBatch.end();
    }

    /**
     * Rebuilds everything on resume by tearing down and recreating, which restarts all animations
     * and turns the lights off.
     */
    @Override
    public void resume() {
        dispose();
        create();
    }

    /**
     * Frees the sheet texture and the batch; the two shader programs are not released here.
     */
    @Override
    public void dispose() {
        rendererSheet.dispose();
        spriteBatch.dispose();
    }

    /**
     * Draws one animated image and then moves it, so each frame shows the position reached at the
     * end of the previous frame.
     */
    private void animate(String s) {
        if (rendererComponentDataMap.get(s).getAnimationData().getAnimationType() != null) {
            //Animate
            if (rendererComponentDataMap.get(s).getAnimationData().getAnimationType().equals("move")) {//Move, is not dependent on Accelerometer

                // With repeat -1 the image jumps back to its start once it has passed the end
                // point in the direction it moves; e.g. velocity 25 and endX 100, x at 100.4 is
                // reset before drawing, so a position past the end is never drawn; with any other
                // repeat value it keeps going.
                if ((rendererComponentDataMap.get(s).getAnimationData().getRepeat() == -1
                        && ((rendererFrameXPositionsMap.get(s) < rendererComponentDataMap.get(s).getAnimationData().getEndX() && rendererFrameXVelocitiesMap.get(s) < 0) || (rendererFrameXPositionsMap.get(s) > rendererComponentDataMap.get(s).getAnimationData().getEndX() && rendererFrameXVelocitiesMap.get(s) > 0) ||
                        (rendererFrameYPositionsMap.get(s) < rendererComponentDataMap.get(s).getAnimationData().getEndY() && rendererFrameYVelocitiesMap.get(s) < 0) || (rendererFrameYPositionsMap.get(s) > rendererComponentDataMap.get(s).getAnimationData().getEndY() && rendererFrameYVelocitiesMap.get(s) > 0)))
                        ) {//resets image back to start pos
                    resetPositions(s);
                }

                // Same top-origin Y turnover as for static images, using the moving position.
                if (rendererComponentDataMap.get(s).getRotation() != 0) {
                    spriteBatch.draw(rendererFramesMap.get(s), rendererFrameXPositionsMap.get(s), oCam.viewportHeight - rendererFrameYPositionsMap.get(s) - imageDataMap.get(s).getImgHeight(), imageDataMap.get(s).getImgWidth() / 2, imageDataMap.get(s).getImgHeight() / 2, imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight(), 1, 1, rendererComponentDataMap.get(s).getRotation());
                } else {
                    spriteBatch.draw(rendererFramesMap.get(s), rendererFrameXPositionsMap.get(s), oCam.viewportHeight - rendererFrameYPositionsMap.get(s) - imageDataMap.get(s).getImgHeight(), imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight());
                }

                // The copy uses its own X, but its Y is the main image's Y shifted down by the dup
                // Y offset; the copy Y entry is moved and reset but not read for drawing.
                if (rendererComponentDataMap.get(s).getDupX() != 9999 && rendererComponentDataMap.get(s).getDupY() != 9999) {
                    if (rendererComponentDataMap.get(s).getRotation() != 0) {
                        spriteBatch.draw(rendererFramesMap.get(s), rendererFrameDupXPositionsMap.get(s), oCam.viewportHeight - rendererFrameYPositionsMap.get(s) - imageDataMap.get(s).getImgHeight() - rendererComponentDataMap.get(s).getDupY(), imageDataMap.get(s).getImgWidth() / 2, imageDataMap.get(s).getImgHeight() / 2, imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight(), 1, 1, rendererComponentDataMap.get(s).getRotation());
                    } else {
                        spriteBatch.draw(rendererFramesMap.get(s), rendererFrameDupXPositionsMap.get(s), oCam.viewportHeight - rendererFrameYPositionsMap.get(s) - imageDataMap.get(s).getImgHeight() - rendererComponentDataMap.get(s).getDupY(), imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight());
                    }
                    // Both copies move at the same velocity, so the gap between them does not
                    // change.
                    rendererFrameDupXPositionsMap.put(s, (rendererFrameDupXPositionsMap.get(s) + rendererFrameXVelocitiesMap.get(s) * Gdx.graphics.getDeltaTime()));
                    rendererFrameDupYPositionsMap.put(s, (rendererFrameDupYPositionsMap.get(s) + rendererFrameYVelocitiesMap.get(s) * Gdx.graphics.getDeltaTime()));
                }
                rendererFrameXPositionsMap.put(s, rendererFrameXPositionsMap.get(s) + rendererFrameXVelocitiesMap.get(s) * Gdx.graphics.getDeltaTime());
                rendererFrameYPositionsMap.put(s, rendererFrameYPositionsMap.get(s) + rendererFrameYVelocitiesMap.get(s) * Gdx.graphics.getDeltaTime());
            } else if (rendererComponentDataMap.get(s).getAnimationData().getAnimationType().equals("tilt")) {//Tilt, IS dependent on Accelerometer range is factored by 25
                //Draw
                if (rendererComponentDataMap.get(s).getRotation() != 0) {
                    // Tilt positions are drawn as plain y-up coordinates, with no top-origin
                    // turnover.
                    spriteBatch.draw(rendererFramesMap.get(s), rendererFrameXPositionsMap.get(s), rendererFrameYPositionsMap.get(s), imageDataMap.get(s).getImgWidth() / 2, imageDataMap.get(s).getImgHeight() / 2, imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight(), 1, 1, rendererComponentDataMap.get(s).getRotation());
                } else {
                    spriteBatch.draw(rendererFramesMap.get(s), rendererFrameXPositionsMap.get(s), rendererFrameYPositionsMap.get(s), imageDataMap.get(s).getImgWidth(), imageDataMap.get(s).getImgHeight());
                }

                //Animate - on devices
                if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
                    // On a device with an accelerometer, each axis moves by -reading * frame time
                    // * 25, e.g. reading 2 and 0.016 s moves 0.8 units left; without one, tilt
                    // images stay at their start point.
                    if (rendererFrameXPositionsMap.get(s) >= Constants.RENDERER_DISPLAY_WIDTH - imageDataMap.get(s).getImgWidth()) {
                        // At or past the right limit (width minus image width) the image may only
                        // move back left; it can overshoot the limit by one step before this holds
                        // it.
                        if (Gdx.input.getAccelerometerX() > 0) {
                            rendererFrameXPositionsMap.put(s, rendererFrameXPositionsMap.get(s) - ((Gdx.input.getAccelerometerX() * Gdx.graphics.getDeltaTime()) * 25));
                        }
                    } else if (rendererFrameXPositionsMap.get(s) <= 0) {
                        if (Gdx.input.getAccelerometerX() < 0) {
                            rendererFrameXPositionsMap.put(s, rendererFrameXPositionsMap.get(s) - ((Gdx.input.getAccelerometerX() * Gdx.graphics.getDeltaTime()) * 25));
                        }
                    } else {
                        // Between the limits the image moves freely with the device.
                        rendererFrameXPositionsMap.put(s, rendererFrameXPositionsMap.get(s) - ((Gdx.input.getAccelerometerX() * Gdx.graphics.getDeltaTime()) * 25));
                    }

                    // The same clamping on Y against the display height, again letting only moves
                    // back inside the area through at either edge.
                    if (rendererFrameYPositionsMap.get(s) >= Constants.RENDERER_DISPLAY_HEIGHT - imageDataMap.get(s).getImgHeight()) {
                        if (Gdx.input.getAccelerometerY() > 0) {
                            rendererFrameYPositionsMap.put(s, rendererFrameYPositionsMap.get(s) - ((Gdx.input.getAccelerometerY() * Gdx.graphics.getDeltaTime()) * 25));
                        }
                    } else if (rendererFrameYPositionsMap.get(s) <= 0) {
                        if (Gdx.input.getAccelerometerY() < 0) {
                            rendererFrameYPositionsMap.put(s, rendererFrameYPositionsMap.get(s) - ((Gdx.input.getAccelerometerY() * Gdx.graphics.getDeltaTime()) * 25));
                        }
                    } else {
                        rendererFrameYPositionsMap.put(s, rendererFrameYPositionsMap.get(s) - ((Gdx.input.getAccelerometerY() * Gdx.graphics.getDeltaTime()) * 25));
                    }
                }
            }
        }
    }

    /**
     * Chooses shader and tint from the RGB values: all three equal to 100 means no tint (white),
     * otherwise each channel is scaled from 0..255, e.g. 255, 128, 0 gives 1, about 0.502, 0.
     */
    private void resetColors(RendererComponentModel rendererComponent) {
        float redVal = rendererComponent.getRedVal();
        float greenVal = rendererComponent.getGreenVal();
        float blueVal = rendererComponent.getBlueVal();

        // The grayScale flag is read here on every call, so setGrayScale takes effect on the next
        // frame wherever this method runs.
        if (redVal == 100 && greenVal == 100 && blueVal == 100) {
            if (grayScale) {
                spriteBatch.setShader(grayScaleShaderProgram);
            } else {
                // A null shader makes SpriteBatch use its default shader.
                spriteBatch.setShader(null);
            }
            spriteBatch.setColor(1, 1, 1, 1);
        } else {
            if (grayScale) {
                spriteBatch.setShader(grayScaleShaderProgram);
            } else {
                spriteBatch.setShader(shaderProgram);
            }
            spriteBatch.setColor(rendererComponent.getRedVal() / 255f, rendererComponent.getGreenVal() / 255f, rendererComponent.getBlueVal() / 255f, 1);
        }
    }

    /**
     * Puts the main position back at the animation start, and the copy at render point plus dup
     * offset, the same as create() does.
     */
    private void resetPositions(String s) {
        rendererFrameXPositionsMap.put(s, rendererComponentDataMap.get(s).getAnimationData().getStartX());
        rendererFrameYPositionsMap.put(s, rendererComponentDataMap.get(s).getAnimationData().getStartY());

        if (rendererComponentDataMap.get(s).getDupX() != 9999 && rendererComponentDataMap.get(s).getDupY() != 9999) {
            rendererFrameDupXPositionsMap.put(rendererComponentDataMap.get(s).getImgName(), rendererComponentDataMap.get(s).getRenderPointX() + rendererComponentDataMap.get(s).getDupX());
            rendererFrameDupYPositionsMap.put(rendererComponentDataMap.get(s).getImgName(), rendererComponentDataMap.get(s).getRenderPointY() + rendererComponentDataMap.get(s).getDupY());
        }
    }

    /**
     * Same flip as a touch release; the new state is used from the next frame on.
     */
    public void toggleLights() {
        this.lightsOn = !this.lightsOn;
    }

    public boolean isGrayScale() {
        return grayScale;
    }

    public void setGrayScale(boolean grayScale) {
        this.grayScale = grayScale;
    }

    /**
     * The camera keeps its fixed virtual size, so nothing is updated when the window changes size.
     */
    @Override
    public void resize(int i, int i2) {
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean keyDown(int i) {
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDown(int i, int i2, int i3, int i4) {
        return false;
    }

    @Override
    public boolean touchDragged(int i, int i2, int i3) {
        return false;
    }

    /**
     * Any touch release anywhere switches the lights, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean touchUp(int i, int i2, int i3, int i4) {
        this.lightsOn = !this.lightsOn;
        return true;
    }

    @Override
    public boolean mouseMoved(int i, int i2) {
        return false;
    }

    @Override
    public boolean scrolled(int i) {
        return false;
    }
}
