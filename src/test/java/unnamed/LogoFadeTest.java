/*
 * In scene 3, phase 1, the quad keeps depth −4 while its orientation changes. Once scene 7 is
 * reached, the screen's depth is above −1 and the quad's z lies within 0.11 of −1.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class LogoFadeTest extends MidletRun {
	@Test
	public void turnsQuadAtDepthMinusFourThenBringsItForward() throws Exception {
		runTo(3);
		waitFor(() -> number(screen, "phase") == 1);
		Object quad = get(screen, "quadMesh");
		assertEquals(-4.0f, ((float[]) get(quad, "translation"))[2], 0.0f);
		Object turned = get(quad, "orientation");
		waitFor(() -> get(quad, "orientation") != turned);
		assertEquals(-4.0f, ((float[]) get(quad, "translation"))[2], 0.0f);
		runTo(7);
		assertTrue(((Float) get(screen, "depth")).floatValue() > -1.0f);
		assertEquals(-1.0f, ((float[]) get(quad, "translation"))[2], 0.11f);
	}
}
