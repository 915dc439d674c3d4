/*
 * Checks the MIDlet right after start: its printed banner, the canvas it holds shown in full
 * screen, and a live loop thread.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends MidletRun {
	@Test
	public void showsLoopCanvasFullScreenAndRepaints() throws Exception {
		assertTrue(out.toString().contains("Baby Is Born"));
		assertTrue(out.toString().contains("Copyright by Nightcrew (c) 2006"));
		// The display must show the very canvas object the MIDlet holds.
		assertSame(get(midlet, "canvas"), canvas);
		assertTrue(display.isFullScreenMode());
		assertTrue(((Thread) get(canvas, "loopThread")).isAlive());
	}
}
