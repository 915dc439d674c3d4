/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public class Mesh extends Node {
	private Appearance[] appearances = new Appearance[1];

	public Mesh(VertexBuffer vertices, IndexBuffer submesh, Appearance appearance) {
		appearances[0] = appearance;
	}

	public void setAppearance(int index, Appearance appearance) {
		appearances[index] = appearance;
	}
}
