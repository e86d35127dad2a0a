/*
 * Loads the LsiNative native library once, when the class is initialised, and declares three
 * native methods for opening a socket, pinging an IP and closing the socket. A first load failure
 * triggers one retry from a fixed absolute path. A second failure is only printed in debug mode,
 * so the class still initialises.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimgui.CIMLSIBrowser;

import java.io.File;

public class LSIInterface  {

  static {
    try {
	      System.loadLibrary("LsiNative");
    } catch (Error ExLsiNative)
    {
      String LibraryPath = null;
      // Debug output depends on the flag held by the browser's global instance.
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
				System.out.println("\nLibrary Path = " + System.getProperty("java.library.path"));
				System.out.println("\nUnable to find LsiNative library: " + ExLsiNative);
      }

      if (System.getProperty("os.name").compareToIgnoreCase("Linux") == 0)
      {
      }

      // fall back to the absolute library location
      try {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
					System.out.println("\nLoadLibrary failed and so trying Load using Absolute Path");
        // System.load needs a full file name, unlike loadLibrary's bare name; on Linux this builds
        // /usr/lib/libLsiNative.so.
        LibraryPath = File.separator + "usr" + File.separator + "lib" + File.separator +
					"libLsiNative.so";
        System.load(LibraryPath);
      }catch (Error ExLsiNativeLin)
      {
				if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
					System.out.println("\nAbsolute Path = " + LibraryPath);
					System.out.println("\nUnable to find LsiNative library: " + ExLsiNativeLin);
				}
      }
    }
  }

  public native void openSocket();
  public native int ping(String ip);
  public native void closeSocket();
}
