#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

// Paints the sprite's shape in the batch colour (the component's tint), keeping its alpha.
void main() {
    vec4 texel = texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(v_color.rgb, v_color.a * texel.a);
}
