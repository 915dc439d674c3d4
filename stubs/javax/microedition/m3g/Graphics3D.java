/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Graphics3D {
	public static final int ANTIALIAS = 2;
	public static final int DITHER = 4;
	public static final int TRUE_COLOR = 8;

	private static Graphics3D instance;

	public static Graphics3D getInstance() {
		if (instance == null)
			instance = new Graphics3D();
		return instance;
	}

	public void bindTarget(Object target) {
	}

	public void bindTarget(Object target, boolean depthBuffer, int hints) {
	}

	/** Draws nothing. */
	public void render(World world) {
	}

	public void releaseTarget() {
	}
}
