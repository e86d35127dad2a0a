/*
 * Asks the system interface for discovery data and stores the reported DLL version numbers and
 * version string in static fields, so every user of the class sees the values from the most recent
 * call. The interface calls run between checkLockAndClearBuffers and the unlock of ILock.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.system.InterfaceLock;
import com.jalrifen.provider.system.LsiSystem;

public class DiscoveryData 
{
    
    public static int MajorDllVersion;
    public static int MinorDllVersion;
    public static int DriverPageOffset;
    public static int MpiPageOffset;
    public static String DllVersionStr;
    
    public void initDiscoveryData() 
    {
        LsiSystem.checkLockAndClearBuffers();
        LsiSystem.Interface.discoveryData();
        MajorDllVersion = LsiSystem.Interface.getMajorDllVersion(); 
        MinorDllVersion = LsiSystem.Interface.getMinorDllVersion(); 
        DllVersionStr = LsiSystem.Interface.getDllVersionStr();
        InterfaceLock.unlockInterface(LsiSystem.ILock);
    }

}
