package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

/**
 * Implementation of the subclass CIM_DVDDrive
 */
public class DVDDrive extends MediaAccessDevice
{
    /**
     * Constructs the CIM DVD Drive instance.
     */
    public DVDDrive()
    {
        ClassName = "CIM_DVDDrive";
    }

    /*
     * (non-Javadoc)
     * @see
     * com.jalrifen.provider.cim.CimClass#getClassInstance(org.snia.wbem.cim.CIMObjectPath,
     * org.snia.wbem.cim.CIMClass)
     */
    public CIMInstance getClassInstance(CIMObjectPath name, CIMClass cc) throws CIMException
    {
        CIMProperty prop;
        CIMElement elem;
        LsiTarget thisTarget;

        // Allocate the basic CIMInstance
        CIMInstance ci = cc.newInstance();

        // Set the Key Properties
        for (Enumeration e = name.getKeys().elements(); e.hasMoreElements();)
        {
            prop = (CIMProperty) e.nextElement();
            elem = (CIMElement) prop;
            ci.setProperty(elem.getName(), prop.getValue());
        }

        // Get the target
        try
        {
            thisTarget = getTarget(ci);
        }
        catch (LsiException e)
        {
            // Any lookup failure becomes CIM_ERR_NOT_FOUND, and the LsiException detail is
            // dropped.
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }

        // Set device specific attributes
        setDVDROMDriveProps(ci, thisTarget);

        return ci;
    }

    /**
     * Set DVD Drive specific properties.
     * @param thisInstance the CIM instance
     * @param thisTarget the target device
     */
    private void setDVDROMDriveProps(CIMInstance thisInstance, LsiTarget thisTarget)
    {
        // No DVD-specific properties are set; only the media access device properties apply.
        setMediaAccessDevProps(thisInstance, thisTarget);
    }

    /*
     * @see com.jalrifen.provider.cim.CimClass#enumClass(org.snia.wbem.cim.CIMClass, boolean)
     */
    public Vector enumClass(CIMClass cc, boolean deep)
    {
        // Only targets of type TARGET_DVD are enumerated. The deep flag has no effect here.
        return enumTargets(cc, TARGET_DVD);
    }

}
