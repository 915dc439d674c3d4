/* Stand-in for M3G (JSR 184), which no registry serves: reads the scene graph of an M3G file. */
package javax.microedition.m3g;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.Adler32;

import org.microemu.MIDletBridge;

/**
 * Reads the World, Group, Camera, Light and Mesh objects of an uncompressed M3G file with their
 * user IDs, children and active camera; every other object is skipped by its length.
 */
public class Loader {
	private static final byte[] IDENTIFIER = { (byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34,
			(byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A };

	/** Returns the root objects of the named file in the MIDlet's resources. */
	public static Object3D[] load(String name) throws IOException {
		InputStream in = MIDletBridge.getMicroEmulator().getResourceAsStream(name);
		if (in == null)
			throw new IOException(name + " not found");
		DataInputStream file = new DataInputStream(in);
		byte[] identifier = new byte[IDENTIFIER.length];
		file.readFully(identifier);
		if (!Arrays.equals(identifier, IDENTIFIER))
			throw new IOException(name + " is not an M3G file");
		// Object index 0 is null; the header object takes index 1.
		Vector objects = new Vector();
		objects.addElement(null);
		Vector roots = new Vector();
		int compression;
		while ((compression = file.read()) != -1) {
			byte[] lengths = new byte[8];
			file.readFully(lengths);
			DataInputStream lengthData = new DataInputStream(new ByteArrayInputStream(lengths));
			byte[] section = new byte[readInt(lengthData) - 13];
			file.readFully(section);
			Adler32 checksum = new Adler32();
			checksum.update(compression);
			checksum.update(lengths);
			checksum.update(section);
			if ((int) checksum.getValue() != readInt(file))
				throw new IOException(name + ": wrong section checksum");
			if (compression != 0)
				throw new IOException(name + ": compressed sections are not read");
			DataInputStream sectionData = new DataInputStream(new ByteArrayInputStream(section));
			while (sectionData.available() > 0) {
				int type = sectionData.readUnsignedByte();
				byte[] data = new byte[readInt(sectionData)];
				sectionData.readFully(data);
				Object3D object = read(type, new DataInputStream(new ByteArrayInputStream(data)), objects, roots);
				objects.addElement(object);
				if (object != null)
					roots.addElement(object);
			}
		}
		Object3D[] loaded = new Object3D[roots.size()];
		roots.copyInto(loaded);
		return loaded;
	}

	private static Object3D read(int type, DataInputStream data, Vector objects, Vector roots) throws IOException {
		Object3D object;
		if (type == 22)
			object = new World();
		else if (type == 9)
			object = new Group();
		else if (type == 5)
			object = new Camera();
		else if (type == 12)
			object = new Light();
		else if (type == 14)
			object = new Mesh(null, null, null);
		else
			return null;
		object.setUserID(readInt(data));
		data.skipBytes(4 * readInt(data)); // animation tracks
		for (int i = readInt(data); i > 0; i--) {
			readInt(data);
			data.skipBytes(readInt(data)); // user parameters
		}
		if (data.readBoolean())
			data.skipBytes(40); // translation, scale, orientation
		if (data.readBoolean())
			data.skipBytes(64); // general transform
		data.skipBytes(7); // rendering, picking, alpha factor, scope
		if (data.readBoolean())
			data.skipBytes(10); // alignment
		if (object instanceof Group) {
			for (int i = readInt(data); i > 0; i--) {
				Node child = (Node) objects.elementAt(readInt(data));
				if (child != null)
					((Group) object).addChild(child);
				roots.removeElement(child);
			}
		}
		if (object instanceof World) {
			Camera camera = (Camera) objects.elementAt(readInt(data));
			((World) object).setActiveCamera(camera);
			roots.removeElement(camera);
		}
		return object;
	}

	/** Reads a little-endian UInt32. */
	private static int readInt(DataInputStream data) throws IOException {
		return Integer.reverseBytes(data.readInt());
	}
}
