/*
 * Saves and loads one Java-serialized object per picture path. write and read map the path to the
 * same record file, so a read only works after a write for that path.
 */
package com.calbetec.t2r4cmecy.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the layer record of each saved picture. A record lives in a "record" folder beside the
 * picture's folder, under the picture's file name, so the gallery folder holds pictures only.
 */
public class PropertiesConfig {
	/**
	 * Created lazily on the first getInstance call and shared afterwards.
	 */
	private static PropertiesConfig instance;

	public static PropertiesConfig getInstance() {
		if (instance == null) {
			instance = new PropertiesConfig();
		}
		return instance;
	}

	private File recordFile(String picturePath) {
		File picture = new File(picturePath);
		// e.g. /x/pics/a.png maps to /x/record/a.png.
		return new File(new File(picture.getParentFile().getParentFile(), "record"), picture.getName());
	}

	public void write(String picturePath, Object list) throws IOException {
		File file = recordFile(picturePath);
		// Creates the record folder first so the first save into it does not fail.
		file.getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		// The stream is closed even when writeObject throws, for instance on an object that is not
		// Serializable.
		try {
			out.writeObject(list);
		} finally {
			out.close();
		}
	}

	/**
	 * Throws an IOException when no record was written for that path, and ClassNotFoundException
	 * when the stored class cannot be loaded.
	 */
	public Object read(String picturePath) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(recordFile(picturePath)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
