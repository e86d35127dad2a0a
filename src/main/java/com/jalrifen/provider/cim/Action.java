package com.jalrifen.provider.cim;

/** 
 * <code>Action.java</code> Class.
 */
public class Action extends ManagedElement {

    /**
     * ClassName is not set here, unlike the other classes.
     */
    public Action() {
        
        // I am not setting anything here.
    }

    
} /* endClass */
