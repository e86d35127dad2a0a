/*
 * Describes one installed software component by type code, identifier and version, and derives its
 * display name from the type; instances compare equal by that name alone, which the system uses to
 * keep one entry per component.
 */
package com.jalrifen.provider.system;

public class LsiSoftware
{
    public static final short DLL = 0;
    public static final short PROVIDER = 1;
    public static final short CA_DRIVER = 2;
    public static final short MPI_FIRMWARE = 6;
    public static final short BIOS = 7;

    public static final String NAME_FW = "LSI Firmware";
    public static final String NAME_DRV = "LSI Logic Common Architecture Driver";
    public static final String NAME_BIOS = "LSI Logic BIOS";

    public static final String NAME_DLL = "LsiNative.dll";
    public static final String NAME_PROV = "LSI Logic CIM Provider";
    public static final String RUNNING = "3";

    private String Name;
    private short Type;
    private String Version;
    private String Id;

    public LsiSoftware(short type, String id, String version)
    {
        Type = type;
        Id = id;
        Version = version;
        // Type codes without a case here leave Name null.
        switch (type)
        {
            case LsiSoftware.PROVIDER :
                Name = LsiSoftware.NAME_PROV;
                break;
            case LsiSoftware.DLL :
                Name = LsiSoftware.NAME_DLL;
                break;
            case LsiSoftware.BIOS :
                Name = LsiSoftware.NAME_BIOS;
                break;
            case LsiSoftware.CA_DRIVER :
                Name = LsiSoftware.NAME_DRV;
                break;
            case LsiSoftware.MPI_FIRMWARE :
                Name = LsiSoftware.NAME_FW;
                break;
            default :
                break;
        }
    }

    /**
     * Ids and versions are ignored, so a DLL entry at version 1.0 equals another DLL entry at any
     * version, and LsiSystem keeps whichever it added first.
     */
    public boolean equals(LsiSoftware inSoftware)
    {
        if (this.getName().equals(inSoftware.getName()))
            return true;
        else
            return false;
    }

    public String getId()
    {
        return Id;
    }

    public String getName()
    {
        return Name;
    }

    public short getType()
    {
        return Type;
    }

    public String getVersion()
    {
        return Version;
    }
}
