/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Background extends Object3D {
	public void setColor(int argb) {
	}
}
