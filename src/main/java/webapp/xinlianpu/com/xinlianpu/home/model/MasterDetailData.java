/*
 * Gathers all the data of a master's edit page into one object: the profile in MasterInfoBean, the
 * industry in IndustryMsgBean, services, pictures, projects and three string lists. Every part is
 * a separate field filled from outside, and the class joins nothing. prefixUrl is never put in
 * front of any address here, and every Chinese and English pair is left for the caller to choose
 * from. Getters return the held objects themselves, so changing a returned list changes this
 * object.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.util.List;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterProject;

/**
 * Everything shown on a master's edit page: profile, industry, services, pictures, projects,
 * awards, teaching and works.
 */
public class MasterDetailData {

    /**
     * Stored as given and used by no method here.
     */
    private String prefixUrl;
    /**
     * Null when absent, so a caller needs a null check before reading the profile.
     */
    private MasterInfoBean masterInfo;
    private IndustryMsgBean industryMsg;
    private List<ServicesBean> services;
    private List<MasterCorperPicBean> masterCorperPic;
    /**
     * MasterProject entries are kept as received.
     */
    private List<MasterProject> masterProjectList;
    /**
     * Awards, teaching experience and works are plain strings, one per entry, with no structure
     * beyond their order.
     */
    private List<String> awardArr;
    private List<String> teachingExperience;
    private List<String> works;

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public MasterInfoBean getMasterInfo() {
        return masterInfo;
    }

    public void setMasterInfo(MasterInfoBean masterInfo) {
        this.masterInfo = masterInfo;
    }

    public IndustryMsgBean getIndustryMsg() {
        return industryMsg;
    }

    public void setIndustryMsg(IndustryMsgBean industryMsg) {
        this.industryMsg = industryMsg;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    public List<MasterCorperPicBean> getMasterCorperPic() {
        return masterCorperPic;
    }

    public void setMasterCorperPic(List<MasterCorperPicBean> masterCorperPic) {
        this.masterCorperPic = masterCorperPic;
    }

    public List<MasterProject> getMasterProjectList() {
        return masterProjectList;
    }

    public void setMasterProjectList(List<MasterProject> masterProjectList) {
        this.masterProjectList = masterProjectList;
    }

    public List<String> getAwardArr() {
        return awardArr;
    }

    public void setAwardArr(List<String> awardArr) {
        this.awardArr = awardArr;
    }

    public List<String> getTeachingExperience() {
        return teachingExperience;
    }

    public void setTeachingExperience(List<String> teachingExperience) {
        this.teachingExperience = teachingExperience;
    }

    public List<String> getWorks() {
        return works;
    }

    public void setWorks(List<String> works) {
        this.works = works;
    }

    /**
     * The master's profile in Chinese and English.
     */
    public static class MasterInfoBean {

        /**
         * Text comes in Cn and En pairs except for id and portraitUrl; masterTitle and description
         * are the Chinese sides, with masterEnTitle and descriptionEn their English ones.
         */
        private String id;
        private String nameCn;
        private String nameEn;
        private String portraitUrl;
        /**
         * masterEnTitle puts En in the middle, unlike the other pairs, and its accessors follow
         * that name.
         */
        private String masterTitle;
        private String masterEnTitle;
        private String nationalityCn;
        private String nationalityEn;
        private String cityCn;
        private String cityEn;
        private String fieldCn;
        private String fieldEn;
        /**
         * One string carries both company and position; nothing here splits them.
         */
        private String companyAndPositionCn;
        private String companyAndPositionEn;
        private String description;
        private String descriptionEn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getMasterTitle() {
            return masterTitle;
        }

        public void setMasterTitle(String masterTitle) {
            this.masterTitle = masterTitle;
        }

        public String getMasterEnTitle() {
            return masterEnTitle;
        }

        public void setMasterEnTitle(String masterEnTitle) {
            this.masterEnTitle = masterEnTitle;
        }

        public String getNationalityCn() {
            return nationalityCn;
        }

        public void setNationalityCn(String nationalityCn) {
            this.nationalityCn = nationalityCn;
        }

        public String getNationalityEn() {
            return nationalityEn;
        }

        public void setNationalityEn(String nationalityEn) {
            this.nationalityEn = nationalityEn;
        }

        public String getCityCn() {
            return cityCn;
        }

        public void setCityCn(String cityCn) {
            this.cityCn = cityCn;
        }

        public String getCityEn() {
            return cityEn;
        }

        public void setCityEn(String cityEn) {
            this.cityEn = cityEn;
        }

        public String getFieldCn() {
            return fieldCn;
        }

        public void setFieldCn(String fieldCn) {
            this.fieldCn = fieldCn;
        }

        public String getFieldEn() {
            return fieldEn;
        }

        public void setFieldEn(String fieldEn) {
            this.fieldEn = fieldEn;
        }

        public String getCompanyAndPositionCn() {
            return companyAndPositionCn;
        }

        public void setCompanyAndPositionCn(String companyAndPositionCn) {
            this.companyAndPositionCn = companyAndPositionCn;
        }

        public String getCompanyAndPositionEn() {
            return companyAndPositionEn;
        }

        public void setCompanyAndPositionEn(String companyAndPositionEn) {
            this.companyAndPositionEn = companyAndPositionEn;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescriptionEn() {
            return descriptionEn;
        }

        public void setDescriptionEn(String descriptionEn) {
            this.descriptionEn = descriptionEn;
        }
    }

    /**
     * The master's industry name in Chinese (name) and English (nameEn).
     */
    public static class IndustryMsgBean {

        private String name;
        private String nameEn;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }
    }

    /**
     * One picture entry holding only an address string, with no id or order field, so list order
     * is the only order.
     */
    public static class MasterCorperPicBean {

        /**
         * Stored as given; it is not joined with prefixUrl here.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One offered service: an id plus its Chinese and English names.
     */
    public static class ServicesBean {

        /**
         * A string id; nothing here checks it against any other list.
         */
        private String serviceId;
        private String serviceName;
        private String serviceNameEn;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceNameEn() {
            return serviceNameEn;
        }

        public void setServiceNameEn(String serviceNameEn) {
            this.serviceNameEn = serviceNameEn;
        }
    }
}
