/*
 * Holds host-wide state: the adapter lists, the installed software entries, the OS code, host name
 * and namespace, plus static command, reply, data and sense buffers shared by every caller of the
 * native interface. The constructor allocates the buffers and the interface over them.
 * systemDataInit then creates the discovery and interface locks and reads OS and host details, so
 * it must run after the constructor and before checkLockAndClearBuffers, which waits on the
 * interface lock. Adapters add themselves to the lists during their own initialization.
 */
package com.jalrifen.provider.system;

import com.jalrifen.lowlevelint.LsiInterface;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.osinterface.DiscoveryData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class LsiSystem
{
    private static final String DEFAULT_NAME_SPACE = "root/LSI_HBA/LARA";

    public static final int W2K = 58;
    public static final int NT = 18;
    public static final int LINUX = 36;

    public static int[] CommandBuf;
    public static int[] ReplyBuf;
    public static int[] DataBufToMpi;
    public static int[] DataBufFromMpi;
    public static int[] SenseBuf;

    public static boolean Discovering = true;

    public static DiscoveryLock DLock = null;
    public static LsiInterface Interface;
    public static InterfaceLock ILock = null;

    private String NameSpace;
    private ArrayList Adapters = new ArrayList();
    private ArrayList IRAdapters = new ArrayList();
    private ArrayList SystemSoftware = new ArrayList();
    private short CimOs;
    private String OtherTypeDesc;
    private String HostName;

    /**
     * The buffers and Interface are static, so each new LsiSystem replaces the buffers and
     * interface seen by all code in the process.
     */
    public LsiSystem()
    {
        // initialize all app level interface data buffers
        CommandBuf = new int[16];
        ReplyBuf = new int[32];
        DataBufToMpi = new int[512];
        DataBufFromMpi = new int[512];
        SenseBuf = new int[8];

        Interface = new LsiInterface(CommandBuf, ReplyBuf, DataBufToMpi, DataBufFromMpi, SenseBuf);
    }

    /**
     * Loops until lockInterface reports 1, waiting on the ILock monitor between tries; an
     * interrupt is ignored and the loop simply tries again. ILock must already exist from
     * systemDataInit. Zeroing the buffers afterwards keeps data from the previous request out of
     * the next one.
     */
    static public void checkLockAndClearBuffers()
    {
        // check counting semaphore to see if any other routines
        // are using the interface

        while (InterfaceLock.lockInterface(ILock) != 1)
        {
            synchronized (ILock)
            {
                try
                {
                    ILock.wait();
                }
                catch (InterruptedException e)
                {
                }
            }
        }

        // initialize contents of all app level interface data buffers
        Arrays.fill(CommandBuf, 0);
        Arrays.fill(ReplyBuf, 0);
        Arrays.fill(DataBufToMpi, 0);
        Arrays.fill(DataBufFromMpi, 0);
        Arrays.fill(SenseBuf, 0);
    }

    /**
     * Replaces the lists rather than clearing them, so lists handed out earlier by the getters
     * keep their old contents.
     */
    public void configurationReset()
    {
        IRAdapters = new ArrayList();
        Adapters = new ArrayList();
    }

    public final ArrayList getAdapters()
    {
        return Adapters;
    }

    public final short getCimOs()
    {
        return CimOs;
    }

    public String getHostName()
    {
        return HostName;
    }

    public ArrayList getIRAdapters()
    {
        return IRAdapters;
    }

    public String getNameSpace()
    {
        return NameSpace;
    }

    public ArrayList getSoftware()
    {
        return SystemSoftware;
    }

    /**
     * Each entry is added only if no entry with the same name exists, so calling this again adds
     * nothing; under simulation the DLL version is fixed at 1.0 instead of the discovered string.
     */
    public void initSystemSoftware() throws LsiException
    {
        LsiSoftware dll;
        if (SimInitializer.Sim)
        {
            dll = new LsiSoftware(LsiSoftware.DLL, "LsiNative .dll", "1.0");
        }
        else
        {
            dll = new LsiSoftware(LsiSoftware.DLL, "LsiNative .dll", DiscoveryData.DllVersionStr);
        }
        if (!this.isAlreadyAdded(dll))
            SystemSoftware.add(dll);

        // Here we place the Provider's version and name 
        LsiSoftware provider = new LsiSoftware(LsiSoftware.PROVIDER, "LSI CIM Provider", "0.1");
        if (!this.isAlreadyAdded(provider))
            SystemSoftware.add(provider);
    }

    private boolean isAlreadyAdded(LsiSoftware softElement)
    {
        for (Iterator soft = SystemSoftware.iterator(); soft.hasNext();)
            if ((((LsiSoftware) soft.next()).equals(softElement)))
                return true;
        return false;
    }



    public void systemDataInit()
    {
        String osName="", longHostName="";

        // Failing to create either lock ends the process with status 1.
        try
        {
            // init lock's for discovery / interface control
            DLock = new DiscoveryLock();
            ILock = new InterfaceLock();
        }
        catch (LsiException ex)
        {
            if (CimInitializer.PrintDebug)
                System.out.println("Unable to create locks - Application exiting");

            System.exit(1);
        }
        // Interface is set by the constructor, which must therefore run before this method.
        Interface.setDllPrintDebug(CimInitializer.PrintDebug);

        osName = System.getProperty("os.name");		

        OtherTypeDesc=null;

        // Matching is whole-string and case-insensitive, so a name such as "Windows XP" falls to
        // the Other code 1 and is kept as the description.
        if (osName.compareToIgnoreCase("Windows 2000") == 0)
        {
            CimOs = W2K;
        }
        else if (osName.compareToIgnoreCase("Windows NT") == 0)
        {
            CimOs = NT;
        }
        else if (osName.compareToIgnoreCase("Linux") == 0)
        {
            CimOs = LINUX;
        }
        else
        {
            // CIM OS type "Other"
            CimOs = 1;
            OtherTypeDesc=osName;
        }


        try
        {
            longHostName = InetAddress.getLocalHost().getHostName().toUpperCase();
        }
        catch (java.net.UnknownHostException ex)
        {
            System.out.println("Unknown System host - Application exiting");
            System.exit(1);
        }

        // the hostname is given out without the domain suffix
        int dotLocation = longHostName.indexOf(".");
        if (dotLocation == -1) HostName=longHostName;
        else HostName = longHostName.substring(0, dotLocation);

        if (CimInitializer.PrintDebug)
            System.out.println("Hostname of system in which Provider runs: " + HostName);

        NameSpace = CimInitializer.NameSpace;

    }


    public String getOtherTypeDesc()
    {
        return OtherTypeDesc;
    }

}
