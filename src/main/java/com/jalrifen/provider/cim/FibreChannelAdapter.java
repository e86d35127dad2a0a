package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiFCAdapter;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * The <code>FibreChannelAdapter</code> defines the CIM_FibreChannelAdapter.
 */
public class FibreChannelAdapter extends NetworkAdapter
{
    /**
     * Constructs a <code>FibreChannelAdapter</code> instance.
     */
    public FibreChannelAdapter()
    {
        ClassName = "CIM_FibreChannelAdapter";
    }

    /**
     * Get the CIM FC Adapter instance.
     * @param name the CIM class object path
     * @param cc the CIM class data
     * @return the instance of the FC adapter
     * @throws CIMException if the instance is not found
     */
    public CIMInstance getClassInstance(CIMObjectPath name, CIMClass cc) throws CIMException
    {
        LsiFCAdapter thisAdapter;

        // Allocate the basic CIMInstance
        CIMInstance ci = cc.newInstance();

        // Set the Key Properties
        for (Enumeration e = name.getKeys().elements(); e.hasMoreElements();)
        {
            CIMProperty prop = (CIMProperty) e.nextElement();
            CIMElement elem = (CIMElement) prop;
            ci.setProperty(elem.getName(), prop.getValue());
        }

        // Get the adapter
        try
        {
            // The cast assumes the keys resolve to an LsiFCAdapter. Any other adapter type fails
            // with ClassCastException, not CIM_ERR_NOT_FOUND.
            thisAdapter = (LsiFCAdapter) getAdapter(ci);
        }
        catch (LsiException e)
        {
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }

        // Set FC Adapter properties
        setFcAdapterProps(ci, thisAdapter);

        return ci;
    }

    /*
     * (non-Javadoc)
     * @see com.jalrifen.provider.cim.CimClass#enumClass(org.snia.wbem.cim.CIMClass, boolean)
     */
    public Vector enumClass(CIMClass cc, boolean deep)
    {
        // Enumeration uses the ALL_FC_PORTS selector. The deep flag has no effect.
        return enumAdapters(cc, ALL_FC_PORTS);
    }

    /**
     * Sets FC Adapter properties on a Fibre Channel Adapter.
     * 
     * @param thisInstance the CIMInstance
     * @param thisAdapter the FC adapter properties
     */
    private void setFcAdapterProps(CIMInstance thisInstance, LsiFCAdapter thisAdapter)
    {
        // Every value set here except PCISlotNumber is fixed, so all adapters report the same
        // values.
        long maxFrameSize = 2048;

        // uint16 array properties are built as Vectors of Short to match uInt16ArrCdt.
        short cos_fab = 2;
        short cos_fabrics = 3;
        Vector supportedCOS = new Vector();
        supportedCOS.add(new Short(cos_fab));
        supportedCOS.add(new Short(cos_fabrics));

        short fc4_scsi_fcp = 0x05;
        short fc4_ip_over_fc = 0x08;
        // This literal is decimal 88, unlike the hex literals above, so it equals 0x58.
        short fc4_all = 88;
        Vector fc4TypesSupported = new Vector();
        fc4TypesSupported.add(new Short(fc4_scsi_fcp));
        fc4TypesSupported.add(new Short(fc4_ip_over_fc));
        fc4TypesSupported.add(new Short(fc4_all));

        Vector currentFc4Types = new Vector();
        // CurrentFC4Types holds a single value, which is also listed in FC4TypesSupported.
        currentFc4Types.add(new Short(fc4_ip_over_fc));

        short ad_fan = 2;
        short basic_trans = 10;
        short nw_processor = 13;

        Vector capabilities = new Vector();
        capabilities.add(new Short(ad_fan));
        capabilities.add(new Short(basic_trans));
        capabilities.add(new Short(nw_processor));

        String desc0 = "Utilizes the Directory Server";
        String desc1 = "Utilizes Broadcast Services";
        String desc2 = "Registers for State Change Notifications";
        // The three descriptions follow the three capabilities in the same order; keep the two
        // vectors aligned when editing either.
        Vector desc = new Vector();
        desc.add(desc0);
        desc.add(desc1);
        desc.add(desc2);

        // MaxFrameSize must be a Long to match the uint64 type.
        thisInstance.setProperty("MaxFrameSize", new CIMValue(new Long(maxFrameSize), uInt64Cdt));

        thisInstance.setProperty("SupportedCOS", new CIMValue(supportedCOS, uInt16ArrCdt));

        thisInstance.setProperty("FC4TypesSupported", new CIMValue(fc4TypesSupported, uInt16ArrCdt));

        thisInstance.setProperty("CurrentFC4Types", new CIMValue(currentFc4Types, uInt16ArrCdt));

        thisInstance.setProperty("Capabilities", new CIMValue(capabilities, uInt16ArrCdt));

        thisInstance.setProperty("CapabilityDescriptions", new CIMValue(desc, stringArrCdt));

        // Set the PCI slot number
        thisInstance.setProperty("PCISlotNumber", new CIMValue(new Byte(thisAdapter.getIoc()
                .getPciSlotNum()), uInt8Cdt));
        // The network adapter properties are set after the FC-specific ones.
        setNetworkAdapterProps(thisInstance, thisAdapter);

    }

}
