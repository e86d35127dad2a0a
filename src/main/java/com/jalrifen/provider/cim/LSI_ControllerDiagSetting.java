package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

/**
 * Base for controller diagnostic settings. All its properties come from DiagnosticSetting.
 */
public class LSI_ControllerDiagSetting extends DiagnosticSetting {

	public void setLsiControllerDiagSettingProps(CIMInstance ci) {
		//Nothing special to do here.
		setDiagnosticSettingProps(ci);
	}
}
