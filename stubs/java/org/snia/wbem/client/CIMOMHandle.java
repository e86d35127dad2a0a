/* Stand-in for the SNIA WBEM API (org.snia.wbem.client), which cannot be had: only what this project calls. */
package org.snia.wbem.client;

/** The CIM Object Manager as the providers it loads see it; it hands itself to their initialize. */
public interface CIMOMHandle {
}
