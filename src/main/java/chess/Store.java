/*
 * Saves and restores a game in an RMS record store named after its slot. Each store holds one
 * record: level, moves and status as ints, followed by 144 ints. save writes these with
 * DataOutputStream, and load reads them back in the same order into a new chessboard. isLoad
 * checks which of the four slot names exist without creating them.
 */
package chess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Store {

	private RecordStore record = null;

	int s_moves, s_status;
	int[]s_A;
	/**
	 * level stays 0 until load reads it; Load treats a nonzero value as a single-player game.
	 */
	int level=0,noLoad=0;
	String name, nameL;

	public Store(String name) {
		this.name = name;
	}

	public Store() {
	}

	public chessboard load() {
		chessboard B = new chessboard();
		int i;
			try {
				// Reads record id 1 because save recreates the store, so the game is always its
				// first record.
				record = RecordStore.openRecordStore(name, true);
				
				ByteArrayInputStream bais = new ByteArrayInputStream(record.getRecord(1));
				DataInputStream inputStream = new DataInputStream(bais);
				try {
					level = inputStream.readInt();
					s_moves = inputStream.readInt();
					s_status = inputStream.readInt();
					// The reads must follow save's order exactly. That is 3 header ints plus 144
					// board ints, or 147 × 4 = 588 bytes in all.
					s_A = new int[144];
					for (i = 0; i < 144; i++) {
						s_A[i] = inputStream.readInt();
					}

					record.closeRecordStore();
				} catch (EOFException eofe) {
					System.out.println(eofe);
					eofe.printStackTrace();
				}

			}
			catch (RecordStoreException rse) {
				System.out.println(rse);
				rse.printStackTrace();
			} catch (IOException ioe) {
				System.out.println(ioe);
				ioe.printStackTrace();
			}
		
		B.status = s_status;
		B.moves = s_moves;
		for (i = 0; i < 144; i++)
			B.A[i] =s_A[i];
		return B;
	}

	/**
	 * A must have at least 144 entries or the copy throws ArrayIndexOutOfBoundsException. Returns
	 * false when the record store could not be written.
	 */
	public boolean save(int moves, int status, int[]A, int level) {
		s_A = new int[144];
		int i,j;
		for (i = 0; i < 144; i++) {
			s_A[i] = A[i];
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream outputStream = new DataOutputStream(baos);
		try {
			outputStream.writeInt(level);
			outputStream.writeInt(moves);
			outputStream.writeInt(status);
			for (j = 0; j < 144; j++) {
				outputStream.writeInt(s_A[j]);
			
			}
		} catch (IOException ioe) {
			System.out.println("Error " + ioe);
		}
		byte[] b = baos.toByteArray();

		// recreate the store so the game is always record 1
		try {
			// Opening with create=true first means the store exists to be deleted even on the
			// first save. It must also be closed, since RMS refuses to delete a store that is
			// open.
			record = RecordStore.openRecordStore(name, true);
			record.closeRecordStore();
			RecordStore.deleteRecordStore(name);
			record = RecordStore.openRecordStore(name, true);
			
			record.addRecord(b, 0, b.length);
			record.closeRecordStore();
		} catch (RecordStoreException rse) {
			System.out.println("Error :" + rse);
			return false;
		}
		return true;
	}
	
	/**
	 * Counts the slots whose store cannot be opened without creating it, and returns true when
	 * fewer than 4 are missing. For example, with only Game 2 saved, noLoad ends at 3 and the
	 * result is true.
	 */
	public boolean isLoad() {
		noLoad=0;
	try {
		nameL="Game 1";
		record = RecordStore.openRecordStore(nameL, false);
		record.closeRecordStore();
	} catch (RecordStoreException rse) {
		noLoad++;
	}
	try {
		nameL="Game 2";
		record = RecordStore.openRecordStore(nameL, false);
		record.closeRecordStore();
	} catch (RecordStoreException rse) {
		noLoad++;
	}
	try {
		nameL="Game 3";
		record = RecordStore.openRecordStore(nameL, false);
		record.closeRecordStore();
	} catch (RecordStoreException rse) {
		noLoad++;
	}
	try {
		nameL="Game 4";
		record = RecordStore.openRecordStore(nameL, false);
		record.closeRecordStore();
	} catch (RecordStoreException rse) {
		noLoad++;
	}
	return noLoad<4;
	}
}
