/*
 * By phase 2 of the splash, the player is prefetched with 9999 loops and a volume control is set.
 * Only reaching scene 3 starts the player.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest extends MidletRun {
	@Test
	public void startsLoopingAtTheEndOfTheSplash() throws Exception {
		waitFor(() -> number(screen, "phase") == 2);
		Player music = (Player) get(screen, "music");
		assertEquals(Player.PREFETCHED, music.getState());
		assertEquals(9999, number(music, "iLoopCount"));
		assertNotNull(get(screen, "volume"));
		runTo(3);
		assertEquals(Player.STARTED, music.getState());
	}
}
