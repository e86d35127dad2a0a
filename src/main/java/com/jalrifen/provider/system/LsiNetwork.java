package com.jalrifen.provider.system;

/**
 * This class provides a means to represent a network.
 */
public class LsiNetwork
{
    /**
     * Set only by the constructor, since there is no setter.
     */
    private String NetworkName;

    public LsiNetwork(String networkname)
    {
        NetworkName = networkname;
    }

    public String getNetworkName()
    {
        return NetworkName;
    }
}
