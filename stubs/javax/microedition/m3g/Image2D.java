/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Image2D extends Object3D {
	public static final int RGB = 99;

	public Image2D(int format, Object image) {
	}
}
