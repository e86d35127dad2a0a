package com.jalrifen.cimthreads;

//==============================================================================

/**
 * Define exceptions to be used internally by the Manager threads
 *
 */
public class LSIThreadException extends Exception
{

} //end LSIThreadException
