/*
 * Holds one agreement record as sixteen String fields, each with a getter and setter: signatory,
 * creator, status, file, title and address details, a reject reason text and a meeting id. Every
 * value stays as text, the create time and agreement time included. Nothing is parsed, checked or
 * linked between fields, so each getter returns null until its setter runs and otherwise exactly
 * the last value given. The class does not implement Serializable, unlike ParamData and the
 * project beans in this package.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

public class RejectReason {

	private String agreementSignatoryResourceId;
	/**
	 * Times are Strings here, while MeetRoom keeps its create time as a long, so the two cannot be
	 * compared without converting.
	 */
	private String agreementCreateTime;
	private String agreementAddress;
	private String agreementTitle;
	private String agreementFileId;
	private String agreementType;
	/**
	 * agreementOriginator, agreementCreateUser and agreementCreateResourceId are separate fields;
	 * setting one never fills the others.
	 */
	private String agreementOriginator;
	private String applicationCause;
	private String agreementCreateResourceId;
	private String agreementStatus;
	/**
	 * agreementSignatory and agreementSignatoryResourceId are likewise independent and may
	 * disagree.
	 */
	private String agreementSignatory;
	/**
	 * Has the same name as the list field in ResultRejectReason, but here it is a single String.
	 */
	private String rejectReason;
	private String agreementCreateUser;
	private String agreementTime;
	private String agreementId;
	/**
	 * Shares the name meetingId with MeetRoom's field, but nothing in this class ties the two.
	 */
	private String meetingId;

	public String getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getAgreementType() {
		return agreementType;
	}

	public void setAgreementType(String agreementType) {
		this.agreementType = agreementType;
	}

	public String getAgreementSignatoryResourceId() {
		return agreementSignatoryResourceId;
	}

	public void setAgreementSignatoryResourceId(
			String agreementSignatoryResourceId) {
		this.agreementSignatoryResourceId = agreementSignatoryResourceId;
	}

	public String getAgreementSignatory() {
		return agreementSignatory;
	}

	public void setAgreementSignatory(String agreementSignatory) {
		this.agreementSignatory = agreementSignatory;
	}

	public String getAgreementStatus() {
		return agreementStatus;
	}

	public void setAgreementStatus(String agreementStatus) {
		this.agreementStatus = agreementStatus;
	}

	public String getAgreementTime() {
		return agreementTime;
	}

	public void setAgreementTime(String agreementTime) {
		this.agreementTime = agreementTime;
	}

	public String getAgreementCreateUser() {
		return agreementCreateUser;
	}

	public void setAgreementCreateUser(String agreementCreateUser) {
		this.agreementCreateUser = agreementCreateUser;
	}

	public String getAgreementCreateTime() {
		return agreementCreateTime;
	}

	public void setAgreementCreateTime(String agreementCreateTime) {
		this.agreementCreateTime = agreementCreateTime;
	}

	public String getAgreementCreateResourceId() {
		return agreementCreateResourceId;
	}

	public void setAgreementCreateResourceId(String agreementCreateResourceId) {
		this.agreementCreateResourceId = agreementCreateResourceId;
	}

	public String getAgreementTitle() {
		return agreementTitle;
	}

	public void setAgreementTitle(String agreementTitle) {
		this.agreementTitle = agreementTitle;
	}

	public String getAgreementAddress() {
		return agreementAddress;
	}

	public void setAgreementAddress(String agreementAddress) {
		this.agreementAddress = agreementAddress;
	}

	public String getAgreementOriginator() {
		return agreementOriginator;
	}

	public void setAgreementOriginator(String agreementOriginator) {
		this.agreementOriginator = agreementOriginator;
	}

	public String getApplicationCause() {
		return applicationCause;
	}

	public void setApplicationCause(String applicationCause) {
		this.applicationCause = applicationCause;
	}

	public String getAgreementFileId() {
		return agreementFileId;
	}

	public void setAgreementFileId(String agreementFileId) {
		this.agreementFileId = agreementFileId;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
}
