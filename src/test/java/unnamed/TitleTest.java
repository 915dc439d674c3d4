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
		int x = number(screen, "scrollX");
		int color = number(screen, "color");
		Thread.sleep(1000);
		int frames = (x - number(screen, "scrollX")) / 5;
		assertEquals(0, (x - number(screen, "scrollX")) % 5);
		assertTrue("frames a second: " + frames, frames >= 10 && frames <= 17);
		assertTrue(color != number(screen, "color"));
		assertEquals(((Canvas) canvas).getWidth() / 7, ((Image) get(screen, "pixelImage")).getWidth());
		runTo(6);
	}
}
