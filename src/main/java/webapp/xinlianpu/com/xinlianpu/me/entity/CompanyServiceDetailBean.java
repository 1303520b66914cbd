/*
 * Splits one product or service into its text data (ps) and its pictures (attachmentList), both
 * null until set. The picture type is an empty subclass of
 * CompanyHonorDetailBean.AttachmentListBean, so it takes every field and accessor from that class,
 * and any change to that parent changes this type as well.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * A product or service of a company with its pictures.
 */
public class CompanyServiceDetailBean {

    /**
     * Null until set, so a caller reading getPs().getPhone() must check ps first.
     */
    private PsBean ps;
    private List<AttachmentListBean> attachmentList;

    public PsBean getPs() {
        return ps;
    }

    public void setPs(PsBean ps) {
        this.ps = ps;
    }

    public List<AttachmentListBean> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentListBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Text part: a name, a long introduction, and a contact with phone, all kept as Strings. The
     * phone is neither checked nor formatted here.
     */
    public static class PsBean {

        private String productServicesName;
        private String detailedIntroduction;
        private String contact;
        private String phone;

        public String getProductServicesName() {
            return productServicesName;
        }

        public void setProductServicesName(String productServicesName) {
            this.productServicesName = productServicesName;
        }

        public String getDetailedIntroduction() {
            return detailedIntroduction;
        }

        public void setDetailedIntroduction(String detailedIntroduction) {
            this.detailedIntroduction = detailedIntroduction;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * A picture of a product or service (the same attachment record as an honor's).
     */
    public static class AttachmentListBean extends CompanyHonorDetailBean.AttachmentListBean {
    }
}
