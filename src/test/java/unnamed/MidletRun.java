package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator, headless, as the emulator starts it, and follows its scenes
 * through their fields. Each test class runs in an emulator of its own.
 */
public abstract class MidletRun {
	protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	protected MIDlet midlet;
	protected DisplayAccess display;
	protected Object canvas;
	protected Object screen;

	@Before
	public void start() throws Exception {
		stdout = System.out;
		System.setOut(new PrintStream(out, true));
		Headless.main(new String[] { "rab.JoschuaIsBorn" });
		waitFor(() -> (midlet = MIDletBridge.getCurrentMIDlet()) != null);
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		waitFor(() -> (canvas = display.getCurrent()) != null);
		screen = get(canvas, "scene");
	}

	@After
	public void printOutput() {
		System.setOut(stdout);
		System.out.print(out);
		assertFalse("an exception was printed", out.toString().contains("Exception"));
	}

	/** The host shows another screen, which hides the canvas, and waits until the MIDlet has ended. */
	protected void exit() throws Exception {
		display.setCurrent(new Form(""));
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/** Runs the scenes on to the given one, moving their timers instead of waiting. */
	protected void runTo(int target) throws Exception {
		waitFor(() -> {
			serially(() -> {
				int scene = number(screen, "scene");
				if (scene == target)
					return;
				if (scene == 7 && number(screen, "sceneStep") == 1)
					set(screen, "scrollX", new Integer(-100000));
				else
					set(screen, "timerStart", new Long(System.currentTimeMillis() - 60000));
			});
			return number(screen, "scene") == target;
		});
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the display's event thread, between two frames. */
	protected void serially(Step step) throws Exception {
		Throwable[] thrown = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		display.getDisplay().callSerially(() -> {
			try {
				step.run();
			} catch (Throwable e) {
				thrown[0] = e;
			}
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		if (thrown[0] != null)
			throw new AssertionError(thrown[0]);
	}

	/** Waits up to twenty seconds for the condition. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call().booleanValue(); i++)
			Thread.sleep(50);
		assertTrue("timed out", condition.call().booleanValue());
	}

	static int number(Object o, String name) throws Exception {
		return ((Number) get(o, name)).intValue();
	}

	static Object get(Object o, String name) throws Exception {
		return field(o.getClass(), name).get(o);
	}

	static void set(Object o, String name, Object value) throws Exception {
		field(o.getClass(), name).set(o, value);
	}

	private static Field field(Class c, String name) throws Exception {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
