/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Light extends Node {
	public static final int OMNI = 130;

	public void setMode(int mode) {
	}

	public void setColor(int rgb) {
	}
}
