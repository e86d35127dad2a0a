package com.jalrifen.provider.cim;

import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;

/**
 * Implementation of the subclass CIM_DiskDrive
 */
public class DiskDrive extends MediaAccessDevice
{

    /**
     * Constructs the CIM Disk Drive instance.
     */
    public DiskDrive()
    {
        // This name is the key that findClass and getClassName match against.
        ClassName = "CIM_DiskDrive";
    }

    /**
     * Set Disk Drive specific properties.
     * @param thisInstance the CIM instance
     * @param thisTarget the target device
     */
    protected void setDiskDriveProps(CIMInstance thisInstance, LsiTarget thisTarget)
    {
        // No disk-specific properties are set; only the media access device properties apply.
        setMediaAccessDevProps(thisInstance, thisTarget);
    }
}
