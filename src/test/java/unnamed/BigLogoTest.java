/*
 * Runs to scene 4, checks that once its step reaches 1 the pixel image is one fourteenth of the
 * canvas width, then runs on to scene 2.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BigLogoTest extends MidletRun {
	@Test
	public void drawsFourteenDotsAcrossThenHandsOverToCubes() throws Exception {
		runTo(4);
		waitFor(() -> number(screen, "sceneStep") == 1);
		assertEquals(((Canvas) canvas).getWidth() / 14, ((Image) get(screen, "pixelImage")).getWidth());
		runTo(2);
	}
}
