/*
 * Pairs an int existence flag with a nested account record. The two are set independently, so
 * nothing here ties a non-null record to the flag; readers check the flag first.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * Whether an account exists for a phone number (isExists 1) and its data.
 */
public class PhoneUser {

    /**
     * An int, not a boolean; it is 0 when unset.
     */
    private int isExists;
    private UserInfoBean userInfo;

    public int getIsExists() {
        return isExists;
    }

    public void setIsExists(int isExists) {
        this.isExists = isExists;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Account fields for the user that was found: an id, a user name and loginNameAlias, all kept
     * as strings.
     */
    public static class UserInfoBean {

        private String id;
        private String userName;
        private String loginNameAlias;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getLoginNameAlias() {
            return loginNameAlias;
        }

        public void setLoginNameAlias(String loginNameAlias) {
            this.loginNameAlias = loginNameAlias;
        }
    }
}
