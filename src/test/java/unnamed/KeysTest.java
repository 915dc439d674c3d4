/*
 * Pressing 5 in scene 3 leaves the scene as it is, both within the key event and 200 milliseconds
 * later.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class KeysTest extends MidletRun {
	@Test
	public void changeNothing() throws Exception {
		runTo(3);
		serially(() -> {
			display.keyPressed(Canvas.KEY_NUM5);
			assertEquals(3, number(screen, "scene"));
		});
		Thread.sleep(200);
		assertEquals(3, number(screen, "scene"));
	}
}
