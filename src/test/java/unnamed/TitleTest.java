/*
 * Runs to scene 7, step 1, and samples it twice, one second apart, between frames. It expects 10
 * to 17 frames, scrollX falling 5 per frame, a changed colour, and a pixel image one seventh of
 * the canvas width, then reaches scene 6.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TitleTest extends MidletRun {
	@Test
	public void scrollsFivePixelsAFrameInShiftingColoursThenHandsOverToModel() throws Exception {
		runTo(7);
		waitFor(() -> number(screen, "sceneStep") == 1);
		int[] before = sample();
		Thread.sleep(1000);
		int[] after = sample();
		int frames = after[1] - before[1];
		assertTrue("frames a second: " + frames, frames >= 10 && frames <= 17);
		// For example, 12 frames must move scrollX 60 pixels to the left.
		assertEquals(5 * frames, before[0] - after[0]);
		assertTrue(before[2] != after[2]);
		assertEquals(((Canvas) canvas).getWidth() / 7, ((Image) get(screen, "pixelImage")).getWidth());
		runTo(6);
	}

	/** Reads scrollX, the frame counter and the colour between two frames. */
	private int[] sample() throws Exception {
		// The three values are read in one event-thread step, so they all come from the same
		// frame.
		int[] values = new int[3];
		serially(() -> {
			values[0] = number(screen, "scrollX");
			values[1] = number(screen, "frameCounter");
			values[2] = number(screen, "color");
		});
		return values;
	}
}
