/*
 * Opens the simulation page file chosen by the SimInitializer mode flags and wraps it in a
 * StreamTokenizer set up for the marker-and-value format that the simulated discoverer and driver
 * pages scan. Each call opens a new reader, so every caller reads from the start of the file.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.discovery.SimInitializer;
import com.jalrifen.provider.misc.LsiException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.StreamTokenizer;

/**
 *
 * Opens the simulation page file as a tokenizer.
 */
public class SimFileStream {

    public StreamTokenizer getStream () throws LsiException {
        FileReader pageNumFile;
        StreamTokenizer pageStream;
        
            try {
                // Flags are tested in the order Scsi, MultiLunSCSI, MultiLunFC, and the first one
                // set wins. With none set it falls back to Page.txt. Every path is relative to the
                // working directory.
                if (SimInitializer.Scsi) {
                    pageNumFile = new FileReader (
                            "." + File.separator + "Page_Scsi" + ".txt");
                } else if (SimInitializer.MultiLunSCSI) {
                    pageNumFile = new FileReader (
                            "." + File.separator + "Page_Scsi_Luns" + ".txt");
                } else if (SimInitializer.MultiLunFC) {
                    pageNumFile = new FileReader (
                            "." + File.separator + "Page_Luns" + ".txt");
                } else {
                    pageNumFile = new FileReader (
                            "." + File.separator + "Page" + ".txt");
                }
            } catch (FileNotFoundException fnfe)	{
                throw new LsiException("Page file not found");
            }

            BufferedReader pageNumBuf = new BufferedReader(pageNumFile);

            pageStream = new StreamTokenizer(pageNumBuf);

            // Both comment styles are skipped and digits become number tokens in nval. '_' is a
            // word character, so markers such as Begin_Driver1 stay one word, and double-quoted
            // text becomes a token whose sval holds its contents.
            pageStream.slashSlashComments(true);
            pageStream.slashStarComments(true);
            pageStream.parseNumbers();
            pageStream.wordChars('_', '_');
            pageStream.quoteChar('"');

            return(pageStream);
    }
}
