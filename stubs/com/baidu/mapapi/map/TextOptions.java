// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's calls; no map is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A text to add to the map: size, colour, text, rotation and position. */
public class TextOptions extends OverlayOptions {

    private int fontSize;
    private int fontColor;
    private String text;
    private float rotate;
    private LatLng position;

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    @Override
    Overlay newOverlay() {
        // Gives a plain Overlay; Baidu's gives a Text holding these settings.
        return new Overlay();
    }
}
