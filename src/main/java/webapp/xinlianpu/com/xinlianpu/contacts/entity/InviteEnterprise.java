/*
 * Invited member row for the indexable list library, which groups and sorts rows by an index
 * field. Here that field is the user name itself.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A member invited into the enterprise, listed in the indexed contact list by user name.
 */
public class InviteEnterprise implements IndexableEntity {

    private String resourceName;
    private int status;
    private String telephone;
    private String userId;
    private String userName;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getFieldIndexBy() {
        // The index text is userName, so a row sorts and groups under its own name.
        return userName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Whatever the library writes back replaces userName itself.
        this.userName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }
}
