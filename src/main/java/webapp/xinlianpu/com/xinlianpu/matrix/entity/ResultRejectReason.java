/*
 * Wraps an ArrayList of RejectReason entries under a single field that is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.ArrayList;

public class ResultRejectReason {
	private ArrayList<RejectReason> rejectReason;

	public ArrayList<RejectReason> getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(ArrayList<RejectReason> rejectReason) {
		this.rejectReason = rejectReason;
	}
}
