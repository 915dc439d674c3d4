/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public abstract class Object3D {
	int userID;

	public void setUserID(int userID) {
		this.userID = userID;
	}

	/** The object itself when it has the ID, else what it holds. */
	public Object3D find(int userID) {
		return this.userID == userID ? this : null;
	}
}
