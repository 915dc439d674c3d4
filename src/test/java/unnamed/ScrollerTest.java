/*
 * In scene 5, the text painter's scrollX is set just past its left end. It must jump back
 * rightwards, and even an ancient timer start does not end the scene.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScrollerTest extends MidletRun {
	@Test
	public void restartsPastTheRightEdgeAndNeverEnds() throws Exception {
		runTo(5);
		Object text = get(screen, "textPainter");
		// For example, a 10-character text gives an end of −310, so scrollX starts at −305.
		int end = -((String) get(screen, "scrollText")).length() * 32 + 10;
		serially(() -> set(text, "scrollX", new Integer(end + 5)));
		waitFor(() -> number(text, "scrollX") > end + 5);
		serially(() -> set(screen, "timerStart", new Long(0)));
		Thread.sleep(300);
		assertTrue(number(text, "scrollX") > ((Canvas) canvas).getWidth() - 50);
		assertEquals(5, number(screen, "scene"));
	}
}
