package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

/**
 * The <code>DiagnosticSetting</code> is an empty class for the DiagnosticService that does not 
 * have any properties of its own. 
 */
public class DiagnosticSetting extends Setting
{
    /**
     * Sets LSI Adapter diagnostic settings properties.
     * 
     * @param thisInstance
     *            the CIMInstance of this LsiAdapter
     */
    protected void setDiagnosticSettingProps(CIMInstance thisInstance)
    {
        // No diagnostic setting properties are set; this passes through to the Setting setter.
        setSettingProps(thisInstance);
    }
}
