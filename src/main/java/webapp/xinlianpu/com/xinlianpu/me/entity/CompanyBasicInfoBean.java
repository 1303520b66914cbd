/*
 * Groups a company name with two picture records of the same nested type, one for the logo and one
 * for the banner. Both pictures therefore share one shape: name, url, ext, businessType,
 * businessTypeId and resourceId. Each attachment stays null until it is set, so a caller reading
 * getLogoAttachment().getUrl() must check the attachment first.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * Name, logo and banner of a company.
 */
public class CompanyBasicInfoBean {

    private String resourceName;
    /**
     * Which field holds a record decides whether it is used as the logo or as the banner; nothing
     * here checks that record's businessType against the field.
     */
    private LogoAttachmentBean logoAttachment;
    private LogoAttachmentBean bannerAttachment;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public LogoAttachmentBean getLogoAttachment() {
        return logoAttachment;
    }

    public void setLogoAttachment(LogoAttachmentBean logoAttachment) {
        this.logoAttachment = logoAttachment;
    }

    public LogoAttachmentBean getBannerAttachment() {
        return bannerAttachment;
    }

    public void setBannerAttachment(LogoAttachmentBean bannerAttachment) {
        this.bannerAttachment = bannerAttachment;
    }

    /**
     * A picture of a company; businessType 1 is the logo, 2 the banner.
     */
    public static class LogoAttachmentBean {

        private String name;
        private String url;
        private String ext;
        /**
         * A String, so the type values are compared as text with equals.
         */
        private String businessType;
        private String businessTypeId;
        private String resourceId;

        /**
         * A public no-argument constructor on a static nested class lets the record be created
         * without an enclosing CompanyBasicInfoBean.
         */
        public LogoAttachmentBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBusinessTypeId() {
            return businessTypeId;
        }

        public void setBusinessTypeId(String businessTypeId) {
            this.businessTypeId = businessTypeId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }
    }
}
