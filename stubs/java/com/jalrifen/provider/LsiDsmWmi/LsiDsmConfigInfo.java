/*
 * Stand-in for the MPIO driver interface (the mpio_jni library and its Java side), which cannot
 * be had: it reports the multipath devices it holds, and this machine's MPIO driver holds none.
 */
package com.jalrifen.provider.LsiDsmWmi;

import java.util.Vector;

public class LsiDsmConfigInfo {
    private final Vector devices = new Vector();

    /** Reads the driver's configuration: there is no MPIO driver here, so no device. */
    public void FillData() {
        devices.clear();
    }

    public int GetNumDevices() {
        return devices.size();
    }

    public DeviceInfo GetDevice(int index) {
        return (DeviceInfo) devices.get(index);
    }

    /** A multipath device: its node name, load balancing policy and paths. */
    public static class DeviceInfo {
        private long wwnn;
        private int loadBalancePolicy;
        private final Vector paths = new Vector();

        public long GetDeviceWWNN() {
            return wwnn;
        }

        public int GetLoadBalancePolicy() {
            return loadBalancePolicy;
        }

        public int GetNumberOfPaths() {
            return paths.size();
        }

        public PathInfo GetPathInfo(int index) {
            return (PathInfo) paths.get(index);
        }
    }

    /** One path to a device: its state and the port name of the adapter it goes through. */
    public static class PathInfo {
        private long state;
        private long adapterWWPN;

        public long GetState() {
            return state;
        }

        public long GetAdapterWWPN() {
            return adapterWWPN;
        }
    }
}
