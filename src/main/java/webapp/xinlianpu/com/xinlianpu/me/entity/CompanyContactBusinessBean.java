/*
 * Holds company contact and business data in three parts: one ResourceOtherBean record and two
 * lists of place entries, one of RegisterCityListBean and one of RegionListBean. All of it is
 * reached through plain getters and setters, and nothing is computed: every accessor reads or
 * writes exactly one field, so values come out just as they went in. No field has an initializer,
 * so a new instance has null in every reference field and 0 in every int and long field until a
 * setter runs. No setter checks its argument, and no method needs another to be called first.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * The three fields do not depend on each other. Setting one leaves the other two unchanged, and
 * none is filled from another. Code that reads this holder should expect any of the three to be
 * null, since nothing here requires them to be set together.
 */
public class CompanyContactBusinessBean {

    /**
     * This is a single nested record, not a list. It stays null until setResourceOther is called,
     * so callers must check for null before reading any of its fields.
     */
    private ResourceOtherBean resourceOther;
    /**
     * The element type is RegisterCityListBean, so this list cannot hold RegionListBean entries,
     * even though both nested types have the same four fields. A null list and an empty list are
     * different states here, because nothing converts one into the other.
     */
    private List<RegisterCityListBean> registerCityList;
    /**
     * This list is separate from registerCityList and has its own element type. This class never
     * compares, merges or matches the sizes of the two lists.
     */
    private List<RegionListBean> regionList;

    public ResourceOtherBean getResourceOther() {
        return resourceOther;
    }

    public void setResourceOther(ResourceOtherBean resourceOther) {
        this.resourceOther = resourceOther;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding or removing entries through the
     * result changes what this bean holds and what every later call to this getter returns.
     */
    public List<RegisterCityListBean> getRegisterCityList() {
        return registerCityList;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check. Later changes
     * the caller makes to that list show up through getRegisterCityList.
     */
    public void setRegisterCityList(List<RegisterCityListBean> registerCityList) {
        this.registerCityList = registerCityList;
    }

    /**
     * Returns the stored reference, or null if setRegionList was never called or was called with
     * null.
     */
    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    /**
     * Follows the same rule as setRegisterCityList. Passing null clears the list, and passing a
     * list held elsewhere ties this bean to every other holder of that list.
     */
    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    /**
     * A flat record with one field per value and a matching getter and setter for each. The fields
     * are of four kinds, String, int, long and Object. The kind decides the default value and what
     * a caller must do with a value it reads back.
     */
    public static class ResourceOtherBean {

        /**
         * Typed as Object, so any value can be stored here. A caller that needs a particular type
         * must cast or convert the value and handle null, which is the default.
         */
        private Object id;
        private String nameCn;
        /**
         * nameEn is Object while nameCn is String, so the two name fields are not interchangeable.
         * Code that treats both as text must convert nameEn itself.
         */
        private Object nameEn;
        private String linkUser;
        private String linkPhone;
        private String provinceId;
        private String cityId;
        private String officeAddress;
        /**
         * Stored as int, not boolean. No setter limits it, so any int value is kept, including
         * negative ones, and an unset record reads 0.
         */
        private int isDelete;
        private String businessLicense;
        private String scale;
        private Object isDpdl;
        private Object address;
        private Object linkUserEmail;
        private Object bankName;
        private Object branchName;
        private Object bankAccount;
        private Object legalName;
        private String registeredAddress;
        private Object openingLicense;
        private Object organizationCode;
        private Object taxCertificate;
        private Object isMerge;
        private String createUser;
        /**
         * createTime and updateTime are long fields with a default of 0. Neither is filled in when
         * the record is made or changed, so each holds only what a setter was given, and a stored
         * 0 looks the same as a value never set.
         */
        private long createTime;
        private Object updateUser;
        private long updateTime;
        /**
         * A plain int with no allowed range enforced here. A new record reads 0, and any int a
         * caller passes is kept.
         */
        private int status;
        private Object version;
        /**
         * officeProvinceId, officeCityId and officeAreaId are String, while registAreaId,
         * registCountryId and officeCountryId are Object. Nothing in this class links these fields
         * or checks that they agree with provinceId and cityId.
         */
        private String officeProvinceId;
        private String officeCityId;
        private String officeAreaId;
        private Object registAreaId;
        private Object idType;
        private Object idNumber;
        private String entCode;
        private Object registCountryId;
        private Object officeCountryId;
        private String entSerialNumber;
        private Object salesman;
        private Object salesmanDepartment;
        /**
         * fillTime and the fields after it up to passTime are typed Object, unlike the long
         * createTime and updateTime. A caller cannot do arithmetic on them without first checking
         * what was stored.
         */
        private Object fillTime;
        private Object serviceCapacity;
        private Object recommendedCompaniesTime;
        private Object undertakeIndustryTime;
        private Object outputCompaniesTime;
        private Object productPublishTime;
        private Object orderPublishTime;
        private Object passTime;
        private Object defaultResource;
        private Object officeFlag;
        private Object resourceType;
        private String businessContent;
        private Object sourceChannel;
        private String qrCode;
        private Object subsidiaryResourceId;
        /**
         * resourceId is a String, id is an Object and subsidiaryResourceId is an Object. They are
         * three separate fields, and no setter updates any of the others.
         */
        private String resourceId;
        private String enterpriseProfile;
        /**
         * operationState is an int that defaults to 0. Like the other int fields, it accepts any
         * value a setter passes.
         */
        private int operationState;
        private String creditCode;
        /**
         * foundDate is a long, so an unset record reads 0, not null. Code that displays it cannot
         * tell a never-set date from a stored 0.
         */
        private long foundDate;
        private String registrationPhone;
        /**
         * isShowPhone and isShowEmail are int, not boolean. For a stored value of 2, a test of
         * isShowPhone == 1 is false while a test of isShowPhone != 0 is true, and nothing here
         * limits the value to 0 and 1.
         */
        private int isShowPhone;
        /**
         * The field and its accessors are spelled registrationEamil. Callers must use
         * getRegistrationEamil and setRegistrationEamil, because this class has no accessor under
         * any other spelling.
         */
        private String registrationEamil;
        private int isShowEmail;
        /**
         * tagName, informationPerfection, authInformation and optionType are all Object. Their
         * getters return whatever was stored, with no conversion.
         */
        private Object tagName;
        private Object informationPerfection;
        private Object authInformation;
        private String content;
        private Object optionType;

        /**
         * Returns the last stored object, or null. The caller gets the same reference the setter
         * received.
         */
        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public Object getNameEn() {
            return nameEn;
        }

        public void setNameEn(Object nameEn) {
            this.nameEn = nameEn;
        }

        public String getLinkUser() {
            return linkUser;
        }

        public void setLinkUser(String linkUser) {
            this.linkUser = linkUser;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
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

        public String getOfficeAddress() {
            return officeAddress;
        }

        public void setOfficeAddress(String officeAddress) {
            this.officeAddress = officeAddress;
        }

        /**
         * Returns the raw int as stored. This class offers no boolean view of it, so callers
         * compare the number themselves.
         */
        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public Object getIsDpdl() {
            return isDpdl;
        }

        public void setIsDpdl(Object isDpdl) {
            this.isDpdl = isDpdl;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public Object getLinkUserEmail() {
            return linkUserEmail;
        }

        public void setLinkUserEmail(Object linkUserEmail) {
            this.linkUserEmail = linkUserEmail;
        }

        public Object getBankName() {
            return bankName;
        }

        public void setBankName(Object bankName) {
            this.bankName = bankName;
        }

        public Object getBranchName() {
            return branchName;
        }

        public void setBranchName(Object branchName) {
            this.branchName = branchName;
        }

        public Object getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(Object bankAccount) {
            this.bankAccount = bankAccount;
        }

        public Object getLegalName() {
            return legalName;
        }

        public void setLegalName(Object legalName) {
            this.legalName = legalName;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public void setRegisteredAddress(String registeredAddress) {
            this.registeredAddress = registeredAddress;
        }

        public Object getOpeningLicense() {
            return openingLicense;
        }

        public void setOpeningLicense(Object openingLicense) {
            this.openingLicense = openingLicense;
        }

        public Object getOrganizationCode() {
            return organizationCode;
        }

        public void setOrganizationCode(Object organizationCode) {
            this.organizationCode = organizationCode;
        }

        public Object getTaxCertificate() {
            return taxCertificate;
        }

        public void setTaxCertificate(Object taxCertificate) {
            this.taxCertificate = taxCertificate;
        }

        public Object getIsMerge() {
            return isMerge;
        }

        public void setIsMerge(Object isMerge) {
            this.isMerge = isMerge;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getVersion() {
            return version;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public String getOfficeProvinceId() {
            return officeProvinceId;
        }

        public void setOfficeProvinceId(String officeProvinceId) {
            this.officeProvinceId = officeProvinceId;
        }

        public String getOfficeCityId() {
            return officeCityId;
        }

        public void setOfficeCityId(String officeCityId) {
            this.officeCityId = officeCityId;
        }

        public String getOfficeAreaId() {
            return officeAreaId;
        }

        public void setOfficeAreaId(String officeAreaId) {
            this.officeAreaId = officeAreaId;
        }

        public Object getRegistAreaId() {
            return registAreaId;
        }

        public void setRegistAreaId(Object registAreaId) {
            this.registAreaId = registAreaId;
        }

        public Object getIdType() {
            return idType;
        }

        public void setIdType(Object idType) {
            this.idType = idType;
        }

        public Object getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(Object idNumber) {
            this.idNumber = idNumber;
        }

        public String getEntCode() {
            return entCode;
        }

        public void setEntCode(String entCode) {
            this.entCode = entCode;
        }

        public Object getRegistCountryId() {
            return registCountryId;
        }

        public void setRegistCountryId(Object registCountryId) {
            this.registCountryId = registCountryId;
        }

        public Object getOfficeCountryId() {
            return officeCountryId;
        }

        public void setOfficeCountryId(Object officeCountryId) {
            this.officeCountryId = officeCountryId;
        }

        public String getEntSerialNumber() {
            return entSerialNumber;
        }

        public void setEntSerialNumber(String entSerialNumber) {
            this.entSerialNumber = entSerialNumber;
        }

        public Object getSalesman() {
            return salesman;
        }

        public void setSalesman(Object salesman) {
            this.salesman = salesman;
        }

        public Object getSalesmanDepartment() {
            return salesmanDepartment;
        }

        public void setSalesmanDepartment(Object salesmanDepartment) {
            this.salesmanDepartment = salesmanDepartment;
        }

        public Object getFillTime() {
            return fillTime;
        }

        public void setFillTime(Object fillTime) {
            this.fillTime = fillTime;
        }

        public Object getServiceCapacity() {
            return serviceCapacity;
        }

        public void setServiceCapacity(Object serviceCapacity) {
            this.serviceCapacity = serviceCapacity;
        }

        public Object getRecommendedCompaniesTime() {
            return recommendedCompaniesTime;
        }

        public void setRecommendedCompaniesTime(Object recommendedCompaniesTime) {
            this.recommendedCompaniesTime = recommendedCompaniesTime;
        }

        public Object getUndertakeIndustryTime() {
            return undertakeIndustryTime;
        }

        public void setUndertakeIndustryTime(Object undertakeIndustryTime) {
            this.undertakeIndustryTime = undertakeIndustryTime;
        }

        public Object getOutputCompaniesTime() {
            return outputCompaniesTime;
        }

        public void setOutputCompaniesTime(Object outputCompaniesTime) {
            this.outputCompaniesTime = outputCompaniesTime;
        }

        public Object getProductPublishTime() {
            return productPublishTime;
        }

        public void setProductPublishTime(Object productPublishTime) {
            this.productPublishTime = productPublishTime;
        }

        public Object getOrderPublishTime() {
            return orderPublishTime;
        }

        public void setOrderPublishTime(Object orderPublishTime) {
            this.orderPublishTime = orderPublishTime;
        }

        public Object getPassTime() {
            return passTime;
        }

        public void setPassTime(Object passTime) {
            this.passTime = passTime;
        }

        public Object getDefaultResource() {
            return defaultResource;
        }

        public void setDefaultResource(Object defaultResource) {
            this.defaultResource = defaultResource;
        }

        public Object getOfficeFlag() {
            return officeFlag;
        }

        public void setOfficeFlag(Object officeFlag) {
            this.officeFlag = officeFlag;
        }

        public Object getResourceType() {
            return resourceType;
        }

        public void setResourceType(Object resourceType) {
            this.resourceType = resourceType;
        }

        public String getBusinessContent() {
            return businessContent;
        }

        public void setBusinessContent(String businessContent) {
            this.businessContent = businessContent;
        }

        public Object getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(Object sourceChannel) {
            this.sourceChannel = sourceChannel;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public Object getSubsidiaryResourceId() {
            return subsidiaryResourceId;
        }

        public void setSubsidiaryResourceId(Object subsidiaryResourceId) {
            this.subsidiaryResourceId = subsidiaryResourceId;
        }

        /**
         * Returns only resourceId. Setting id or subsidiaryResourceId never changes what this
         * getter returns.
         */
        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getEnterpriseProfile() {
            return enterpriseProfile;
        }

        public void setEnterpriseProfile(String enterpriseProfile) {
            this.enterpriseProfile = enterpriseProfile;
        }

        public int getOperationState() {
            return operationState;
        }

        public void setOperationState(int operationState) {
            this.operationState = operationState;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public long getFoundDate() {
            return foundDate;
        }

        public void setFoundDate(long foundDate) {
            this.foundDate = foundDate;
        }

        public String getRegistrationPhone() {
            return registrationPhone;
        }

        public void setRegistrationPhone(String registrationPhone) {
            this.registrationPhone = registrationPhone;
        }

        public int getIsShowPhone() {
            return isShowPhone;
        }

        public void setIsShowPhone(int isShowPhone) {
            this.isShowPhone = isShowPhone;
        }

        public String getRegistrationEamil() {
            return registrationEamil;
        }

        public void setRegistrationEamil(String registrationEamil) {
            this.registrationEamil = registrationEamil;
        }

        public int getIsShowEmail() {
            return isShowEmail;
        }

        public void setIsShowEmail(int isShowEmail) {
            this.isShowEmail = isShowEmail;
        }

        public Object getTagName() {
            return tagName;
        }

        public void setTagName(Object tagName) {
            this.tagName = tagName;
        }

        public Object getInformationPerfection() {
            return informationPerfection;
        }

        public void setInformationPerfection(Object informationPerfection) {
            this.informationPerfection = informationPerfection;
        }

        public Object getAuthInformation() {
            return authInformation;
        }

        public void setAuthInformation(Object authInformation) {
            this.authInformation = authInformation;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Object getOptionType() {
            return optionType;
        }

        public void setOptionType(Object optionType) {
            this.optionType = optionType;
        }
    }

    /**
     * A list entry with an id, a name, a parentId and an int level. The class only stores these
     * values. It does not look up a parent by parentId or check level against any depth, so any
     * relation among entries must be worked out by the code that reads the list.
     */
    public static class RegisterCityListBean {

        private String id;
        private String name;
        private String parentId;
        /**
         * level is a primitive int, so an entry whose level was never set reads 0, not null.
         */
        private int level;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentId() {
            return parentId;
        }

        /**
         * Stores parentId as given. Nothing checks that it matches the id of another entry, and a
         * null value is kept like any other.
         */
        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * Has the same four fields and accessors as RegisterCityListBean but is a distinct type. An
     * instance of one cannot go into the other's list or be assigned to the other's variable
     * unless each field is copied across.
     */
    public static class RegionListBean {

        private String id;
        private String name;
        private String parentId;
        private int level;

        /**
         * Entry ids here are String, while ResourceOtherBean's id is Object, so comparing the two
         * needs a conversion first.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Accepts any int, including negative values. This class keeps no ordering of entries by
         * level.
         */
        public void setLevel(int level) {
            this.level = level;
        }
    }
}
