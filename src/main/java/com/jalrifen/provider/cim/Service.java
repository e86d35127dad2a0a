/*
 * Fills a Service instance using only the inherited logical element properties.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class Service extends LogicalElement {

	public void setServiceProps(CIMInstance ci) {
		setLogicalElementProps(ci);
	}


}
