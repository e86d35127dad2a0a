package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

/**
 * The <code>DiagnosticTest</code> is an empty class for the DiagnosticService and does not have any properties of its own.
 * 
 */
public class DiagnosticTest extends Service
{
    /**
     * Diagnostic Failure codes.
     */
    final protected static int OK                   = 0;
    /**
     * OK is 0 and the failure codes count up from 1. They are protected so that subclasses can
     * report them.
     */
    final protected static int UNSPECIFIED_ERROR    = 1;
    final protected static int NOT_IMPLEMENTED      = 2;
    final protected static int OUT_OF_RESOURCES     = 3;

    /**
     * Sets LSI Adapter Diagnostic Test Properties.
     * 
     * @param thisInstance
     *            the CIM instance of this LsiAdapter
     */
    protected void setDiagnosticTestProps(CIMInstance thisInstance)
    {
        // No test-specific properties are set; this passes through to the Service setter.
        setServiceProps(thisInstance);
    }
}
