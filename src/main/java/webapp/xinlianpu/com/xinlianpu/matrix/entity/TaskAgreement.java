/*
 * Carries one agreement entry as two plain strings, an originator and a time. The time stays text:
 * nothing here parses, checks or formats it, so any string, empty or null, is accepted.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

public class TaskAgreement{
    private String agreementOriginator;
    private String agreementTime;

    public String getAgreementOriginator() {
        return agreementOriginator;
    }

    public void setAgreementOriginator(String agreementOriginator) {
        this.agreementOriginator = agreementOriginator;
    }

    public String getAgreementTime() {
        return agreementTime;
    }

    public void setAgreementTime(String agreementTime) {
        this.agreementTime = agreementTime;
    }
}
