/*
 * Plays the kids game (scrgame8), opened from the main menu's kids button, by touching screen
 * pixels over the bells and checking the physics drag joint the screen exposes as mouseJoint. A
 * force must be chosen in the opening window before any bell can be grabbed; after that, dragging
 * swings a bell into its clapper and rings it. The second test checks that moving the grab to a
 * second finger leaves the world's joint count where it began.
 */
package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bralevio.bellringer.GameTest;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.ikuGui.ikuImageButton;

class KidsTest extends GameTest {

    private scrgame8 openKids() throws InterruptedException {
        start();
        tapMenu(100, 230);
        render(30);
        return (scrgame8) screen();
    }

    /**
     * Presses the high force in the window; its buttons are low, medium and high, in that order.
     */
    private void chooseHighForce(scrgame8 screen) {
        Actor high = button(screen.window, 2);
        // The button's centre is converted to stage coordinates, so the tap lands on it wherever
        // the window places it.
        Vector2 centre = high.localToStageCoordinates(new Vector2(high.getWidth() / 2, high.getHeight() / 2));
        tapStage(centre.x, centre.y);
    }

    @Test
    void aForceIsChosenThenSwingingTheBigBellRingsItAndBackReturnsToTheMainMenu() throws InterruptedException {
        scrgame8 screen = openKids();
        String bb = "data/sound/" + game.scrloader.get_SoundBB();
        clearInvocations(sound(bb));

        // Inside the big bell, world (470,1585) under the camera at (450,1410) zoom 25: nothing
        // is grabbed while the window asks for a force.
        touchDown(266, 176);
        assertNull(screen.mouseJoint);
        touchUp(266, 176);

        chooseHighForce(screen);
        assertFalse(screen.window.isVisible());

        // Pulled right, then left: the swing brings the bell against its clapper.
        touchDown(266, 176);
        assertNotNull(screen.mouseJoint);
        for (int x : new int[] {381, 150}) {
            touchDragged(x, 176);
            // Each drag is held for 330 frames so the bell can swing before the pull changes
            // direction.
            render(330);
        }
        touchUp(150, 176);
        verify(sound(bb), atLeastOnce()).play(anyFloat());

        touchDownStage(GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y);
        // Back here returns to the main menu, the screen the kids game was opened from.
        assertTrue(screen() instanceof scrmainmenu);
    }

    @Test
    void aSecondFingerOnAnotherBellLeavesNoDragJointAfterTheRelease() throws Exception {
        scrgame8 screen = openKids();
        chooseHighForce(screen);
        World world = (World) field(screen, "world");
        // Joint count before any touch, the baseline that must hold once every finger is up.
        int joints = world.getJointCount();

        touchDown(266, 176);             // the big bell
        touchDragged(300, 176);
        render(10);
        MouseJoint first = screen.mouseJoint;
        touchDown(143, 400, 1);          // the left small bell, with a second finger
        // The second finger's grab replaces the first finger's joint.
        assertNotSame(first, screen.mouseJoint);
        touchUp(143, 400);
        assertEquals(joints, world.getJointCount(), "no drag joint is left pulling a bell");
    }

    private static Actor button(Group group, int index) {
        // A one-element array, so the count is shared across the recursive calls.
        int[] found = {0};
        return find(group, index, found);
    }

    private static Actor find(Group group, int index, int[] found) {
        for (Actor actor : group.getChildren()) {
            // The counter grows only on image buttons, because && skips the increment otherwise;
            // the one reached at count index is returned.
            if (actor instanceof ikuImageButton && found[0]++ == index) return actor;
            if (actor instanceof Group) {
                Actor a = find((Group) actor, index, found);
                if (a != null) return a;
            }
        }
        // Null when the group holds fewer than index + 1 image buttons.
        return null;
    }
}
