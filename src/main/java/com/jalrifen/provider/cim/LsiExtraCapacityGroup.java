/*
 * Reuses the ExtraCapacityGroup provider unchanged, only setting its own class name.
 */
package com.jalrifen.provider.cim;

public class LsiExtraCapacityGroup extends ExtraCapacityGroup {

    public LsiExtraCapacityGroup() {
        ClassName = "LSI_ExtraCapacityGroup";
    }
}
