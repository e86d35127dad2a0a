/*
 * Sends SCSI commands to a RAID target as a passthrough request built in the shared
 * LsiSystem.CommandBuf, then decodes the reply words and sense data found in LsiSystem.ReplyBuf
 * and LsiSystem.SenseBuf. Each public command method takes the same steps in order: it sets the
 * interface properties and direction, writes fourteen command words, and calls fillBuffers. It
 * then runs the controller status check, followed by the SCSI status check. The checks return
 * quietly on success and on a few tolerated outcomes, and may clear
 * LsiOperatingSystem.DATA_IS_ACCURATE. Otherwise they throw LsiException, which the command method
 * rewraps with its own name. All buffers are static fields, so overlapping calls would overwrite
 * each other's command and reply words.
 */
package com.jalrifen.provider.osinterface;

import com.jalrifen.provider.cim.LsiOperatingSystem;
import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.misc.LsiException;
import com.jalrifen.provider.system.LsiSystem;

/**
 * Status checking and f/w data get.
 * 
 */
public class RealRaidScsiCmds extends RaidScsiCmds {

	/*
	 * Definitions
	 */
	private static final int MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH = 0x16;

	/**
	 * Controller status codes are compared with the 15-bit status taken from the upper half of
	 * ReplyBuf[3]. Code 0x0005 has no case in the switch, so it reaches the default branch and
	 * throws.
	 */
	private static final int MPI_IOCSTATUS_SUCCESS = 0x0000;
	private static final int MPI_IOCSTATUS_INVALID_FUNCTION = 0x0001;
	private static final int MPI_IOCSTATUS_BUSY = 0x0002;
	private static final int MPI_IOCSTATUS_INVALID_SGL = 0x0003;
	private static final int MPI_IOCSTATUS_INTERNAL_ERROR = 0x0004;
	private static final int MPI_IOCSTATUS_RESERVED = 0x0005;
	private static final int MPI_IOCSTATUS_INSUFFICIENT_RESOURCES = 0x0006;
	private static final int MPI_IOCSTATUS_INVALID_FIELD = 0x0007;
	private static final int MPI_IOCSTATUS_INVALID_STATE = 0x0008;

	/**
	 * Of these SCSI-level controller codes, recovered error, data underrun and residual mismatch
	 * are treated as success; every other one throws.
	 */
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

	/**
	 * checkScsiStatus tests the no-status and terminated bits together through the literal mask
	 * 0x0c (0x04 | 0x08) rather than by these names.
	 */
	private static final int MPI_SCSI_STATE_AUTOSENSE_VALID = 0x01;
	private static final int MPI_SCSI_STATE_AUTOSENSE_FAILED = 0x02;
	private static final int MPI_SCSI_STATE_NO_SCSI_STATUS = 0x04;
	private static final int MPI_SCSI_STATE_TERMINATED = 0x08;
	private static final int MPI_SCSI_STATE_RESPONSE_INFO_VALID = 0x10;

	/**
	 * These are the status byte values matched in checkScsiStatus. Condition met, intermediate,
	 * intermediate-condition-met and ACA active have no case, so they fall to the default error.
	 */
	private static final int MPI_SCSI_STATUS_SUCCESS = 0x0;
	private static final int MPI_SCSI_STATUS_CHECK_CONDITION = 0x2;
	private static final int MPI_SCSI_STATUS_CONDITION_MET = 0x4;
	private static final int MPI_SCSI_STATUS_BUSY = 0x8;
	private static final int MPI_SCSI_STATUS_INTERMEDIATE = 0x10;
	private static final int MPI_SCSI_STATUS_INTERMEDIATE_CONDMET = 0x14;
	private static final int MPI_SCSI_STATUS_RESERVATION_CONFLICT = 0x18;
	private static final int MPI_SCSI_STATUS_COMMAND_TERMINATED = 0x22;
	private static final int MPI_SCSI_STATUS_TASK_SET_FULL = 0x28;
	private static final int MPI_SCSI_STATUS_ACA_ACTIVE = 0x30;

	private static final int SENSE_LEN = 32;

	/*
	 * Method: check the iocstatus field of scsi_io_reply.
	 */
	private void checkScsiIOCStatus() throws LsiException {
		int iocstatus_code;
                
		// The reply still holds the request context marker: nothing to check.
		if (LsiSystem.ReplyBuf[0] == 0x0000face) {
                    return;
                }

		// The status is the upper 16 bits of the fourth reply word. Because >> is an arithmetic
		// shift, a set top bit sign-extends into the result, so the next line keeps only 15 bits.
		// For example, 0x80450002 shifts to 0xFFFF8045 and masks to 0x0045, a data underrun, which
		// returns without error.
		iocstatus_code = LsiSystem.ReplyBuf[3] >> 16;
		iocstatus_code = iocstatus_code & 0x7fff;
                
		if (((LsiSystem.ReplyBuf[3] >> 16) & 0x8000) != 0x0) {
                    // Log info available flag; not handled.
                }

		// Only four codes return normally: success, recovered error, data underrun and residual
		// mismatch. Every other value throws, so checkScsiStatus runs only after one of these
		// four.
		switch (iocstatus_code) {
		case MPI_IOCSTATUS_SUCCESS:
			return;

		case MPI_IOCSTATUS_INVALID_FUNCTION: {
			throw new LsiException("MPIDefaultStatus - Invalid Function");
		}

		// Busy still fails, but only after a 500 ms pause, so a caller that retries on this
		// exception waits that long first. An interrupt during the sleep is swallowed and the
		// exception is thrown anyway.
		case MPI_IOCSTATUS_BUSY: {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        // Ignore
                    }
                    throw new LsiException("MPIDefaultStatus - Busy");
		}

		case MPI_IOCSTATUS_INVALID_SGL: {
			throw new LsiException("MPIDefaultStatus - Invalid SGL");
		}

		case MPI_IOCSTATUS_INTERNAL_ERROR: {
                    throw new LsiException("MPIDefaultStatus - Internal Error");
		}

		case MPI_IOCSTATUS_INSUFFICIENT_RESOURCES: {
			throw new LsiException("MPIDefaultStatus - Insufficient Resources");
		}

		case MPI_IOCSTATUS_INVALID_FIELD: {
			throw new LsiException("MPIDefaultStatus - Invalid Field");
		}

		case MPI_IOCSTATUS_INVALID_STATE: {
			throw new LsiException("MPIDefaultStatus - Invalid State");
		}

		case MPI_IOCSTATUS_SCSI_RECOVERED_ERROR: {
                        return;
		}

		case MPI_IOCSTATUS_SCSI_INVALID_BUS: {
			throw new LsiException("MPIScsiStatus - Invalid Bus ID");
		}

		case MPI_IOCSTATUS_SCSI_INVALID_TARGETID: {
			throw new LsiException("MPIScsiStatus - Invalid TargetID");
		}

		case MPI_IOCSTATUS_SCSI_DEVICE_NOT_THERE: {
			throw new LsiException("MPIScsiStatus - Device not present");
		}

		case MPI_IOCSTATUS_SCSI_DATA_OVERRUN:
                {
                    throw new LsiException("MPIScsiStatus - Data Overrun");
                }

		case MPI_IOCSTATUS_SCSI_DATA_UNDERRUN:
                    return;
                
		// Data error, protocol error, controller-terminated and externally-terminated all map to
		// one message, so the text alone does not tell them apart.
		case MPI_IOCSTATUS_SCSI_IO_DATA_ERROR: // Fall Through
		case MPI_IOCSTATUS_SCSI_PROTOCOL_ERROR: // Fall Through
		case MPI_IOCSTATUS_SCSI_IOC_TERMINATED: // Fall Through
		case MPI_IOCSTATUS_SCSI_EXT_TERMINATED: {
			throw new LsiException("MPIScsiStatus - I/O Terminated");
		}

		case MPI_IOCSTATUS_SCSI_TASK_TERMINATED: {
			throw new LsiException("MPIScsiStatus - Task Mgmt function failed");
		}

		case MPI_IOCSTATUS_SCSI_RESIDUAL_MISMATCH:
                    return;

		case MPI_IOCSTATUS_SCSI_TASK_MGMT_FAILED: {
			throw new LsiException("MPIScsiStatus - I/O Terminated");
		}

		// Any code without a case ends here, including 0x0005 and every value above 0x004C.
		default: {
			throw new LsiException("MPIScsiStatus - Unsupported IOCStatus returned");
		}
		}
	}

	/*
	 * Method: check the SCSI status field of the reply frame.
	 */
	private void checkScsiStatus() throws LsiException {
		int status_byte;
                int sense_key, asc, ascq;
              
		// The reply still holds the request context marker: nothing to check.
		if (LsiSystem.ReplyBuf[0] == 0x0000face) {
                    return;
                }

		status_byte = LsiSystem.ReplyBuf[3] & 0x000000ff;
		// The status byte is the low byte of the fourth reply word, and the state flags are the
		// byte above it. If the state has 0x04 or 0x08 set, the status byte is ignored and the
		// reply is handled as command terminated. For example, 0x00000800 gives state 0x08, so the
		// status becomes 0x22 even though the low byte is 0.
		if ((((LsiSystem.ReplyBuf[3] & 0x0000ff00) >> 8) & 0x0000000c) != 0x0) {
                    status_byte = MPI_SCSI_STATUS_COMMAND_TERMINATED;
                }

		switch (status_byte) {

		case MPI_SCSI_STATUS_SUCCESS:
			// Success
			return;

		case MPI_SCSI_STATUS_CHECK_CONDITION: {

                    // The sense key is bits 16-19 of SenseBuf[0], that is, the low nibble of its
                    // third byte. ASC is the low byte of SenseBuf[3] and ASCQ is the byte above
                    // it. The same extraction repeats in each case that reads sense data.
                    sense_key = (LsiSystem.SenseBuf[0] & 0x000f0000) >> 16;
                    asc = LsiSystem.SenseBuf[3] & 0x000000ff;
                    ascq = (LsiSystem.SenseBuf[3] & 0x0000ff00) >> 8;

                    if (CimInitializer.PrintDebug) {
                        System.out.println("Aborted command");
                        System.out.println("Check Condition");
                        System.out.println("Sense Key 0x" + Integer.toHexString(sense_key));
                        System.out.println("ASC 0x" + Integer.toHexString(asc));
                        System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
                    }

                    // A zero sense key or the overlapped-commands ASC is not raised as an error.
                    // The data is only flagged as not accurate, and the method returns normally
                    // after the break, so the caller continues with flagged data.
                    if (asc == LsiException.OVERLAPPED_COMMANDS || sense_key == 0) {
                    // ASC 0x4e or no sense key: not treated as an error
                        LsiOperatingSystem.DATA_IS_ACCURATE = false;
		    } else {
                        throw new LsiException("Check Condition", sense_key, asc, ascq);
                    }
			
                    break;
		}

		case MPI_SCSI_STATUS_BUSY: {

                    sense_key = (LsiSystem.SenseBuf[0] & 0x000f0000) >> 16;
                    asc = LsiSystem.SenseBuf[3] & 0x000000ff;
                    ascq = (LsiSystem.SenseBuf[3] & 0x0000ff00) >> 8;

                    if (CimInitializer.PrintDebug) {
                        System.out.println("Busy");
                        System.out.println("Sense Key 0x" + Integer.toHexString(sense_key));
                        System.out.println("ASC 0x" + Integer.toHexString(asc));
                        System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
                        System.out.println("DATA_IS_ACCURATE = false");
                    }

                    // Busy both flags the data as not accurate and throws, so the caller sees the
                    // exception and the cleared flag together.
                    LsiOperatingSystem.DATA_IS_ACCURATE = false;
                    throw new LsiException("Busy", sense_key, asc, ascq);
                }
		// This case is also reached through the state-flag override above, whatever the low status
		// byte held.
		case MPI_SCSI_STATUS_COMMAND_TERMINATED: {

                    sense_key = (LsiSystem.SenseBuf[0] & 0x000f0000) >> 16;
                    asc = LsiSystem.SenseBuf[3] & 0x000000ff;
                    ascq = (LsiSystem.SenseBuf[3] & 0x0000ff00) >> 8;

                    if (CimInitializer.PrintDebug) {
                        System.out.println("Command Terminated");
                        System.out.println("Sense Key 0x" + Integer.toHexString(sense_key));
                        System.out.println("ASC 0x" + Integer.toHexString(asc));
                        System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
                    }

                    throw new LsiException("Command Terminated", sense_key, asc, ascq);
                }
		case MPI_SCSI_STATUS_RESERVATION_CONFLICT: {

                    sense_key = (LsiSystem.SenseBuf[0] & 0x000f0000) >> 16;
                    asc = LsiSystem.SenseBuf[3] & 0x000000ff;
                    ascq = (LsiSystem.SenseBuf[3] & 0x0000ff00) >> 8;

                    if (CimInitializer.PrintDebug) {
                        System.out.println("Reservation Conflict");
                        System.out.println("Sense Key 0x" + Integer.toHexString(sense_key));
                        System.out.println("ASC 0x" + Integer.toHexString(asc));
                        System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
                    }

                    throw new LsiException("Reservation Conflict", sense_key, asc, ascq);
                }
		case MPI_SCSI_STATUS_TASK_SET_FULL: {

                    sense_key = (LsiSystem.SenseBuf[0] & 0x000f0000) >> 16;
                    asc = LsiSystem.SenseBuf[3] & 0x000000ff;
                    ascq = (LsiSystem.SenseBuf[3] & 0x0000ff00) >> 8;

                    if (CimInitializer.PrintDebug) {
                        System.out.println("Task Set Full");
                        System.out.println("Sense Key 0x" + Integer.toHexString(sense_key));
                        System.out.println("ASC 0x" + Integer.toHexString(asc));
                        System.out.println("ASCQ 0x" + Integer.toHexString(ascq));
                    }

                    throw new LsiException("Task Set Full", sense_key, asc, ascq);
                }
		default: {
                    // Unknown status values throw with -1 for sense key, ASC and ASCQ, since no
                    // sense data is decoded on this path.
                    throw new LsiException("Unsupported SCSI Status returned", -1, -1, -1);
		}
		}
	}

	/* Constructor: ensure parent's constructor is called. */
	public RealRaidScsiCmds(int AdapterIndex, int physDiskNum) {
            // Passes physDiskNum through as the parent's second constructor argument.
            super(AdapterIndex, physDiskNum);
	}

	/**
	 * Read Capacity data for the given target.
	 */
	public void raidScsiGetReadCapData(int TargetNum) throws LsiException {
	    // Builds and sends a read-capacity command to TargetNum and checks the reply. The method
	    // returns nothing, so any data the command yields stays wherever fillBuffers leaves it.
	    int AllocLength = 8;
        
            // The interface is configured before any command word is written. Word 0 then gets
            // function code 0x16 in its top byte OR'd with TargetNum, so target 3 gives
            // 0x16000003, and a TargetNum of 2^24 or more would spill into the function byte.
            LsiSystem.Interface.setProperties(AdapterIndex, 4);
            LsiSystem.Interface.setDirection(0);

            // the following items are always changing, always set them before calling scsi_io();
            LsiSystem.CommandBuf[0] = (MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH << 24) | TargetNum;
            LsiSystem.CommandBuf[1] = 0x0000200a;
            // Both checks return early if ReplyBuf[0] still equals this value, so this marker
            // decides whether the reply is examined at all.
            LsiSystem.CommandBuf[2] = 0x0000face;		// Context marker returned in the reply
            LsiSystem.CommandBuf[3] = 0;
            LsiSystem.CommandBuf[4] = 0;	//Cdb Length;
            LsiSystem.CommandBuf[5] = 0x02000000;		// Sense buffer Length

		// Set read capacity.
            LsiSystem.CommandBuf[6] = 0x00000025;
            LsiSystem.CommandBuf[7] = 0;
            LsiSystem.CommandBuf[8] = 0;
            LsiSystem.CommandBuf[9] = 0;
            LsiSystem.CommandBuf[10] = AllocLength;
            LsiSystem.CommandBuf[11] = 0;
            LsiSystem.CommandBuf[12] = 0;
            LsiSystem.CommandBuf[13] = 0;

            try {

                // The checks read only ReplyBuf and SenseBuf, so they are meaningful only after
                // fillBuffers has run the command.
                LsiSystem.Interface.fillBuffers();

		// The controller status is checked first. If it throws, the SCSI status and sense data are
		// never examined.
		checkScsiIOCStatus();
		checkScsiStatus();

            } catch (LsiException lsie) {
                // Only the inner exception's toString text is passed on, prefixed with the method
                // name. The new exception is built from that string alone, without separate
                // sense-key, ASC or ASCQ arguments.
                throw new LsiException("raidScsiGetReadCapData: " + lsie.toString());
            }
	}
        
	/**
	 * Sends an inquiry for the serial-number page with a 16-byte allocation length. Otherwise it
	 * follows the same sequence and error wrapping as raidScsiGetReadCapData.
	 */
	public void raidScsiGetSerialNumData(int TargetNum) throws LsiException {
	    int AllocLength = 16;
        
            LsiSystem.Interface.setProperties(AdapterIndex, 4);
            LsiSystem.Interface.setDirection(0);

            // the following items are always changing, always set them before calling scsi_io();
            LsiSystem.CommandBuf[0] = (MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH << 24) | TargetNum;
            LsiSystem.CommandBuf[1] = 0x0000200a;
            LsiSystem.CommandBuf[2] = 0x0000face;		// Context marker returned in the reply
            LsiSystem.CommandBuf[3] = 0;
            LsiSystem.CommandBuf[4] = 0;	//Cdb Length;
            LsiSystem.CommandBuf[5] = 0x02000000;		// Sense buffer Length

		// Set inquiry for the serial number page.
            LsiSystem.CommandBuf[6] = 0x00800112;
            LsiSystem.CommandBuf[7] = AllocLength;
            LsiSystem.CommandBuf[8] = 0;
            LsiSystem.CommandBuf[9] = 0;
            LsiSystem.CommandBuf[10] = AllocLength;
            LsiSystem.CommandBuf[11] = 0;
            LsiSystem.CommandBuf[12] = 0;
            LsiSystem.CommandBuf[13] = 0;

            try {

                LsiSystem.Interface.fillBuffers();

		checkScsiIOCStatus();
		checkScsiStatus();

            } catch (LsiException lsie) {
                throw new LsiException("raidScsiGetSerialNumData: " + lsie.toString());
            }
	}
        
	/**
	 * raidScsiTestUnitReady. 
	 */
	public void raidScsiTestUnitReady(int TargetNum) throws LsiException {

            // Follows the same sequence as the other two commands. Unlike them, it sets the sense
            // buffer length word to zero and sends an all-zero CDB.
            LsiSystem.Interface.setProperties(AdapterIndex, 4);
            LsiSystem.Interface.setDirection(0);

            // the following items are always changing, always set them before calling scsi_io();
            LsiSystem.CommandBuf[0] = (MPI_FUNCTION_RAID_SCSI_IO_PASSTHROUGH << 24) | TargetNum;
            LsiSystem.CommandBuf[1] = 0x0000200a;
            LsiSystem.CommandBuf[2] = 0x0000face;		// Context marker returned in the reply
            LsiSystem.CommandBuf[3] = 0;
            LsiSystem.CommandBuf[4] = 0;	//Cdb Length;
            LsiSystem.CommandBuf[5] = 0;			// Sense buffer Length

            // Test unit ready CDB (all zero).
            LsiSystem.CommandBuf[6] = 0;
            LsiSystem.CommandBuf[7] = 0;
            LsiSystem.CommandBuf[8] = 0;
            LsiSystem.CommandBuf[9] = 0;
            LsiSystem.CommandBuf[10] = 0;
            LsiSystem.CommandBuf[11] = 0;
            LsiSystem.CommandBuf[12] = 0;
            LsiSystem.CommandBuf[13] = 0;

		
            try {
                LsiSystem.Interface.fillBuffers();

                // A normal return from both checks means the target replied with success or with
                // one of the tolerated outcomes.
                checkScsiIOCStatus();
		checkScsiStatus();
            } 
            
            catch (LsiException lsie) {
                throw new LsiException("raidScsiTestUnitReady: " + lsie.toString());
            }
	}
}
