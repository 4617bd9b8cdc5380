package com.bralevio.bellringer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.bralevio.bellringer.screen.scrmainmenu;

class BellringerTest extends GameTest {

    @Test
    void theLoaderOpensTheMainMenu() throws InterruptedException {
        start();
        render(3);
        assertTrue(screen() instanceof scrmainmenu);
    }
}
