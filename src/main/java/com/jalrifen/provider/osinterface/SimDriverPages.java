/*
 * Supplies driver pages in simulation by copying hex values from the page file into the shared
 * LsiSystem.DataBufFromMpi. Each public read method calls drvGetDriverPage with a page number.
 * That method opens a fresh tokenizer, finds this adapter's exact begin marker, and hands the
 * stream to fillBuffer, which reads the named Driver block that follows. Failures in the read
 * methods end the process instead of reaching the caller, and the event methods do nothing.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Arrays;

/**
 * Class:  SimDriverPages
 *
 */
public class SimDriverPages extends DriverPages {
	/*
	 * Definitions
	 */
        private static final int ADAPT_DRV_INFO		    = 1;
        private static final int DEVICE_INFO		    = 2;
        /**
         * Only ADAPT_DRV_INFO and DEVICE_INFO have cases in drvGetDriverPage. Any other page
         * number, this one included, throws "Driver Page not defined".
         */
        private static final int NEW_DEVICE_INFO	= 3;

	/**
	 * Constructor.
	 */
	public SimDriverPages (int AdapterNum) {

		//  Just put rudimentary values in here.
            super(AdapterNum);

	}	//  END constructor.

	public void drvReadAdaptAndDrvInfoPage () {

		try {
			// Page 1 is the Driver1 block. On any error the JVM exits with status 1 rather than
			// returning to the caller.
			drvGetDriverPage(ADAPT_DRV_INFO);
		} catch (LsiException lsie) {

            if (CimInitializer.PrintDebug)
                System.out.println("Simulation error: " + lsie.toString());                    

			System.exit(1);
		} catch (IOException ioe) {

            if (CimInitializer.PrintDebug)
                System.out.println("Page.txt IO error: " + ioe.toString());
                    
			System.exit(1);
                }
	}	//  END public drvReadAdaptAndDrvInfoPage ()

	public void drvReadDevInfoPage () {

		try {
			drvGetDriverPage(DEVICE_INFO);
		} catch (LsiException lsie) {
                
            if (CimInitializer.PrintDebug)
                System.out.println("Simulation error: " + lsie.toString());                                

			System.exit(1);
		} catch (IOException ioe) {
                
            if (CimInitializer.PrintDebug)
                System.out.println("Page.txt IO error: " + ioe.toString());                                
                    
			System.exit(1);
                }
	}	//  END public drvReadDevInfoPage ()

	private void drvGetDriverPage (int DriverPageNum) throws LsiException, IOException {

		String AdapterIndexAsString = new String ("Begin_AdapterIndex" +
							  AdapterIndex);
                
                SimFileStream sfs = new SimFileStream();
                StreamTokenizer st = sfs.getStream();

		//  Find current position of AdapterIndex in page.txt

		st.nextToken();

		while (st.ttype != StreamTokenizer.TT_EOF) {

			/** Skip numbers **/

			if (st.ttype == StreamTokenizer.TT_NUMBER) {

				st.nextToken();
			}

			// The match on this adapter's marker is exact. A number token is stepped past first,
			// since its sval is null.
			if ( st.sval.compareTo(AdapterIndexAsString) == 0) {
				
				break;
			}

			st.nextToken();
		}

		if (st.ttype == StreamTokenizer.TT_EOF) {

			throw	new LsiException("Adapter " + AdapterIndex + " not found");
		}

		switch (DriverPageNum) {

			case ADAPT_DRV_INFO: {

				// The block search continues from the adapter marker and is not stopped by the
				// next adapter's marker, so it takes the first Begin_Driver1 anywhere after it.
				fillBuffer ("Driver1", st);

				break;
			}

			case DEVICE_INFO: {

				fillBuffer ("Driver2", st);

				break;
			}

			default: {

				throw	new LsiException("Driver Page not defined: " + DriverPageNum);
			}
		}

		return;
	}	//  END private drvGetDriverPage ()

	private void fillBuffer (String DriverName, StreamTokenizer st) throws LsiException, IOException {
	
		String BeginString = new String ("Begin_" + DriverName);
		String EndString = new String ("End_" + DriverName);
		int Index = 0;

		// Zeroing first means positions beyond the values read stay 0, and a failed block search
		// leaves an all-zero buffer.
		Arrays.fill (LsiSystem.DataBufFromMpi, 0);

		//  Find current position of the driver data.

		st.nextToken();

		while (st.ttype != StreamTokenizer.TT_EOF) {

			// A number token has a null sval, so it is stepped over once before the comparison.
			if (st.sval == null) {

				st.nextToken();
			}

			if ( st.sval.compareTo(BeginString) == 0) {
				
				break;
			}

			st.nextToken();
		}

		if (st.ttype == StreamTokenizer.TT_EOF) {

			throw	new LsiException("Driver Page not defined: " + DriverName);
		}

		//  Now fill the MpiBuffer with the driver data.
               
		st.nextToken();

		// Reading stops at the End_ marker. Each value must be a word or quoted token, because
		// number tokens carry no sval; quotes keep a value like "1a" whole, and parseInt reads it
		// as 26. Index has no bound of its own, so more values than the buffer holds raise
		// ArrayIndexOutOfBoundsException.
		while (st.sval.compareTo(EndString) != 0) {

                	//  Driver values in the page file are Hex, convert to int.
                        
        		LsiSystem.DataBufFromMpi[Index++] = Integer.parseInt(st.sval, 16);
                        
			st.nextToken();
		}
	}	//  END private fillBuffer ()

	/**
	 * The three event methods are empty, so callers get neither data nor an exception.
	 */
	public void drvEventEnablePage () throws LsiException {
		// Not supported in simulation mode
        }

	public void drvEventQueryPage () throws LsiException {
		// Not supported in simulation mode
        }

	public void drvGetEventsPage () throws LsiException {
		// Not supported in simulation mode
        }
}
