/*
 * Loads a two-body model from a local file and attaches the box body at scale 10. It then checks
 * the origin, the fixture count, the density and filter passed through from fd, and the scaled,
 * shifted vertices. An unknown name must throw.
 */
package com.bralevio.bellringer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

class BodyEditorLoaderTest extends GameTest {

    @Test
    void attachesTheNamedBodyScaledAroundItsOrigin() {
        FileHandle file = Gdx.files.local("model.json");
        // The box is a 1x2 rectangle with origin (0.5,0); other is listed first so the lookup must
        // pick by name.
        file.writeString("{\"rigidBodies\":[{\"name\":\"other\",\"origin\":{\"x\":0,\"y\":0},\"polygons\":[]},"
                + "{\"name\":\"box\",\"origin\":{\"x\":0.5,\"y\":0},\"polygons\":"
                + "[[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":1,\"y\":2},{\"x\":0,\"y\":2}]],\"circles\":[]}]}", false);
        BodyEditorLoader loader = new BodyEditorLoader(file);
        World world = new World(new Vector2(0, -10), true);
        Body body = world.createBody(new BodyDef());
        FixtureDef fd = new FixtureDef();
        fd.density = 3;
        fd.filter.categoryBits = 0x8;

        // At scale 10 the origin becomes (5,0), so corner (0,0) goes to (-5,0) and corner (1,2) to
        // (10,20)-(5,0)=(5,20).
        loader.attachFixture(body, "box", fd, 10);

        assertEquals(new Vector2(5, 0), loader.getOrigin("box", 10));
        assertEquals(1, body.getFixtureList().size);
        Fixture fixture = body.getFixtureList().first();
        assertEquals(3, fixture.getDensity());
        assertEquals(0x8, fixture.getFilterData().categoryBits);
        PolygonShape shape = (PolygonShape) fixture.getShape();
        // Box2D may reorder the points as it builds the hull, so the check compares bounds, not
        // vertex order.
        Vector2 min = new Vector2(Float.MAX_VALUE, Float.MAX_VALUE), max = new Vector2(-Float.MAX_VALUE, -Float.MAX_VALUE);
        Vector2 v = new Vector2();
        for (int i = 0; i < shape.getVertexCount(); i++) {
            shape.getVertex(i, v);
            min.set(Math.min(min.x, v.x), Math.min(min.y, v.y));
            max.set(Math.max(max.x, v.x), Math.max(max.y, v.y));
        }
        assertEquals(new Vector2(-5, 0), min);
        assertEquals(new Vector2(5, 20), max);
        assertThrows(RuntimeException.class, () -> loader.attachFixture(body, "nothing", fd, 10));
        // The world's native memory is freed by hand.
        world.dispose();
    }
}
