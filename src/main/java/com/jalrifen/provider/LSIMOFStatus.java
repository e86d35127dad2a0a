package com.jalrifen.provider;

/**Minimal MOFStatus implementation that reports each parsed file
to standard error and ignores everything else.
*/
final class LSIMOFStatus implements org.snia.wbemcmd.mof.MOFStatus
{
   public void setMessage(java.lang.String param)
   {
   }

   /**
    * The private constructor means no code outside this class can create an instance.
    */
   private LSIMOFStatus()
   {
   }

   /**
    * Returns 0 for every error, whatever the file.
    */
   public int errorHandler(java.lang.String filename)
   {
      return 0;
   }

   public void fileOpened(java.lang.String filename)
   {
       System.err.println("Parsing file:" + filename);
   }

   public void filePercent(int percent)
   {
   }
}
