/*
 * Pausing in scene 3 returns the player to PREFETCHED. Pausing again after exit must print no
 * exception, which the base class checks after each test.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest extends MidletRun {
	@Test
	public void stopsTheMusicEvenAfterRelease() throws Exception {
		runTo(3);
		Player music = (Player) get(screen, "music");
		MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
		host.pauseApp();
		assertEquals(Player.PREFETCHED, music.getState());
		exit();
		host.pauseApp();
	}
}
