/*
 * Reuses the FibreChannelAdapter provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiFibreChannelAdapter extends FibreChannelAdapter {

	public LsiFibreChannelAdapter() {
		ClassName = "LSI_FibreChannelAdapter";
	}
}
