/*
 * Discovers adapters for simulation by scanning the page file tokenizer from SimFileStream instead
 * of querying hardware. getAdapterInfo looks for one adapter's exact begin marker and returns the
 * number after it. discoveryAdapters only checks that some begin marker exists, and ends the
 * process if none does. Both open a fresh stream, so each scan starts at the top of the file.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * Simulated adapter discovery.
 * 
 */
public class SimAdapterDiscoverer implements AdapterDiscoverer {

    /**
     * Returns the number following the given adapter's begin marker in the page file.
     */
    @Override
    public int getAdapterInfo(int AdapterIndex) throws LsiException {

        // Matching uses compareTo equality, so adapter 1 finds only Begin_AdapterIndex1, not
        // Begin_AdapterIndex10. The digits stay in the word because the tokenizer continues a word
        // through digits.
        String AdapterIndexAsString = "Begin_AdapterIndex" + AdapterIndex;

        SimFileStream sfs = new SimFileStream();
        StreamTokenizer st = sfs.getStream();

        //  Skip the header

        getNextToken(st);

        while (st.ttype != StreamTokenizer.TT_EOF) {

            /** Skip numbers **/
            if (st.ttype == StreamTokenizer.TT_NUMBER) {
                getNextToken(st);
            }

            if (st.sval.compareTo(AdapterIndexAsString) == 0) {

                getNextToken(st);

                // The result is the token after the marker, read as a number and truncated to int.
                // With Begin_AdapterIndex2 followed by 7, the result is 7.
                return (int) st.nval;
            }

            getNextToken(st);
        }

        throw new LsiException("MPIStatus - No Adapters");
    }

    /**
     * Read file info for adapters.
     */
    @Override
    public void discoveryAdapters() throws LsiException {

        String AdapterIndexAsString = "Begin_AdapterIndex";

        SimFileStream sfs = new SimFileStream();
        StreamTokenizer st = sfs.getStream();

        //  Skip the header

        getNextToken(st);

        while (st.ttype != StreamTokenizer.TT_EOF) {

            // startsWith accepts any index suffix, so the first marker of any adapter ends the
            // scan.
            if (st.sval.startsWith(AdapterIndexAsString)) {
                break;
            }

            getNextToken(st);
        }

        if (st.ttype == StreamTokenizer.TT_EOF) {
            // Error: No adapters found

            if (CimInitializer.PrintDebug) {
                System.out.println("No Adapters found in Page.txt");
            }

            // System.exit stops the JVM instead of throwing, so callers never see a missing
            // adapter as an exception.
            System.exit(1);
        }
    }

    private void getNextToken(StreamTokenizer st) {
        try {
            st.nextToken();
        } catch (IOException ioe) {
            if (CimInitializer.PrintDebug) {
                System.out.println("Page.txt IO error: " + ioe.toString());
            }

            System.exit(1);
        }
    }
}
