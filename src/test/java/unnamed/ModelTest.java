/*
 * Checks that scene 6 swaps the quad's world for one of the loaded models, then turns that model's
 * mesh with user ID 1 at scale 0.7, before running on to scene 4.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ModelTest extends MidletRun {
	@Test
	public void turnsTheLoadedMeshOneScaledOnceThenHandsOverToBigLogo() throws Exception {
		// This is read before any scene change, so the reference comparison afterwards proves that
		// scene 6 set a new world.
		Object quadWorld = get(screen, "world");
		runTo(6);
		waitFor(() -> number(screen, "sceneStep") == 1);
		Object world = get(screen, "world");
		assertTrue(world != quadWorld);
		assertTrue(Arrays.asList((Object[]) get(screen, "models")).contains(world));
		Object mesh = get(screen, "modelMesh");
		assertEquals(1, number(mesh, "userID"));
		Object turned = get(mesh, "orientation");
		waitFor(() -> get(mesh, "orientation") != turned);
		assertEquals(0.7f, ((float[]) get(mesh, "scale"))[0], 1e-6f);
		runTo(4);
	}
}
