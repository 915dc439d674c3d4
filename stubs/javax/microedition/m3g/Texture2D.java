/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Texture2D extends Object3D {
	public static final int FUNC_REPLACE = 228;
	public static final int WRAP_CLAMP = 240;
	public static final int FILTER_NEAREST = 210;

	public Texture2D(Image2D image) {
	}

	public void setBlending(int func) {
	}

	public void setWrapping(int wrapS, int wrapT) {
	}

	public void setFiltering(int levelFilter, int imageFilter) {
	}
}
