/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Appearance extends Object3D {
	public void setMaterial(Material material) {
	}

	public void setPolygonMode(PolygonMode polygonMode) {
	}

	public void setTexture(int index, Texture2D texture) {
	}
}
