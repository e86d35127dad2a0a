/*
 * Base port record that holds an adapter index, a port type and the identity fields a concrete
 * port fills in, such as the SCSI ID, MPI port number and world-wide names. The fields are
 * protected so subclasses like LsiScsiControllerPort can set them while parsing, and the getters
 * return them unchanged.
 */
package com.jalrifen.provider.mpi;

public class LsiMpiPort {
    protected int AdapterIndex;
    protected int ProtocolSupported;
    protected int PortScsiId;
    protected int MpiPortNumber;
    protected short PortType;
    protected String WWPortName;
    protected String WWNodeName;
    protected String Domain, Area, Alpa;

    public LsiMpiPort(int AdapterIndex, short PortType) {
	this.AdapterIndex = AdapterIndex;
	this.PortType = PortType;
    }

    public int getAdapterIndex() {
	return AdapterIndex;
    }

    public int getPortScsiId() {
	return PortScsiId;
    }
 
    public String getAlpa() {
	return Alpa;
    }
    
    public String getArea() {
	return Area;
    }

    public String getDomain() {
	return Domain;
    }

    public int getMpiPortNumber() {
	return MpiPortNumber;
    }

    public short getPortType() {
	return PortType;
    }

    public int getProtocolSupported() {
	return ProtocolSupported;
    }

    /**
     * The node name comes first, then the port name, with no separator; an unset name is appended
     * as the text null.
     */
    public String getWwId () {
	StringBuffer newBuf = new StringBuffer ();
	newBuf.append (WWNodeName);
	newBuf.append (WWPortName);
	return newBuf.toString();
    }

    public String getWWNodeName() {
	return WWNodeName;
    }

    public String getWWPortName() {
	return WWPortName;
    }
}
