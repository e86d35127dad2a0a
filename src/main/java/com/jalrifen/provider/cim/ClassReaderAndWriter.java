/*
 * Keeps CIM instances for each class in a file in the working directory named after the class plus
 * ".dat", holding a series of Java-serialized objects. readInstances loads the whole file into a
 * list. writeInstance, updateInstance and removeInstance each call it first and then rewrite the
 * entire file, appending, replacing or dropping entries. Entries are matched by the string form of
 * the value of a named key property.
 */
package com.jalrifen.provider.cim;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;

public class ClassReaderAndWriter {

	/**
	 * Rejects null, empty, any name with a path separator, and any name that differs from its own
	 * file name, so the path stays in the working directory; for example, "CIM_Fan" becomes
	 * "./CIM_Fan.dat" on Unix.
	 */
	private static String instanceFileName(String className) throws IOException {
		if (className == null || className.length() == 0
				|| className.indexOf('/') >= 0
				|| className.indexOf(File.separatorChar) >= 0
				|| !new File(className).getName().equals(className)) {
			throw new IOException("Invalid class name: " + className);
		}
		return ".".concat(File.separator).concat(className).concat(".dat");
	}

	/**
	 * Allows only classes under java. or the WBEM CIM package. Array names such as
	 * "[[Ljava.lang.String;" are reduced to the element class "java.lang.String", and primitive
	 * arrays such as "[B" pass.
	 */
	private static boolean isInstanceDataClass(String name) {
		if (name.startsWith("[")) {
			String component = name.substring(name.lastIndexOf('[') + 1);
			if (!component.startsWith("L")) {
				return true;
			}
			name = component.substring(1, component.length() - 1);
		}
		return name.startsWith("java.") || name.startsWith("org.snia.wbem.cim.");
	}

	public static ArrayList readInstances(String pClassName) throws Exception {
		String filename = "";
		ObjectInputStream is = null;
		FileInputStream fis = null;
		ArrayList targetInstances = new ArrayList();

		filename = instanceFileName(pClassName);
		try {
			fis = new FileInputStream(filename);
			is = new ObjectInputStream(fis) {
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!isInstanceDataClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in instance data");
					}
					return super.resolveClass(desc);
				}
			};
			// Read until the end of the file is reached
			while (true) {
				// The loop has no exit of its own; the EOFException thrown after the last object
				// is caught below as normal completion, returning what was read.
				targetInstances.add((CIMInstance) is.readObject());
			}
		} catch (EOFException ioe) {
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				fis.close();
				is.close();
			} catch (IOException ioe) {
				throw ioe;
			}
		}
		return targetInstances;
	}

	public static void removeInstance(CIMInstance pInstance, String pKeyPropertyName) {
	/* will hold all the instances in the file */
		String filename = "";
		ArrayList targetInstances = new ArrayList();
		ObjectInputStream is = null;
		ObjectOutputStream os = null;
		String className = pInstance.getClassName();

		filename = ".".concat(File.separator).concat(className).concat(".dat");

		File classFile = new File(filename);

		try {
			// If the read fails for any reason, including a missing file, the method returns and
			// leaves the file unchanged.
			targetInstances = readInstances(className);
		} catch (Exception ioe) {
			return;
		}

		classFile.delete();
		try {
			FileOutputStream fos = new FileOutputStream(classFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			Iterator myit = targetInstances.iterator();

			CIMProperty myKey = pInstance.getProperty(pKeyPropertyName);
			String myKeyValue = myKey.getValue().toString();
			while (myit.hasNext()) {
				CIMInstance tmpInstance = (CIMInstance)myit.next();
				// Instances whose key value string equals that of pInstance are not written back,
				// so every entry with that key is removed.
				if (!((tmpInstance.getProperty(pKeyPropertyName)).getValue().toString()).equals(myKeyValue)) {
					oos.writeObject(tmpInstance);
				}
			}
			fos.close();
			oos.close();
		} catch (IOException ioe) {
			return;
		}
	}

	public static void updateInstance(CIMInstance pInstance, String pKeyPropertyName) {
	/* will hold all the instances in the file */
		String filename = "";
		ArrayList targetInstances = new ArrayList();
		ObjectInputStream is = null;
		ObjectOutputStream os = null;
		String className = pInstance.getClassName();

		filename = ".".concat(File.separator).concat(className).concat(".dat");

		File classFile = new File(filename);

		try {
			targetInstances = readInstances(className);
		} catch (Exception ioe) {
			return;
		}

		classFile.delete();
		try {
			FileOutputStream fos = new FileOutputStream(classFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			Iterator myit = targetInstances.iterator();

			CIMProperty myKey = pInstance.getProperty(pKeyPropertyName);
			String myKeyValue = myKey.getValue().toString();
			while (myit.hasNext()) {
				CIMInstance tmpInstance = (CIMInstance)myit.next();
				if (!((tmpInstance.getProperty(pKeyPropertyName)).getValue().toString()).equals(myKeyValue)) {
					oos.writeObject(tmpInstance);
				} else {
					// Each matching entry is replaced by pInstance in its original position; if no
					// entry matches, the file is rewritten unchanged and pInstance is not added.
					oos.writeObject(pInstance);
				}
			}
			fos.close();
			oos.close();
		} catch (IOException ioe) {
			return;
		}
	}

	public static void writeInstance(CIMInstance pInstance, String pKeyPropertyName) {
	/* will hold all the instances in the file */
		ArrayList instances_in_file = new ArrayList();

		ObjectOutputStream os = null;
		FileOutputStream fos = null;
		String filename = "";
		boolean file_exists = true;

		try {
			filename = instanceFileName(pInstance.getClassName());
		} catch (IOException ioe) {
			return;
		}
		try {
			// A failed read, such as when no file exists yet, is treated as an empty file, so
			// pInstance becomes the first entry.
			instances_in_file = readInstances(pInstance.getClassName());
		} catch (Exception ioe) {
			file_exists = false;
		}
  
		try {
			fos = new FileOutputStream(filename);
			os = new ObjectOutputStream(fos);
			if (file_exists) {
				Iterator it = instances_in_file.iterator();
				while (it.hasNext()) {
					CIMInstance tmpInst = (CIMInstance)(it.next());
					os.writeObject(tmpInst);
				}
			}
			// pInstance is appended after the existing entries without any key comparison, so
			// repeated calls store repeated copies.
			os.writeObject(pInstance);
		} catch (Exception ioe) {
		} finally {
			try {
				fos.close();
				os.close();
			} catch (IOException ioe) {
			}
		}
	}
}
