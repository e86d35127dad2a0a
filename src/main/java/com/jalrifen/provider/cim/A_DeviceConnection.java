/*
 * Computes the NegotiatedSpeed and NegotiatedDataWidth properties of a connection instance,
 * choosing the rules by the adapter's PCI device id. Fibre Channel adapters read their FC port
 * data; other adapters read the target's SCSI device port data. The chip type and the negotiated
 * codes are then mapped to a speed value and a width, with -1 where nothing is known. Subclasses
 * call setDeviceConnectionProps to fill these two properties on an instance they already hold.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.mpi.LsiFcControllerPort;
import com.jalrifen.provider.mpi.LsiMpiIoc;
import com.jalrifen.provider.mpi.LsiScsiDevicePort;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiFCAdapter;
import com.jalrifen.provider.system.LsiRealFCAdapter;
import com.jalrifen.provider.system.LsiTarget;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMValue;

/**
 *  Base class for CIM associations involving devices.
 *
 *
 */


public class A_DeviceConnection
  extends A_Dependency
{
    private static final long ONE_GIG = 1000000000;
    private static final long TWO_GIG = 2000000000;

    protected void
    setDeviceConnectionProps(CIMInstance cci, LsiAdapter adapter, LsiTarget target)
    {
        // Both values start at -1, which is what gets stored when the chip id matches no case.
        long negSpeed = -1;
        int negWidth = -1;
        LsiFcControllerPort fcPort = null;
        LsiScsiDevicePort devPort = null;
        // An LsiException from the port lookup or parse is caught and ignored, so the chip switch
        // below still runs.
        try {
            if (adapter instanceof LsiFCAdapter) {
                fcPort = ((LsiFCAdapter)adapter).getFcPort();
                fcPort.parseFCPort1((LsiRealFCAdapter) adapter);
            } else {
                devPort = (LsiScsiDevicePort) target.getDevicePort();
                devPort.parseScsiDevice0(target);
            }
        } catch (LsiException e) {
        }
        int pciDeviceId = adapter.getIoc().getPciDeviceId();
        switch (pciDeviceId) {
          case LsiMpiIoc.SCSI_1020:
          case LsiMpiIoc.SCSI_1030:
            {
                // Without a negotiation the connection reports speed 0 and an 8-bit width.
                if (devPort.hasNegOccurred()) {
                    //  negWidth is the bus width in bits, factor the speed multiplier
                    int factor;
                    // Width code 0 means 8 bits with factor 1, and code 1 means 16 bits with
                    // factor 2; any other code gives -1 for both, so every nonzero speed below
                    // comes out negative.
                    if (devPort.getWidth() == 0) {
                        negWidth = 8;
                        factor = 1;
                    } else if (devPort.getWidth() == 1) {
                        negWidth = 16;
                        factor = 2;
                    } else {
                        negWidth = -1;
                        factor = -1;
                    }
                    // Codes 8 to 12 map to fixed base values times the factor; for example, code
                    // 10 on a 16-bit bus gives 40 * 1000000 * 2 = 80000000, and code 0 gives 0.
                    switch (devPort.getNegSyncTransPerCode()) {
                      case 0:
                        negSpeed = 0L;
                        break;
                      case 8:
                        negSpeed = 160 * 1000000 * factor;
                        break;
                      case 9:
                        negSpeed = 80 * 1000000 * factor;
                        break;
                      case 10:
                        negSpeed = 40 * 1000000 * factor;
                        break;
                      case 11:
                        negSpeed = 33 * 1000000 * factor;
                        break;
                      case 12:
                        negSpeed = 20 * 1000000 * factor;
                        break;
                      default:
                        if (devPort.getNegSyncTransPerCode() > 12 && devPort.getNegSyncTransPerCode() < 255) {
                            // Codes 13 to 254 use 1e9 / (code * 4), truncated to long before the
                            // factor is applied: code 25 on a 16-bit bus gives 10000000 * 2 =
                            // 20000000. Codes 255 and up give -1.
                            negSpeed = (long)((1.0/(devPort.getNegSyncTransPerCode()*4.0))*1000000000.0) * factor;
                        } else {
                            negSpeed = -1;
                        }
                        break;
                    }
                } else {
                    negSpeed = 0L;
                    negWidth = 8;
                }
            }
            break;
          // An FC909 always reports ONE_GIG and width 1 without consulting the port data.
          case LsiMpiIoc.FC909:
            negSpeed = ONE_GIG;
            negWidth = 1;
            break;
          case LsiMpiIoc.FC929_0:
          case LsiMpiIoc.FC929_1:
          case LsiMpiIoc.FC919:
          case LsiMpiIoc.FC929X_0:
          case LsiMpiIoc.FC929X_1:
          case LsiMpiIoc.FC919X:
            {
                // Port speed 0 maps to ONE_GIG and 1 maps to TWO_GIG; any other value yields
                // ONE_GIG - 1, i.e. 999999999. The width is 1 in every case.
                switch (fcPort.getPortSpeed()) {
                case 0: //  1Gb/s
                    negSpeed = ONE_GIG;
                    negWidth = 1;
                    break;
                case 1: //  2Gb/s
                    negSpeed = TWO_GIG;
                    negWidth = 1;
                    break;
                default:
                    negSpeed = ONE_GIG - 1;
                    negWidth = 1;
                    break;
                }
            }
            break;
          default:
            negSpeed = -1;
            negWidth = -1;
            break;
        }

        // Speed is stored as uint64 and width as uint32 on the caller's instance; nothing is
        // returned.
        CIMValue val = new CIMValue(new Long(negSpeed), uInt64Cdt);
        cci.setProperty("NegotiatedSpeed", val);
        val = new CIMValue(new Integer(negWidth), uInt32Cdt);
        cci.setProperty("NegotiatedDataWidth", val);
    }
}
