/*
 * Runs to scene 2 and checks its cube group: user ID 1, eight children, a scale that keeps
 * changing, and the first two cubes turned opposite ways about y, before reaching scene 5.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class CubesTest extends MidletRun {
	@Test
	public void pulseAndCounterRotateEightCubesThenHandOverToScroller() throws Exception {
		runTo(2);
		waitFor(() -> number(screen, "sceneStep") == 1);
		Object group = get(screen, "cubeElement");
		assertEquals(1, number(group, "userID"));
		Vector cubes = (Vector) get(group, "children");
		assertEquals(8, cubes.size());
		Object scale = get(group, "scale");
		// This compares references, not values, because the stub's setScale stores a new array on
		// each call.
		waitFor(() -> get(group, "scale") != scale);
		assertTrue(((float[]) get(cubes.get(0), "orientation"))[1] > 0);
		assertTrue(((float[]) get(cubes.get(1), "orientation"))[1] < 0);
		runTo(5);
	}
}
