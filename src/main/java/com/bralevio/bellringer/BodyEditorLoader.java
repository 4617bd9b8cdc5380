package com.bralevio.bellringer;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads rigid bodies in the Physics Body Editor JSON format: a "rigidBodies" list whose entries
 * have a "name", an "origin", convex "polygons" (lists of points) and "circles" (cx, cy, r), in
 * units where the image is 1 wide. A body made with scale s gets those shapes s times larger, placed
 * so that the origin is the body's position.
 */
public class BodyEditorLoader {

    private final Map<String, JsonValue> bodies = new HashMap<String, JsonValue>();

    public BodyEditorLoader(FileHandle file) {
        for (JsonValue body : new JsonReader().parse(file).get("rigidBodies")) {
            bodies.put(body.getString("name"), body);
        }
    }

    /**
     * Adds one fixture per polygon and circle of the named body. Density, friction, restitution and
     * filter come from fd; only its shape is replaced.
     */
    public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
        JsonValue model = model(name);
        Vector2 origin = getOrigin(name, scale);
        for (JsonValue polygon : model.get("polygons")) {
            Array<Vector2> vertices = new Array<Vector2>();
            for (JsonValue point : polygon) {
                vertices.add(point(point, "x", "y", scale).sub(origin));
            }
            PolygonShape shape = new PolygonShape();
            shape.set(vertices.toArray(Vector2.class));
            attach(body, fd, shape);
        }
        JsonValue circles = model.get("circles");
        if (circles == null) return;
        for (JsonValue circle : circles) {
            CircleShape shape = new CircleShape();
            shape.setPosition(point(circle, "cx", "cy", scale).sub(origin));
            shape.setRadius(circle.getFloat("r") * scale);
            attach(body, fd, shape);
        }
    }

    public Vector2 getOrigin(String name, float scale) {
        return point(model(name).get("origin"), "x", "y", scale);
    }

    private JsonValue model(String name) {
        JsonValue model = bodies.get(name);
        if (model == null) throw new RuntimeException("Name '" + name + "' was not found.");
        return model;
    }

    private static Vector2 point(JsonValue value, String x, String y, float scale) {
        return new Vector2(value.getFloat(x), value.getFloat(y)).scl(scale);
    }

    private static void attach(Body body, FixtureDef fd, Shape shape) {
        fd.shape = shape;
        body.createFixture(fd);
        shape.dispose();
    }
}
