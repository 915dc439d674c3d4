/* Stand-in for M3G (JSR 184), which no registry serves: a plain scene graph that draws nothing. */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
	float[] translation = { 0, 0, 0 };
	float[] scale = { 1, 1, 1 };
	/** Orientation as a unit quaternion (x, y, z, w). */
	float[] orientation = { 0, 0, 0, 1 };

	public void setTranslation(float tx, float ty, float tz) {
		translation = new float[] { tx, ty, tz };
	}

	public void translate(float tx, float ty, float tz) {
		setTranslation(translation[0] + tx, translation[1] + ty, translation[2] + tz);
	}

	public void setScale(float sx, float sy, float sz) {
		scale = new float[] { sx, sy, sz };
	}

	public void scale(float sx, float sy, float sz) {
		setScale(scale[0] * sx, scale[1] * sy, scale[2] * sz);
	}

	public void postRotate(float angle, float ax, float ay, float az) {
		orientation = multiply(orientation, rotation(angle, ax, ay, az));
	}

	public void preRotate(float angle, float ax, float ay, float az) {
		orientation = multiply(rotation(angle, ax, ay, az), orientation);
	}

	/**
	 * A zero axis gives NaN components in this stub at any angle. M3G instead leaves the
	 * orientation unchanged for a zero angle and throws IllegalArgumentException otherwise.
	 */
	private static float[] rotation(float angle, float ax, float ay, float az) {
		float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		float s = (float) Math.sin(Math.toRadians(angle) / 2) / length;
		return new float[] { ax * s, ay * s, az * s, (float) Math.cos(Math.toRadians(angle) / 2) };
	}

	private static float[] multiply(float[] a, float[] b) {
		return new float[] {
				a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
				a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
				a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
				a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2] };
	}
}
