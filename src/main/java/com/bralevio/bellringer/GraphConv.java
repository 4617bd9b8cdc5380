package com.bralevio.bellringer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Graphic conversions. The game screens lay their buttons in a 1024x1024 stage space stretched
 * over the window, with x and y giving an element's centre; the world is seen through a separate
 * camera whose position and zoom are in map pixels.
 */
public class GraphConv {

    private static final float STAGE_SIZE = 1024;
    private static final float VIEWPORT_WIDTH = 15;

    public static Viewport getViewport() {
        return new StretchViewport(STAGE_SIZE, STAGE_SIZE);
    }

    /**
     * A world camera VIEWPORT_WIDTH wide with the window's aspect: at zoom z it shows 15*z map
     * pixels across.
     */
    public static OrthographicCamera getCamera() {
        return new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_WIDTH * Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
    }

    public static Vector2 getBtnBackCoord() {
        return new Vector2(90, 934);
    }

    public static Vector2 getBtnBackDim() {
        return new Vector2(100, 100);
    }

    public static Vector2 getBtnZoomInCoord() {
        return new Vector2(934, 934);
    }

    public static Vector2 getBtnZoomOutCoord() {
        return new Vector2(934, 814);
    }

    public static Vector2 getBtnZoomDim() {
        return new Vector2(100, 100);
    }

    /**
     * The left edge of an element w wide centred on x.
     */
    public float coordX(float x, float w) {
        return x - dimW(w) / 2;
    }

    public float coordY(float y, float h) {
        return y - dimH(h) / 2;
    }

    public float dimW(float w) {
        return w;
    }

    public float dimH(float h) {
        return h;
    }
}
