/*
 * Publishes each SAFTE enclosure target as an LSI_SafteProcessorDevice CIM instance, and links
 * instances back to their target by comparing the instance's DeviceID with the target's WWID.
 * Enumeration builds one instance per enclosure target through the inherited enclosure helpers.
 * When asked to interrogate, it matches each instance to its target and fills in live properties.
 * A single lookup copies the key properties from the object path and does the same match. Filling
 * a target runs Test Unit Ready, reads SAFTE status diagnostics when the unit answers, and copies
 * the enclosure's status and firmware values before the inherited processor device properties are
 * added.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiEnclosure;
import com.jalrifen.provider.system.LsiTarget;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

public class LsiSafteProcessorDevice extends LsiProcessorDevice
{
	public LsiSafteProcessorDevice()
	{
		super.ClassName = "LSI_SafteProcessorDevice";
	}
	
	/**
	 * Without interrogation the instances hold only what getEnclosureBasedInstance set. With it,
	 * every instance is still returned, filled or not, in enclosure order.
	 */
	public Vector enumClass(CIMClass cc, boolean interrogateTargets)
	{
		Vector instances = new Vector();
		Vector filledInstances = new Vector();
		LsiTarget enclosureTarget, lsiTarget = null;
		CIMInstance cimObject = null;
		String wwid;
		//retrieve enclosures from LsiTarget array
		Iterator iter = enumEnclosureTargets().iterator();
		while(iter.hasNext()){
			enclosureTarget = (LsiTarget)iter.next();
			cimObject = getEnclosureBasedInstance(cc, enclosureTarget.getWwid());
			instances.add(cimObject);
		}
		if(interrogateTargets == true){	


			iter = instances.iterator();
			while(iter.hasNext()){
				
				// Reset for each instance so that a match found for the previous instance is not
				// applied to this one.
				lsiTarget = null;
				
				cimObject = (CIMInstance)iter.next();
				// The enclosure list is fetched again for each instance and scanned until the
				// first target whose WWID equals the instance's DeviceID.
				Iterator iter1 = enumEnclosureTargets().iterator();
			
				while(iter1.hasNext()){
								
					enclosureTarget = (LsiTarget)iter1.next();

					wwid = (String)cimObject.getProperty("DeviceID").getValue().getValue();
					
					
					if(wwid.equals(enclosureTarget.getWwid()) )
						lsiTarget = enclosureTarget;
						
					if(lsiTarget != null ){						
						setLsiSafteProcessorDeviceProps(cimObject, lsiTarget);
						break;
					} 
					
					// Reached only on the last target when nothing matched, since a match breaks
					// out of the loop first.
					if(!iter1.hasNext() && CimInitializer.PrintDebug)
						System.out.println("SafteProcessorDevice Object Not Found in enumClass()");						
				}
					filledInstances.add(cimObject);	
					
			}
			return filledInstances;
		}		
		else
			return instances;
	}
	public CIMInstance getClassInstance(CIMObjectPath cop, CIMClass cc)
		throws CIMException
	{
			LsiTarget targetEnclosure = null;
      CIMInstance cimObject = null;
			Vector keys = cop.getKeys();
			String wwid;
			boolean found = false;
			
			cimObject = cc.newInstance();
			Iterator i = keys.iterator();
			while( i.hasNext() ) {
				CIMProperty p = (CIMProperty)i.next();
				cimObject.setProperty( p.getName(), p.getValue() );
			}
			// Every target is scanned without stopping, so if two targets share a WWID both fill
			// the instance and the last one's values remain.
			Iterator iter = enumEnclosureTargets().iterator();
			while(iter.hasNext()){
				targetEnclosure = (LsiTarget)iter.next();
				wwid = (String)cimObject.getProperty("DeviceID").getValue().getValue();
								
				if(wwid.equals(targetEnclosure.getWwid()) ) {
				setLsiSafteProcessorDeviceProps(cimObject, targetEnclosure);
				found = true;
				}
			}
			// A DeviceID that names no enclosure target yields CIM_ERR_NOT_FOUND rather than an
			// instance holding only its keys.
			if(!found)
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);


			return cimObject; //success
	}
	
	protected void setLsiSafteProcessorDeviceProps(CIMInstance cimObject, LsiTarget target)
	{
						
		boolean turFailed = false;

		try {
				//call Test Unit Ready to get latest data from device (if connected)
				target.testUnitReady();
		} catch (LsiException e) {
				//exception is OK at this point
		}
		
		// Only this second call decides the outcome. On failure the enclosure is marked
		// NOTAVAILABLE, its control elements are updated and the diagnostics read is skipped.
		try{			
			target.testUnitReady();
		} catch(LsiException e){
			target.getLsiEnclosure().setOverAllEnclosureStatus(LsiEnclosure.NOTAVAILABLE);
			target.getLsiEnclosure().setAllControlElementsStatus();
			if(CimInitializer.PrintDebug)
				System.out.println("TUR failed to the processor device " + target.getScsiId());
			turFailed = true;
		}
		
		// Diagnostic parse errors are only logged, leaving whatever status the enclosure already
		// holds.
		try{
			if(turFailed == false)						
				target.parseReceiveDiagnosticResults(LsiTarget.SAFTESTATUS);
		
			
		} catch(LsiException e){
			if(CimInitializer.PrintDebug)
				System.out.println(e.toString());		
		}

    // These values are read from the enclosure object in every case, so after a failed Test Unit
    // Ready the overall enclosure status reads NOTAVAILABLE.
    cimObject.setProperty( "OverAllEnclosureStatus", new CIMValue(target.getLsiEnclosure().getOverAllEnclosureStatus(),stringCdt) );
    cimObject.setProperty( "OverAllSCSIDeviceStatus", new CIMValue(target.getLsiEnclosure().getOverAllSCSIDeviceStatus(),stringCdt) );      
    cimObject.setProperty( "OverAllPowerSupplyStatus", new CIMValue(target.getLsiEnclosure().getOverAllPowerSupplyStatus(),stringCdt) );
    cimObject.setProperty( "OverAllCoolingFanStatus", new CIMValue(target.getLsiEnclosure().getOverAllCoolingFanStatus(),stringCdt) );
    cimObject.setProperty( "OverAllTempSensorStatus", new CIMValue(target.getLsiEnclosure().getOverAllTempSensorStatus(),stringCdt) );
    cimObject.setProperty( "OverAllBuzzerStatus", new CIMValue(target.getLsiEnclosure().getOverAllBuzzerStatus(),stringCdt) );
    cimObject.setProperty( "ElectronicsStatus", new CIMValue(target.getLsiEnclosure().getElectronicsStatus(),stringCdt) );      
		cimObject.setProperty( "KernelVersion", new CIMValue(target.getLsiEnclosure().getKernelFirmwareVersion(),stringCdt) );
	  cimObject.setProperty( "ApplicationVersion", new CIMValue(target.getLsiEnclosure().getApplnFirmwareVersion(),stringCdt) );

		// The base processor device properties are set last, after the SAFTE-specific ones.
		setProcessorDeviceProps(cimObject, target);
	}

} // END LsiSafteProcessorDevice class
