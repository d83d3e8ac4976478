/*
 * Holds the GLSL source of a shader program as two string constants. The vertex stage passes the
 * vertex colour and texture coordinates through and projects the position with u_projTrans; the
 * fragment stage multiplies the texel by that colour and outputs one grey value for it.
 */
package com.gallavo.rider.ui.ticketrenderer.engine.shaders;

/**
 * GLSL pair for SpriteBatch that draws the tinted texture in shades of grey (luminance of the
 * tinted colour, alpha kept).
 */
public class GrayScaleShader {

    public static final String vertexShader =
            "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_color = a_color;\n"
            + "    v_texCoords = a_texCoord0;\n"
            + "    gl_Position = u_projTrans * a_position;\n"
            + "}\n";

    /**
     * The three weights add up to 1.0, so white (1, 1, 1) stays at grey 1.0 and pure red becomes
     * 0.299; the precision line is compiled only under GL ES, where fragment shaders need a
     * default float precision.
     */
    public static final String fragmentShader =
            "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "    vec4 color = v_color * texture2D(u_texture, v_texCoords);\n"
            + "    float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(grey, grey, grey, color.a);\n"
            + "}\n";
}
