/*
 * Holds a single account record next to a list of bank entries, each entry an id with a name. It
 * is a plain holder: getters and setters only, with nothing checked or derived.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * The bank account of a company and the banks it can be at.
 */
public class GatherInfoBean {

    /**
     * A single AccountListBean, not a list, despite the name.
     */
    private AccountListBean accountList;
    private List<BankListBean> bankList;

    public AccountListBean getAccountList() {
        return accountList;
    }

    public void setAccountList(AccountListBean accountList) {
        this.accountList = accountList;
    }

    public List<BankListBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankListBean> bankList) {
        this.bankList = bankList;
    }

    /**
     * Every account field is a string, including the account number and the province and city ids,
     * so leading zeros and long digit runs are kept as given.
     */
    public static class AccountListBean {

        private String accountName;
        private String bankAccount;
        private String bankNameId;
        private String branchName;
        private String provinceId;
        private String cityId;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getBankNameId() {
            return bankNameId;
        }

        public void setBankNameId(String bankNameId) {
            this.bankNameId = bankNameId;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }

    /**
     * One bank entry: an id and a name.
     */
    public static class BankListBean {

        private String id;
        private String bankName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
