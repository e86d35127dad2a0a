/*
 * Builds SCSI I/O request messages in LsiSystem's static buffers and sends them through
 * LsiSystem.Interface to the device at the adapter and address given to the constructor. Each
 * public method fills CommandBuf words 0 to 13, and DataBufToMpi for the two write commands. It
 * then sets the interface properties, direction and sometimes write length, calls fillBuffers, and
 * checks the reply with checkScsiIOCStatus and then checkScsiStatus. Those two checks read
 * ReplyBuf and SenseBuf, turn a bad status into an LsiException, and in some cases clear
 * LsiOperatingSystem.DATA_IS_ACCURATE. No method returns a value, and every command reuses the
 * same static buffers, so each call overwrites what the previous command wrote there.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.cim.LsiOperatingSystem;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Encapsulates the details of sending SCSI commands.
 *
 **/
public class RealScsiCmds extends ScsiCmds
{
	// MPI Default Status codes.
	private static final int MPI_IOCSTATUS_SUCCESS = 0;
	private static final int MPI_IOCSTATUS_INVALID_FUNCTION = 1;
	private static final int MPI_IOCSTATUS_BUSY = 2;
	private static final int MPI_IOCSTATUS_INVALID_SGL = 3;
	private static final int MPI_IOCSTATUS_INTERNAL_ERROR = 4;
	private static final int MPI_IOCSTATUS_RESERVED = 5;
	private static final int MPI_IOCSTATUS_INSUFFICIENT_RESOURCES = 6;
	private static final int MPI_IOCSTATUS_INVALID_FIELD = 7;
	private static final int MPI_IOCSTATUS_INVALID_STATE = 8;
	
	// MPI SCSI Status codes.
 	private static final int MPI_IOCSTATUS_SCSI_RECOVERED_ERROR = 0x0040;
 	private static final int MPI_IOCSTATUS_SCSI_INVALID_BUS = 0x0041;
 	private static final int MPI_IOCSTATUS_SCSI_INVALID_TARGETID = 0x0042;
 	private static final int MPI_IOCSTATUS_SCSI_DEVICE_NOT_THERE = 0x0043;
 	private static final int MPI_IOCSTATUS_SCSI_DATA_OVERRUN = 0x0044;
 	private static final int MPI_IOCSTATUS_SCSI_DATA_UNDERRUN = 0x0045;
 	private static final int MPI_IOCSTATUS_SCSI_IO_DATA_ERROR = 0x0046;
 	private static final int MPI_IOCSTATUS_SCSI_PROTOCOL_ERROR = 0x0047;
 	private static final int MPI_IOCSTATUS_SCSI_TASK_TERMINATED = 0x0048;
 	private static final int MPI_IOCSTATUS_SCSI_RESIDUAL_MISMATCH = 0x0049;
 	private static final int MPI_IOCSTATUS_SCSI_TASK_MGMT_FAILED = 0x004A;
 	private static final int MPI_IOCSTATUS_SCSI_IOC_TERMINATED = 0x004B;
 	private static final int MPI_IOCSTATUS_SCSI_EXT_TERMINATED = 0x004C;  

	// SCSIState values (returned in reply msg).
	private static final int MPI_SCSI_STATE_AUTOSENSE_VALID = 0x01;
	private static final int MPI_SCSI_STATE_AUTOSENSE_FAILED = 0x02;
	/**
	 * This bit and MPI_SCSI_STATE_TERMINATED make up the 0xC mask that checkScsiStatus tests on
	 * the state byte; if either bit is set, the reply is handled as a terminated command whatever
	 * the status byte says.
	 */
	private static final int MPI_SCSI_STATE_NO_SCSI_STATUS = 0x04;
	private static final int MPI_SCSI_STATE_TERMINATED = 0x08;
	private static final int MPI_SCSI_STATE_RESPONSE_INFO_VALID = 0x10;

	// SCSIStatus values (SCSI status byte)
	private static final int MPI_SCSI_STATUS_SUCCESS = 0x00;
	private static final int MPI_SCSI_STATUS_CHECK_CONDITION = 0x02;
	private static final int MPI_SCSI_STATUS_CONDITION_MET = 0x04;
	private static final int MPI_SCSI_STATUS_BUSY = 0x08;
	private static final int MPI_SCSI_STATUS_INTERMEDIATE = 0x10;
	private static final int MPI_SCSI_STATUS_INTERMEDIATE_CONDMET = 0x14;
	private static final int MPI_SCSI_STATUS_RESERVATION_CONFLICT = 0x18;
	/**
	 * checkScsiStatus also substitutes this value when the reply's state byte has bit 0x04 or 0x08
	 * set, so its case can be reached without the device sending this status byte.
	 */
	private static final int MPI_SCSI_STATUS_COMMAND_TERMINATED = 0x22;   /* obsolete */
	private static final int MPI_SCSI_STATUS_TASK_SET_FULL = 0x28;
	private static final int MPI_SCSI_STATUS_ACA_ACTIVE = 0x30;

	private static final int SENSE_LEN = 32;
	
	/** Constructor
	 *  Initialize things for the sendCmd */
	public RealScsiCmds(int adapter_num, int scsi_addr)
	{
		// The send methods read the adapter and address through AdapterIndex and ScsiAddress,
		// which belong to the superclass.
		super(adapter_num, scsi_addr);
	}

	/**
	 * Maps the IOC status in ReplyBuf to a normal return or an LsiException. Success, recovered
	 * error, data underrun and residual mismatch all return normally, so a short transfer is not
	 * treated as a failure. Every other value throws, including values with no case of their own,
	 * which reach the default.
	 */
	private void checkScsiIOCStatus() throws LsiException
	{
		// The early return below fires when reply word 0 equals the constant that every send
		// method writes as the context word into CommandBuf[2]; in that case no status in the
		// reply is examined.
		int 		iocStatus;
		
		// if there is a trusted iop error return
		if(LsiSystem.ReplyBuf[0] == 0x0000fb0e)
			return;
		
		// The IOC status is the upper half of reply word 3 with its top bit masked off. For
		// example, 0x80040000 shifts right to 0xFFFF8004 (sign-extended), and masking with 0x7fff
		// leaves 0x0004, which is Internal Error. The mask therefore also removes the sign bits
		// that the shift brings in.
		iocStatus = (LsiSystem.ReplyBuf[3] >> 16) & 0x7fff;
		switch(iocStatus)
		{
			case MPI_IOCSTATUS_SUCCESS:
			case MPI_IOCSTATUS_SCSI_RECOVERED_ERROR:
			case MPI_IOCSTATUS_SCSI_DATA_UNDERRUN:
			case MPI_IOCSTATUS_SCSI_RESIDUAL_MISMATCH:
				return;
				
			case MPI_IOCSTATUS_INVALID_FUNCTION:
				throw new LsiException("MPIDefaultStatus - Invalid Function");
				
			case MPI_IOCSTATUS_BUSY:
				// Waits half a second before throwing, so a caller that retries as soon as it
				// catches the exception still waits at least that long between attempts. An
				// interrupt during the sleep is swallowed and the exception is thrown anyway.
				try{Thread.sleep(500);} catch (Exception e) {};
				throw new LsiException("MPIDefaultStatus - Busy");
				
			case MPI_IOCSTATUS_INVALID_SGL:
				throw new LsiException("MPIDefaultStatus - Invalid SGL");
				
			case MPI_IOCSTATUS_INTERNAL_ERROR:
				throw new LsiException("MPIDefaultStatus - Internal Error");
				
			case MPI_IOCSTATUS_INSUFFICIENT_RESOURCES:
				throw new LsiException("MPIDefaultStatus - Insufficient Resources");
				
			case MPI_IOCSTATUS_INVALID_FIELD:
				throw new LsiException("MPIDefaultStatus - Invalid Field");
				
			case MPI_IOCSTATUS_INVALID_STATE:
				throw new LsiException("MPIDefaultStatus - Invalid State");
				
			case MPI_IOCSTATUS_SCSI_INVALID_BUS:
				throw new LsiException("MPIScsiStatus - Invalid Bus ID");

			case MPI_IOCSTATUS_SCSI_INVALID_TARGETID:
				throw new LsiException("MPIScsiStatus - Invalid TargetID");

			case MPI_IOCSTATUS_SCSI_DEVICE_NOT_THERE:
				throw new LsiException("MPIScsiStatus - Device not present");

			case MPI_IOCSTATUS_SCSI_DATA_OVERRUN:
				throw new LsiException("MPIScsiStatus - Data Overrun");

			// These five IOC statuses share one message, so the exception text cannot tell them
			// apart.
			case MPI_IOCSTATUS_SCSI_IO_DATA_ERROR:
			case MPI_IOCSTATUS_SCSI_PROTOCOL_ERROR:
			case MPI_IOCSTATUS_SCSI_TASK_MGMT_FAILED:
			case MPI_IOCSTATUS_SCSI_IOC_TERMINATED:
			case MPI_IOCSTATUS_SCSI_EXT_TERMINATED:
				throw new LsiException("MPIScsiStatus - I/O Terminated");

			case MPI_IOCSTATUS_SCSI_TASK_TERMINATED:
				throw new LsiException("MPIScsiStatus - Task Mgmt function failed");

			default:
				throw new LsiException("MPIScsiStatus - Unsupported IOCStatus returned");
		}
	}
	
	/**
	 * Checks the SCSI status byte of the reply. It runs only after checkScsiIOCStatus has
	 * returned, because each send method calls the two checks in that order. Most non-success
	 * statuses throw an LsiException that carries the sense key, ASC and ASCQ. A check condition
	 * with overlapped commands or a zero sense key instead returns normally and only marks the
	 * data as inaccurate.
	 */
	private void checkScsiStatus() throws LsiException
	{
		int	scsiStatus=0;
		int sense_key=0;
		int asc=0;
		int ascq=0;

		// if there is a trusted iop error return
		if(LsiSystem.ReplyBuf[0] == 0x0000fb0e)
			return;
		
		// The status is the low byte of reply word 3. For example, 0x00000002 gives 0x02, which is
		// a check condition.
		scsiStatus = LsiSystem.ReplyBuf[3] & 0xff;
		
		// Bits 8 to 15 of word 3 are the SCSI state byte. Masking it with 0xC tests the no-status
		// and terminated flags. For example, 0x00000802 has state 0x08, so it is handled as a
		// terminated command even though its status byte is 0x02.
		if((((LsiSystem.ReplyBuf[3] & 0xff00) >>8) & 0xC) != 0)
			scsiStatus = MPI_SCSI_STATUS_COMMAND_TERMINATED;
		
		switch(scsiStatus)
		{
			case MPI_SCSI_STATUS_SUCCESS:
				break;
			
			case MPI_SCSI_STATUS_COMMAND_TERMINATED: //obsolete
				// Every branch reads the sense fields from the same positions. The sense key is
				// bits 16 to 19 of SenseBuf[0]; ASC is the low byte of SenseBuf[3]; ASCQ is the
				// next byte up. For example, SenseBuf[0] = 0x00060000 and SenseBuf[3] = 0x00000129
				// give key 6, ASC 0x29 and ASCQ 0x01.
				sense_key = (LsiSystem.SenseBuf[0] & 0x000F0000) >> 16;
				asc = (LsiSystem.SenseBuf[3] & 0x000000FF);
				ascq = (LsiSystem.SenseBuf[3] & 0x0000FF00) >> 8;
				
				if(CimInitializer.PrintDebug)
				{
					System.out.println("Command Terminated");
					System.out.println("Sense Key 0x"+ Integer.toHexString(sense_key));
			    	System.out.println("ASC 0x" + Integer.toHexString(asc));
			    	System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
				}
				throw new LsiException("Command Terminated",sense_key,asc,ascq);
			    
			case MPI_SCSI_STATUS_CHECK_CONDITION:
		    	sense_key = (LsiSystem.SenseBuf[0] & 0x000F0000) >> 16;
			  	asc = (LsiSystem.SenseBuf[3] & 0x000000FF);
			  	ascq = (LsiSystem.SenseBuf[3] & 0x0000FF00) >> 8;
			  	if(CimInitializer.PrintDebug)
			  	{
					System.out.println("Aborted command (RealScsiCmds)");
			    	System.out.println("Check Condition");
			    	System.out.println("Sense Key 0x"+ Integer.toHexString(sense_key));
			    	System.out.println("ASC 0x" + Integer.toHexString(asc));
			    	System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
			  	}
			  	// The command fails only when ASC differs from OVERLAPPED_COMMANDS and the sense
			  	// key is non-zero. If either condition fails, the method returns normally, so the
			  	// caller proceeds as if the command succeeded.
			  	if((asc != LsiException.OVERLAPPED_COMMANDS) && (sense_key != 0))
			  		throw new LsiException("Check Condition",sense_key,asc,ascq);
			  	else
				{
					// The command is not failed here; the global flag is the only sign left for
					// later code that the data may not be reliable.
					LsiOperatingSystem.DATA_IS_ACCURATE = false;
			  	}	
			  	break;
			  	
			case MPI_SCSI_STATUS_BUSY:
		    	sense_key = (LsiSystem.SenseBuf[0] & 0x000F0000) >> 16;
			  	asc = (LsiSystem.SenseBuf[3] & 0x000000FF);
			  	ascq = (LsiSystem.SenseBuf[3] & 0x0000FF00) >> 8;
			  	if(CimInitializer.PrintDebug)
			  	{
			    	System.out.println("Busy");
			    	System.out.println("Sense Key 0x"+ Integer.toHexString(sense_key));
			    	System.out.println("ASC 0x" + Integer.toHexString(asc));
			    	System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
			    	System.out.println("DATA_IS_ACCURATE = false");
			  	}
				// The flag is cleared before the throw, so it stays false even if the caller
				// catches the exception and carries on.
				LsiOperatingSystem.DATA_IS_ACCURATE = false;
	
			  	throw new LsiException("Busy",sense_key,asc,ascq);

			case MPI_SCSI_STATUS_RESERVATION_CONFLICT:
		    	sense_key = (LsiSystem.SenseBuf[0] & 0x000F0000) >> 16;
			  	asc = (LsiSystem.SenseBuf[3] & 0x000000FF);
			  	ascq = (LsiSystem.SenseBuf[3] & 0x0000FF00) >> 8;
			  	if(CimInitializer.PrintDebug)
			  	{
			    	System.out.println("Reservation Conflict");
			    	System.out.println("Sense Key 0x"+ Integer.toHexString(sense_key));
			    	System.out.println("ASC 0x" + Integer.toHexString(asc));
			    	System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
			  	}
	
			  	throw new LsiException("Reservation Conflict",sense_key,asc,ascq);
	
			case MPI_SCSI_STATUS_TASK_SET_FULL :
		    	sense_key = (LsiSystem.SenseBuf[0] & 0x000F0000) >> 16;
			  	asc = (LsiSystem.SenseBuf[3] & 0x000000FF);
			  	ascq = (LsiSystem.SenseBuf[3] & 0x0000FF00) >> 8;
			  	if(CimInitializer.PrintDebug)
			  	{
			    	System.out.println("Task Set Full");
			    	System.out.println("Sense Key 0x"+ Integer.toHexString(sense_key));
			    	System.out.println("ASC 0x" + Integer.toHexString(asc));
			    	System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
			  	}

			  	throw new LsiException("Task Set Full",sense_key,asc,ascq);

			default:
				// Unhandled status bytes, such as condition met or ACA active, throw with -1 in
				// place of all three sense fields, because the sense buffer is not read on this
				// path.
				throw new LsiException("Unsupported SCSI Status returned", -1, -1, -1);
		}
	}

	/** scsiGetConfigurationData
	 **/
	public void scsiGetConfigurationData(boolean Disconnects)
	throws LsiException
	{
		// The send methods follow a common pattern: word 0 holds the target id, words 1 to 5 hold
		// control values, words 6 to 9 vary with the command, and word 10 holds a length.
		int uiBuffSize = 0x100;
		int parameterLength = 0xc8;
		int scsi_id = ScsiAddress & 0x0000ffff;

		// The properties and direction are set on the interface before the command words are
		// written, and fillBuffers is called only after all fourteen words are in place.
		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x4000);
		// The id is the low 16 bits of ScsiAddress, and bits 16 to 23 are moved down into bits 8
		// to 15 of word 3. For example, ScsiAddress 0x00030005 gives word 0 = 5 and word 3 =
		// 0x0300.
		LsiSystem.CommandBuf[0] = scsi_id;
	    LsiSystem.CommandBuf[1] = 0x0000200a;  //timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e;  //context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8;
		LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

		// Word 5 differs only in bit 0x1000 depending on Disconnects; the other methods that take
		// the flag use the same pair of values.
		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x02000000;
		else
			LsiSystem.CommandBuf[5] = 0x02001000;

		LsiSystem.CommandBuf[6] = 0x00000246;
		LsiSystem.CommandBuf[7] = 0xff000000;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;
		
		// Word 10 carries the length, here 0xc8 (200), while word 7 holds a separate fixed value.
		LsiSystem.CommandBuf[10] = parameterLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;
		
		try
		{
			// If fillBuffers or the IOC check throws, checkScsiStatus never runs, so
			// DATA_IS_ACCURATE is left untouched on those paths.
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			// The rethrown exception is built from the message text alone, with this method's name
			// as a prefix.
			throw new LsiException("scsiGetConfigurationData: " + e.toString());
		}		
	}

	/** scsiGetInquiryData
	 **/
	public void scsiGetInquiryData(boolean Disconnects)
	throws LsiException
	{
		// Word 5 is fixed at 0x02000000 here, whatever Disconnects is.
		int parameterLength = 0x2c;
		int scsi_id = ScsiAddress & 0x0000ffff;
		
		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x4000);
		LsiSystem.CommandBuf[0] = scsi_id;
	    LsiSystem.CommandBuf[1] = 0x00002006;	//timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e;	//context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x0; 			//SenseDataLength

		LsiSystem.CommandBuf[5] = 0x02000000;
		
		LsiSystem.CommandBuf[6] = 0x00000012;	//scsi Inquiry
		// The same length, 0x2c (44), is written both into the command words and into word 10.
		LsiSystem.CommandBuf[7] = parameterLength;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;

		LsiSystem.CommandBuf[10] = parameterLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;

		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			throw new LsiException("scsiGetInquiryData: " + e.toString());
		}
	}


	/** scsiGetReadCapData
	 **/
	public void scsiGetReadCapData(boolean Disconnects)
	throws LsiException
	{
		int uiBuffSize = 0x100;
		// Word 10 asks for 8 bytes, and words 7 to 9 stay zero.
		int parameterLength = 0x08; 
		int scsi_id = ScsiAddress & 0x0000ffff;
		
		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x4000);
		LsiSystem.CommandBuf[0] = scsi_id;
	    LsiSystem.CommandBuf[1] = 0x0000200a;	//timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e;	//context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x00; //SenseDataLength

		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x02000000;
		else
			LsiSystem.CommandBuf[5] = 0x02001000;
		
		LsiSystem.CommandBuf[6] = 0x00000025;
		LsiSystem.CommandBuf[7] = 0x00;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;

		LsiSystem.CommandBuf[10] = parameterLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;

		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			// The exception is rethrown unchanged, so callers of this method receive the original
			// exception object, including its sense fields, without a method-name prefix.
			throw e;
		}
	}

	
	/** scsiGetSerialNumData
	 **/
	public void scsiGetSerialNumData(boolean Disconnects)
	throws LsiException
	{
		int uiBuffSize = 0x100;
		// The length of 16 is written into both word 7 and word 10.
		int parameterLength = 0x10; // 16
		int scsi_id = ScsiAddress & 0x0000ffff;

		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x4000);
		LsiSystem.CommandBuf[0] = scsi_id;
	    LsiSystem.CommandBuf[1] = 0x00002006;  //timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e;  //context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x02000000;
		else
			LsiSystem.CommandBuf[5] = 0x02001000;
		LsiSystem.CommandBuf[6] = 0x00800112;
		LsiSystem.CommandBuf[7] = parameterLength;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;
		
		LsiSystem.CommandBuf[10] = parameterLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;
		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			throw new LsiException("scsiGetSerialNumData: " + e.toString());
		}
	}

	/** scsiGetSmartModeData
	 **/
	public void scsiGetSmartModeData(boolean Disconnects)
	throws LsiException
	{
		// Two different lengths are used: 0x14 (20) in word 7 of the command and 0xff (255) in
		// word 10.
		int parameterLength = 0x14;
		int allocationLength = 0xff;
		int scsi_id = ScsiAddress & 0x0000ffff;
		
		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x4000);
		LsiSystem.CommandBuf[0] = scsi_id;
	    LsiSystem.CommandBuf[1] = 0x00002006;  //timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e;  //context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x02000000;
		else
			LsiSystem.CommandBuf[5] = 0x02001000;

		LsiSystem.CommandBuf[6] = 0x001c081a;
		LsiSystem.CommandBuf[7] = parameterLength;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;

		LsiSystem.CommandBuf[10] = allocationLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;

		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			if(CimInitializer.PrintDebug)
				System.out.println("scsiGetSmartModeData: " + e.toString());
			// The message is printed only in debug mode, and the original exception is rethrown as
			// is.
			throw e;
		}		
	}

	/** scsiReadBuffer
	 **/
	public void scsiReadBuffer(boolean Disconnects, int Mode)
	throws LsiException
	{
		// Word 10 is set before the switch below fills words 6 to 9.
		int scsi_id = ScsiAddress & 0x0000ffff;

		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x4000);
		LsiSystem.CommandBuf[0] = scsi_id;
	    LsiSystem.CommandBuf[1] = 0x0000200a;  //timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e;  //context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x02000000;
		else
			LsiSystem.CommandBuf[5] = 0x02001000;

		LsiSystem.CommandBuf[10] = 0x000000c8;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;
		
		// Mode 0 and Mode 1 differ in word 6 (bit 16) and word 8 (0x40 versus 0x13); any other
		// Mode skips both assignments.
		switch(Mode)
		{
    		default:
    			break;
    			
    		case 0:
  				LsiSystem.CommandBuf[6] = 0x0000013c;
		    	LsiSystem.CommandBuf[7] = 0x00000000;
		    	LsiSystem.CommandBuf[8] = 0x00000040;
		    	LsiSystem.CommandBuf[9] = 0x00;
	       		break;
	       		
    		case 1:
    			LsiSystem.CommandBuf[6] = 0x0001013c;
    			LsiSystem.CommandBuf[7] = 0x00000000;
    			LsiSystem.CommandBuf[8] = 0x00000013;
    			LsiSystem.CommandBuf[9] = 0x00;
       			break;
		}
		
		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			throw new LsiException("scsiReadBuffer: " + e.toString());
		}
		
	}

/** scsiReceiveDiagnosticResults
 **/
public void scsiReceiveDiagnosticResults(boolean Disconnects, int PageCode)
throws LsiException
{
	// PageCode 0, 1 and 2 put 0x01, 0x02 and 0x05 into bits 16 to 23 of word 6. All three write
	// 255 into word 7, the same value as word 10.
	int allocationLength = 0xff;
	int scsi_id = ScsiAddress & 0x0000ffff;

	LsiSystem.Interface.setProperties(AdapterIndex,3);		
	LsiSystem.Interface.setDirection(0x4000);
	LsiSystem.CommandBuf[0] = scsi_id;
    LsiSystem.CommandBuf[1] = 0x0000200a;  //timeout
	LsiSystem.CommandBuf[2] = 0x0000fb0e;  //context
	LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
	LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

	if (Disconnects)
		LsiSystem.CommandBuf[5] = 0x02000000;
	else
		LsiSystem.CommandBuf[5] = 0x02001000;

	LsiSystem.CommandBuf[10] = allocationLength;
	LsiSystem.CommandBuf[11] = 0x00;
	LsiSystem.CommandBuf[12] = 0x00;
	LsiSystem.CommandBuf[13] = 0x00;
	
	switch(PageCode)
	{
		default:
			break;
			
		case 0:
	    	LsiSystem.CommandBuf[6] = 0x0001011c;
	    	LsiSystem.CommandBuf[7] = allocationLength;
	    	LsiSystem.CommandBuf[8] = 0x00;
	    	LsiSystem.CommandBuf[9] = 0x00;
			break;
			
		case 1:
	    	LsiSystem.CommandBuf[6] = 0x0002011c;
	    	LsiSystem.CommandBuf[7] = allocationLength;
	    	LsiSystem.CommandBuf[8] = 0x00;
	    	LsiSystem.CommandBuf[9] = 0x00;
	   		break;
	   		
		case 2:
	    	LsiSystem.CommandBuf[6] = 0x0005011c;
	    	LsiSystem.CommandBuf[7] = allocationLength;
	    	LsiSystem.CommandBuf[8] = 0x00;
	    	LsiSystem.CommandBuf[9] = 0x00;
			break;
	}
	try
	{
		LsiSystem.Interface.fillBuffers();
		checkScsiIOCStatus();
	    checkScsiStatus();
	}
	catch (LsiException e)
	{
		throw new LsiException("scsiReceiveDiagnosticResults: " + e.toString());
	}
	
	return;
}

	/** scsiRequestSense
	 **/
	public void scsiRequestSense(boolean Disconnects)
	throws LsiException
	{
		// Unlike most of the read commands, this one passes direction 0x0000 and a timeout word of
		// 0x00000006.
		int allocationLength = 0xff;
		int scsi_id = ScsiAddress & 0x0000ffff;

		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x0000);
		LsiSystem.CommandBuf[0] = scsi_id;
	    LsiSystem.CommandBuf[1] = 0x00000006;  //timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e;  //context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x02000000;
		else
			LsiSystem.CommandBuf[5] = 0x02001000;

		LsiSystem.CommandBuf[6] = 0x00000003;
		LsiSystem.CommandBuf[7] = allocationLength;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;

		LsiSystem.CommandBuf[10] = allocationLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;

		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			throw new LsiException("scsiRequestSense: " + e.toString());
		}
	}

	/** scsiSetSmartModeData
	 **/
	public void scsiSetSmartModeData(boolean Disconnects, int[] pData)
	throws LsiException
	{
		// This is a write command: direction 0x0001 and a word 5 that starts with 0x01 instead of
		// 0x02. The outgoing data goes in DataBufToMpi.
		int allocationLength = 0xff;
		int parameterLength = 0x10;
		int scsi_id = ScsiAddress & 0x0000ffff;

		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x0001);
		// The write length of 16 covers DataBufToMpi words 0 to 3, which are filled below.
		LsiSystem.Interface.setWriteDataLength(parameterLength);
		LsiSystem.CommandBuf[0] = scsi_id;
		LsiSystem.CommandBuf[1] = 0x00000006; //timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e; //context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x00; //SenseDataLength

		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x01000000;
		else
			LsiSystem.CommandBuf[5] = 0x01001000;
		LsiSystem.CommandBuf[6] = 0x00001015;
		LsiSystem.CommandBuf[7] = parameterLength;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;
		
		LsiSystem.CommandBuf[10] = allocationLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;

		// pData must hold at least three elements, or the copy throws
		// ArrayIndexOutOfBoundsException. Its elements 0 to 2 land in words 1 to 3.
		for(int i = 0; i < 3; i++)
		{
			LsiSystem.DataBufToMpi[i+1] = pData[i];
		}

		// Words 2 and 3 are zeroed below, so only pData[0] reaches the device, and only after
		// editing. For example, 0x1C0A0080 loses bit 0x80 to become 0x1C0A0000, has bits 24 to 27
		// cleared to give 0x100A0000, and then has 0x06 set there, giving 0x160A0000.
		LsiSystem.DataBufToMpi[0] = 0;
		LsiSystem.DataBufToMpi[1] = LsiSystem.DataBufToMpi[1] & ~0x80;
		LsiSystem.DataBufToMpi[1] = LsiSystem.DataBufToMpi[1] & 0xF0FFFFFF;
		LsiSystem.DataBufToMpi[1] = LsiSystem.DataBufToMpi[1] | 0x06000000;
		
		LsiSystem.DataBufToMpi[2] = 0;
		LsiSystem.DataBufToMpi[3] = 0;
		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			if(CimInitializer.PrintDebug)
				System.out.println("scsiSetSmartModeData: " + e.toString());
			throw e;
		}		
	}


	/** scsiTestUnitReady
	 **/
	public void scsiTestUnitReady(boolean Disconnects)
	throws LsiException
	{
		// This command moves no data: word 10 and words 6 to 9 are all zero.
		int scsi_id = ScsiAddress & 0x0000ffff;

		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x4000);
		LsiSystem.CommandBuf[0] = scsi_id;
		LsiSystem.CommandBuf[1] = 0x00002006; //timeout
		LsiSystem.CommandBuf[2] = 0x0000fb0e; //context
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

		// Word 5 uses its own pair of values here, 0 or 0x500, rather than the 0x02000000 family
		// used by the read commands.
		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x00000000;
		else
			LsiSystem.CommandBuf[5] = 0x00000500;

		LsiSystem.CommandBuf[6] = 0x00000000;
		LsiSystem.CommandBuf[7] = 0x00000000;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;

		LsiSystem.CommandBuf[10] = 0x00000000;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;
		
		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			throw e;
		}		
	}


	/** scsiSendDiagnostic
	 **/
	public void scsiSendDiagnostic(boolean Disconnects, int Length, int[] pData,
			int PageCode, int dWord)
	throws LsiException
	{
		// Sends data to the device. PageCode chooses either a fixed two-word payload (0 and 1) or
		// a copy of pData with some words changed (2 to 9). Length is the number of pData elements
		// copied, and it is then passed as the write length.
		int allocationLength = 0xff;
		int scsi_id = ScsiAddress & 0x0000ffff;

		LsiSystem.Interface.setProperties(AdapterIndex,3);		
		LsiSystem.Interface.setDirection(0x0001);
		LsiSystem.CommandBuf[0] = scsi_id;
		LsiSystem.CommandBuf[1] = 0x00000006;
		LsiSystem.CommandBuf[2] = 0x0000fb0e;
		LsiSystem.CommandBuf[3] = (ScsiAddress & 0x00ff0000) >> 8; //lun
		LsiSystem.CommandBuf[4] = 0x0; //SenseDataLength

		if (Disconnects)
			LsiSystem.CommandBuf[5] = 0x01000000;
		else
			LsiSystem.CommandBuf[5] = 0x01001000;

		LsiSystem.CommandBuf[10] = allocationLength;
		LsiSystem.CommandBuf[11] = 0x00;
		LsiSystem.CommandBuf[12] = 0x00;
		LsiSystem.CommandBuf[13] = 0x00;
		
		LsiSystem.CommandBuf[6] = 0x0000101d;
		LsiSystem.CommandBuf[7] = allocationLength;
		LsiSystem.CommandBuf[8] = 0x00;
		LsiSystem.CommandBuf[9] = 0x00;
		// A PageCode outside 0 to 9 writes nothing into DataBufToMpi and passes the caller's
		// Length through unchanged.
		switch(PageCode)
		{
    		case 0:
    			LsiSystem.DataBufToMpi[0] = 0x00020004;
    			LsiSystem.DataBufToMpi[1] = 0x00000015;
    			// For the fixed payloads, Length is set to 6 no matter what the caller passed in.
    			Length = 0x00000006;
    			break;
		 
    		case 1:
    			LsiSystem.DataBufToMpi[0] = 0x00020004;
    			LsiSystem.DataBufToMpi[1] = 0x00000016;
    			Length = 0x00000006;
    			break;
		    
	    	case 2:
	    		// pData must have at least Length elements, and DataBufToMpi must hold at least
	    		// Length words, or arraycopy throws an IndexOutOfBoundsException before anything
	    		// is sent.
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

	    		// The AND with zero followed by the OR sets words 25 to 28 to the constant,
	    		// whatever pData held in them.
	    		LsiSystem.DataBufToMpi[25] = LsiSystem.DataBufToMpi[25] & 0x00000000;
	    		LsiSystem.DataBufToMpi[26] = LsiSystem.DataBufToMpi[26] & 0x00000000;
    			LsiSystem.DataBufToMpi[27] = LsiSystem.DataBufToMpi[27] & 0x00000000;
    			LsiSystem.DataBufToMpi[28] = LsiSystem.DataBufToMpi[28] & 0x00000000;
    			
	    		LsiSystem.DataBufToMpi[25] = LsiSystem.DataBufToMpi[25] | 0x141e3c46;
	    		LsiSystem.DataBufToMpi[26] = LsiSystem.DataBufToMpi[26] | 0x141e3c46;
    			LsiSystem.DataBufToMpi[27] = LsiSystem.DataBufToMpi[27] | 0x141e3c46;
    			LsiSystem.DataBufToMpi[28] = LsiSystem.DataBufToMpi[28] | 0x141e3c46;
	    		break;

    		case 3:
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

	    		// Cases 3, 4 and 5 each OR a single bit into word 0 (0x200, 0x400 and 0x100) and
	    		// keep the rest of the copied word.
	    		LsiSystem.DataBufToMpi[0] = (LsiSystem.DataBufToMpi[0] | 0x00000200);
    			break;
		    
    		case 4:
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

	    		LsiSystem.DataBufToMpi[0] = (LsiSystem.DataBufToMpi[0] | 0x00000400);
    			break;
		    
    		case 5:
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

    			LsiSystem.DataBufToMpi[0] = (LsiSystem.DataBufToMpi[0] | 0x00000100);
	    		break;
		    
    		case 6:
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

 				// This ORs bit 30 and bit 7 into word 24 and keeps the other bits copied from
 				// pData.
 				LsiSystem.DataBufToMpi[24] = (LsiSystem.DataBufToMpi[24] | 0x40000080);
    			break;

    		case 7:
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

 				// After these three steps word 24 is exactly 0x00000080. The final mask with
 				// 0xFFFFFFF leaves that value unchanged.
 				LsiSystem.DataBufToMpi[24] = LsiSystem.DataBufToMpi[24] & 0x00000000;
	    		LsiSystem.DataBufToMpi[24] = (LsiSystem.DataBufToMpi[24] | 0x00000080);
    			LsiSystem.DataBufToMpi[24] = LsiSystem.DataBufToMpi[24] & 0xFFFFFFF;
	    		break;
	    		
    		case 8:
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

				// Word 30 is replaced by 0x02000080, whatever pData held there.
				LsiSystem.DataBufToMpi[30] = LsiSystem.DataBufToMpi[30] & 0x00000000;
    			LsiSystem.DataBufToMpi[30] = (LsiSystem.DataBufToMpi[30] | 0x02000080);
	    		break;

    		case 9:
	    		System.arraycopy(pData, 0, LsiSystem.DataBufToMpi, 0, Length);

 				// dWord must be a valid index into DataBufToMpi. Bit 7 is set and then the top
 				// byte is cleared. For example, 0xFF000001 becomes 0xFF000081 and then 0x00000081.
 				LsiSystem.DataBufToMpi[dWord] = (LsiSystem.DataBufToMpi[dWord] | 0x00000080);
    			    			
				LsiSystem.DataBufToMpi[dWord] = LsiSystem.DataBufToMpi[dWord] & 0x00FFFFFF;
				
			    if (CimInitializer.PrintDebug)
					System.out.println("Alarm turnoff write data at dWord: " + dWord + " = " +
    					LsiSystem.DataBufToMpi[dWord]);
    			
	    		break;
		}
		// Length is set only after the switch, so the value 6 forced by cases 0 and 1 is the one
		// that takes effect.
		LsiSystem.Interface.setWriteDataLength(Length);

		try
		{
			LsiSystem.Interface.fillBuffers();
			checkScsiIOCStatus();
		    checkScsiStatus();
		}
		catch (LsiException e)
		{
			throw new LsiException("scsiSendDiagnosticResults: " + e.toString());
		}
		
		return;
	}
}
