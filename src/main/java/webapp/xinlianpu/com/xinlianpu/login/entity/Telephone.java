package webapp.xinlianpu.com.xinlianpu.login.entity;

/**
 * The telephone number of an account.
 */
public class Telephone {

    private String telephone;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
