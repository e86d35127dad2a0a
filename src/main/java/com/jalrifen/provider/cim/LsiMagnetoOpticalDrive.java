/*
 * Reuses the MagnetoOpticalDrive provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiMagnetoOpticalDrive extends MagnetoOpticalDrive {

    public LsiMagnetoOpticalDrive() {
        ClassName = "LSI_MagnetoOpticalDrive";
    }

}
