/*
 * Shows a hand sprite on a kinematic circle body that callers move as a pointer, and draws a line
 * along a mouse joint with its own ShapeRenderer. The world constructor creates the body and parks
 * it far to the right. _setPosition moves the body, _render syncs and draws the sprite, and
 * _renderLine draws the joint in the game camera's projection.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.ikulibs.ikuCircle;

public class Finger {
    // Model
    //-----------------------------------------
    ikuCircle finger = new ikuCircle();

    // Draw Ray
    //-----------------------------------------
    private ShapeRenderer renderer;
    private final Color JOINT_COLOR = new Color(0.5f, 0.8f, 0.8f, 1.0f);

    /**
     * Makes only the renderer; the circle's body is created only by the other constructor.
     */
    public Finger() {
        this.renderer = new ShapeRenderer();
    }

    // Constructor
    // =====================================================================================
    public Finger(World world, TextureAtlas atlasTextures) {
        this.renderer = new ShapeRenderer();
        this.renderer.setColor(JOINT_COLOR);

        // Category and mask of 0 mean the body collides with nothing under Box2D filtering.
        finger._create(world, "finger", 10f, 10f, 20, 0,
                BodyDef.BodyType.KinematicBody, "hand", (short) 0, (short) 0,
                0.1f, 0, 0, atlasTextures);
        _hide();
    }

    public void _setPosition(float x, float y) {
        // Offsets the body from the given point, so (100, 50) puts it at (107, 43), with rotation
        // reset to 0.
        finger.modelBody.setTransform(x + 7, y - 7, 0);
    }

    public float _getX() {
        // Reads the sprite, which follows the body only after _render has run _update.
        return finger.modelSprite.getX();
    }

    public float _getY() {
        return finger.modelSprite.getY();
    }

    public void _hide() {
        this._setPosition(10000, 0);
    }

    // Drawing
    // ====================================================================
    public void _render(SpriteBatch sb) {
        // Draw models
        finger._update();
        finger._draw(sb);
    }

    public void _renderLine(Camera cameraGame, Joint mouseJoint) {
        this.renderer.setProjectionMatrix(cameraGame.combined);
        if (mouseJoint != null) {
            renderer.begin(ShapeRenderer.ShapeType.Line);
            drawJoint(mouseJoint);
            renderer.end();
        }
    }

    // Draw the mouse joint line
    // -------------------------------------------------------------------------------------
    private void drawJoint(Joint joint) {
        // Only mouse joints get a line, drawn between their world anchors.
        if (joint.getType() == JointDef.JointType.MouseJoint) {
            this.drawSegment(joint.getAnchorA(), joint.getAnchorB());
        }
    }

    // Draw segment
    // -------------------------------------------------------------------------------------
    private void drawSegment(Vector2 v1, Vector2 v2) {
        this.renderer.line(v1.x, v1.y, v2.x, v2.y);
    }

    public void dispose() {
        this.renderer.dispose();
    }

}
