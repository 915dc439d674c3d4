/*
 * Exits in scene 3. It then checks that the loop thread ends within a second, the canvas drops its
 * scene, the farewell and duration lines are printed, and the music has stopped.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class ExitTest extends MidletRun {
	@Test
	public void stopsLoopReleasesSceneAndDestroysMidlet() throws Exception {
		runTo(3);
		Thread loop = (Thread) get(canvas, "loopThread");
		Player music = (Player) get(screen, "music");
		exit();
		loop.join(1000);
		assertFalse(loop.isAlive());
		assertNull(get(canvas, "scene"));
		assertTrue(out.toString().contains("Good Bye."));
		assertTrue(out.toString().contains("Dauer:"));
		assertTrue(music.getState() != Player.STARTED);
	}
}
