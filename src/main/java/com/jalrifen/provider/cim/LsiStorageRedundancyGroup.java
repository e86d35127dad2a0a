/*
 * Binds inherited StorageRedundancyGroup provider logic to the LSI_StorageRedundancyGroup class
 * name.
 */
package com.jalrifen.provider.cim;

public class LsiStorageRedundancyGroup extends StorageRedundancyGroup
{
	public LsiStorageRedundancyGroup()
	{
		super.ClassName = "LSI_StorageRedundancyGroup";
	}

} // END LsiStorageRedundancyGroup class
