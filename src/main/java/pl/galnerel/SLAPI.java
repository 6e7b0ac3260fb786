package pl.galnerel;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves and loads an object to and from a file with Java serialization.
 */
public class SLAPI {

	/**
	 * obj and everything it references must be Serializable, or writeObject throws; an existing
	 * file is overwritten.
	 */
	public static void save(Object obj, String path) throws Exception {
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path))) {
			oos.writeObject(obj);
		}
	}

	public static Object load(String path) throws Exception {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(path))) {
			return ois.readObject();
		}
	}
}
