/*
 * Static helpers for key handling plus fixed connection settings: parsing an object path string
 * into key properties, and reducing key properties to their string values.
 */
package com.jalrifen.cimdata;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LSIUtil{

	/** Default debug off */
	public static boolean DebugSwitch = false;
	protected static int ConnectionType = 2;
	private static int LSISocket = 51375;
	private static String nameSpace = "root/LSI_HBA/LARA";

	public LSIUtil(){
	}

	public static Vector getKeyPairs(String keyString){
		int index1;
		int index2;
		int index3;
		int index4;
		String key;
		String value;
        CIMInstance inst = new CIMInstance();

		// Example: X.a="1",b="2" gives a=1 and b=2; after each value the next comma starts the
		// next key, and parsing stops when no comma is left, or at once when there is no '.' after
		// position 0.
		index2 = keyString.indexOf('.');
		while(index2 > 0){
			index3 = keyString.indexOf('=', (index2 + 1));
			key = keyString.substring((index2 + 1), index3);
			index1 = keyString.indexOf('"', index3);
			index4 =  keyString.indexOf('"', (index1 + 1));
			value= keyString.substring((index1+1), index4);
			inst.setProperty(key, new CIMValue(value));
			index2 = keyString.indexOf(",", index4);

		}

		return inst.getProperties();

	}
	/**
	 * Only the values are kept, in order, so callers compare keys by value with containsAll; every
	 * property must carry a non-null value.
	 */
	public static Vector getKeyValues(Vector KeyData){
		Iterator Keys = KeyData.iterator();
		Vector KeyValues = new Vector();
		while(Keys.hasNext()){
			CIMProperty item = (CIMProperty)Keys.next();
			KeyValues.add(item.getValue().getValue().toString());
		}
		return KeyValues;

	}
	public static int getType(){
		return ConnectionType;
	}
	public void setDebugSwitch(boolean switch1){
		DebugSwitch = switch1;
	}
	/**
	 * @return Returns the lSISocket.
	 */
	public static int getLSISocket() {
		return LSISocket;
	}
	public static String getNameSpace(){
		return nameSpace;
	}
	
}
