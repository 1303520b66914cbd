package webapp.xinlianpu.com.xinlianpu.matrix.entity;

/**
 * A member that can be made manager; isVerified is 1 when the account is verified.
 */
public class ManagerSearchBean {

    private String userName;
    private String telephone;
    private int isVerified;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }
}
