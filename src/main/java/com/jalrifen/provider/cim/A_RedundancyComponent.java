package com.jalrifen.provider.cim;

/**
 * This class represents a CIM_RedundancyComponent association.
 *
 */
public class A_RedundancyComponent extends A_Component {
}
