/*
 * Binds inherited StorageExtent provider logic to the LSI_StorageExtent class name.
 */
package com.jalrifen.provider.cim;

public class LsiStorageExtent extends StorageExtent
{
	public LsiStorageExtent()
	{
		super.ClassName = "LSI_StorageExtent";
	}

} // END LsiStorageExtent class
