/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Mesh extends Node {
	public Mesh(VertexBuffer vertices, IndexBuffer submesh, Appearance appearance) {
	}

	public void setAppearance(int index, Appearance appearance) {
	}
}
