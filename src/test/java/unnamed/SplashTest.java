/*
 * Waits until the splash has loaded everything. It checks that scene 0 still holds at 4.5 seconds
 * on its timer and hands over to scene 3 once 5.1 seconds have passed.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SplashTest extends MidletRun {
	@Test
	public void loadsEverythingThenHandsOverToLogoFadeAfterFiveSeconds() throws Exception {
		waitFor(() -> number(screen, "phase") == 2);
		for (String loaded : new String[] { "splashImage", "fontImage", "textPainter", "world", "cubeWorld", "models", "music" })
			assertNotNull(loaded, get(screen, loaded));
		// Moving timerStart back on the event thread makes the scene see 4.5 seconds elapsed
		// without the test waiting.
		serially(() -> set(screen, "timerStart", new Long(System.currentTimeMillis() - 4500)));
		Thread.sleep(200);
		assertEquals(0, number(screen, "scene"));
		serially(() -> set(screen, "timerStart", new Long(System.currentTimeMillis() - 5100)));
		waitFor(() -> number(screen, "scene") == 3);
	}
}
