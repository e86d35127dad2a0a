/*
 * Reuses the A_MemberOfCollection behaviour unchanged, only reporting the class name
 * CIM_CollectedMSEs.
 */
package com.jalrifen.provider.cim;

/**
 *  A_CollectedMSEs association.
 *
 *
 */


public class A_CollectedMSEs
  extends A_MemberOfCollection
{

    /*
     *  Constructors.
     *
     */

    public A_CollectedMSEs()
    {
        ClassName = "CIM_CollectedMSEs";
    }
}
