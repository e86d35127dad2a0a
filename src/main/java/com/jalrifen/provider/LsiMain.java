/*
 * Command-line tool that registers LsiProvider as the provider for LSI classes held in the local
 * CIM object manager. main builds a namespace from the upper-cased local host name and calls
 * addProviderQualifier with a null class name. That call connects a client, attaches a provider
 * qualifier naming the LsiProvider class to each class listed by WmiClassVector, and writes each
 * class back. Passing a class name handles that one class instead, and checkProviderQualifier
 * reads the qualifier back from one class to test whether it is set.
 */
package com.jalrifen.provider;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**Adds the LsiProvider provider qualifier to the LSI classes in the CIMOM.
*/
public class LsiMain
{
    public static void main( String rgArgs[] )
    {
        String hostName = null;
        String nameSpace = "root/LSI_HBA/INTEL";

        try
        {
            hostName = java.net.InetAddress.getLocalHost().getHostName ();
            hostName = hostName.toUpperCase();
        }
        catch ( java.net.UnknownHostException e )
        {
            // When the local name cannot be resolved, a null host is passed on to CIMNameSpace as
            // is.
            hostName = null;
        }

        CIMNameSpace cimNameSpace = new CIMNameSpace(hostName, nameSpace );

        System.out.println("Add provider qualifiers to classes");
        // Passing null selects the loop over every listed class instead of a single one.
        addProviderQualifier(null, cimNameSpace);
        System.out.println("Finished running LsiMain");
        // The JVM is ended with status 0 whatever addProviderQualifier reported.
        System.exit( 0 );
    }

    /**Adds the provider qualifier to the given class, or to every
    WMI class when the class name is null
    */
    private static void addProviderQualifier(String genericClassName,
                                             CIMNameSpace cns)
    {
        com.jalrifen.provider.cim.WmiClassVector wmiClassVec;
        String providerClassName = "com.jalrifen.provider.LsiProvider";
        CIMClient client = null;
        CIMClass cc = null;
        CIMQualifier qual = null;
        String currentClassName = null;


        try
        {
            // Without a connection nothing can be changed, so the method returns, printing the
            // reason only in debug mode.
            client = new CIMClient(cns, "LsiUserName", "LsiPassword" , 2);
        }
        catch (CIMException e)
        {
            if (com.jalrifen.provider.discovery.CimInitializer.PrintDebug)
            {
               System.out.println(e.toString() +
                                      " :: Unable to connect to CIMOM");
            }
            return;
        }

        //If the call was passed null we must do all the WmiClasses;
        //the loop ends when the class vector runs out of names
        if (genericClassName == null)
        {
            wmiClassVec = new com.jalrifen.provider.cim.WmiClassVector();
            int index = 0;

            try
            {
                while (true)
                {
                    // Indexes run 0, 1, 2 and onward, and getWmiClassName throwing LsiException is
                    // the normal way out of this loop.
                    currentClassName = wmiClassVec.getWmiClassName(index);
                    // A fresh qualifier holding the provider class name is built for each class
                    // before it is attached.
                    qual = new CIMQualifier("provider");
                    CIMValue qualValue = new CIMValue(providerClassName,
                                       CIMDataType.getPredefinedType(9));
                    qual.setValue(qualValue);
                    System.out.println("Process " +currentClassName);
                    cc =
                        client.getClass(new CIMObjectPath(currentClassName),
                                        false);
                    // The class is read, changed locally and then written back with setClass;
                    // without setClass the qualifier would never reach the object manager.
                    cc.addQualifier(qual);
                    client.setClass(new CIMObjectPath(currentClassName), cc);
                    index++;
                }
            }
            catch (CIMException e)
            {
                // The first CIMException stops the loop and returns at once, so the classes after
                // currentClassName get no qualifier.
                System.out.println(e.toString() +
                   " :: Unable to add lsi provider qualifier to "
                   + currentClassName);
                return;
            }
            catch (com.jalrifen.provider.misc.LsiException le)
            {
            }
        }

        // On the single-class path errors are only printed, and the method still goes on to close
        // the client.
        if (genericClassName != null)
        {
            try
            {
                qual = new CIMQualifier("provider");
                CIMValue qualValue = new CIMValue(providerClassName,
                                       CIMDataType.getPredefinedType(9));
                qual.setValue(qualValue);
                cc =
                    client.getClass(new CIMObjectPath(genericClassName), false);
                cc.addQualifier(qual);
                client.setClass(new CIMObjectPath(genericClassName), cc);
            }
            catch (CIMException e)
            {
                System.out.println(e.toString() +
                   " :: Unable to add lsi provider qualifier");
            }
        }

        try
        {
            // Errors while closing are ignored.
            client.close();
        }catch (CIMException e){}
    }

    /**
     * Checks only LSI_FibreChannelAdapter: returns true when its provider qualifier's value, as
     * text, equals the LsiProvider class name, and false when the qualifier is absent or holds
     * something else. Any CIMException goes to the caller.
     */
    private boolean checkProviderQualifier(CIMNameSpace cns) throws
                                                            CIMException
    {
        String className = "LSI_FibreChannelAdapter";
        String providerClassName = "com.jalrifen.provider.LsiProvider";
        CIMClient client = null;
        CIMClass cc = null;
        CIMQualifier qual = null;


        try
        {
            client = new CIMClient(cns, "LsiUserName", "LsiPassword" , 2);

            cc = client.getClass(new CIMObjectPath(className), false);
            qual = cc.getQualifier("provider");

            if (qual == null)
                return false;

            if (qual.getValue().toString().equals(providerClassName))
                return true;
            else
                return false;
        }
        catch (CIMException e)
        {
            throw e;
        }
    }

    /**Waits ten seconds, then runs main()
    */
    public static void main1( String rgArgs[] )
    {
        try
        {
           Thread.sleep(10000);
        }
        catch (InterruptedException e){}
        // An interrupted sleep only ends the wait early; main runs either way.
        main( rgArgs );
    }


   /**
    * Prints a message and ends the whole JVM with status 0.
    */
   public static void ProviderCleanup()
   {
      System.out.println("Call ProviderCleanup Exit");
      System.exit(0);
   }

}
