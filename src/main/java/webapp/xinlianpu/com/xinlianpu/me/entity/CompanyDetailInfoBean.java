/*
 * Keeps a company detail record in three parts: top-level attestation text and content, a
 * ResourceInfoBean with many company fields, and a MainSphereBean with three level names and their
 * ids. Each member is a private field reached through a plain getter and setter pair. None of
 * these methods validates, defaults or derives anything, so a read returns exactly the last value
 * stored. The two nested classes are static, so each can be built and filled on its own and then
 * attached with setResourceInfo and setMainSphere. Until that happens, those getters return null.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The outer object holds no logic linking its fields. Its String content and ResourceInfoBean's
 * Object content are separate fields, so setting one leaves the other unchanged.
 */
public class CompanyDetailInfoBean {


    /**
     * Stays null until setAttestTypeStr is called. Nothing keeps it in step with any field of the
     * nested beans.
     */
    private String attestTypeStr;

    /**
     * Holds a reference to a separately built ResourceInfoBean. The getter returns that same
     * instance, so a change made through it is seen by every holder of this bean.
     */
    private ResourceInfoBean resourceInfo;
    private String content;
    /**
     * Like resourceInfo, this is a shared reference rather than a copy. It reads null until
     * setMainSphere stores an instance.
     */
    private MainSphereBean mainSphere;

    /**
     * Returns the stored String as is, including null or an empty string, so callers must handle
     * both.
     */
    public String getAttestTypeStr() {
        return attestTypeStr;
    }

    public void setAttestTypeStr(String attestTypeStr) {
        this.attestTypeStr = attestTypeStr;
    }

    public ResourceInfoBean getResourceInfo() {
        return resourceInfo;
    }

    /**
     * Stores the given reference without copying it. Passing null detaches the nested bean, and
     * getResourceInfo then returns null.
     */
    public void setResourceInfo(ResourceInfoBean resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    /**
     * Returns the top-level String content, which is a different field from
     * ResourceInfoBean.getContent, whose result is an Object.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MainSphereBean getMainSphere() {
        return mainSphere;
    }

    /**
     * Stores the reference as given. A later change to that MainSphereBean through another
     * reference is visible through getMainSphere.
     */
    public void setMainSphere(MainSphereBean mainSphere) {
        this.mainSphere = mainSphere;
    }

    /**
     * The names oneName, twoName and threeName and the ids oneLevelId and twoLevelId are
     * independent strings. The bean does not check that a name matches an id, or that a lower
     * level is set only when a higher one is.
     */
    public static class MainSphereBean {

        private String oneName;
        private String twoName;
        /**
         * id, resourceId and industrySphereId are three separate String fields. No accessor copies
         * one into another, so each must be set on its own.
         */
        private String id;
        private String resourceId;
        private String industrySphereId;
        private String twoLevelId;
        private String oneLevelId;
        private String threeName;
        /**
         * A primitive int, so an instance whose setNumCode was never called reports 0 rather than
         * null. A caller cannot tell an unset value from a stored 0.
         */
        private int numCode;

        /**
         * Returns null until setOneName is called. The same holds for every String accessor in
         * this nested class.
         */
        public String getOneName() {
            return oneName;
        }

        public void setOneName(String oneName) {
            this.oneName = oneName;
        }

        public String getTwoName() {
            return twoName;
        }

        public void setTwoName(String twoName) {
            this.twoName = twoName;
        }

        public String getThreeName() {
            return threeName;
        }

        public void setThreeName(String threeName) {
            this.threeName = threeName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getIndustrySphereId() {
            return industrySphereId;
        }

        public void setIndustrySphereId(String industrySphereId) {
            this.industrySphereId = industrySphereId;
        }

        public String getTwoLevelId() {
            return twoLevelId;
        }

        public void setTwoLevelId(String twoLevelId) {
            this.twoLevelId = twoLevelId;
        }

        public String getOneLevelId() {
            return oneLevelId;
        }

        public void setOneLevelId(String oneLevelId) {
            this.oneLevelId = oneLevelId;
        }

        /**
         * Never returns null, because the field is a primitive. The value is 0 on a fresh
         * instance.
         */
        public int getNumCode() {
            return numCode;
        }

        public void setNumCode(int numCode) {
            this.numCode = numCode;
        }
    }

    /**
     * The fields mix String, Object, int and long types. Object fields accept any value, so a
     * reader must check the runtime type before casting. Primitive fields read 0 until set and can
     * never hold null.
     */
    public static class ResourceInfoBean {

        /**
         * Typed Object, unlike the String fields resourceId and subsidiaryResourceId. All three
         * are separate fields, and none is filled from another.
         */
        private Object id;
        private String nameCn;
        private Object nameEn;
        private String linkUser;
        private String linkPhone;
        private Object linkUserEmail;
        private Object address;
        private String provinceId;
        private String cityId;
        private String businessLicense;
        private String businessContent;
        private String scale;
        /**
         * isDelete, status, officeFlag, resourceType and sourceChannel are primitive ints. Each
         * starts at 0 on a new instance, and a setter cannot clear it to null.
         */
        private int isDelete;
        private Object isDpdl;
        private Object bankName;
        private Object bankAccount;
        private Object branchName;
        private Object legalName;
        private Object openingLicense;
        private Object organizationCode;
        private Object taxCertificate;
        private String registeredAddress;
        private Object isMerge;
        private String createUser;
        /**
         * createTime and updateTime are long, so values beyond the int range are kept without
         * overflow. Both read 0 until set.
         */
        private long createTime;
        private Object updateUser;
        private long updateTime;
        private int status;
        private Object version;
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
        private Object fillTime;
        private Object serviceCapacity;
        private Object recommendedCompaniesTime;
        private Object undertakeIndustryTime;
        private Object outputCompaniesTime;
        private Object productPublishTime;
        private Object orderPublishTime;
        private Object passTime;
        private Object defaultResource;
        private int officeFlag;
        private int resourceType;
        private int sourceChannel;
        private String qrCode;
        private String subsidiaryResourceId;
        private String resourceId;
        private Object enterpriseProfile;
        private Object operationState;
        private Object creditCode;
        private Object foundDate;
        private Object registrationPhone;
        private Object isShowPhone;
        private Object registrationEamil;
        private Object isShowEmail;
        private Object tagName;
        private Object informationPerfection;
        private Object authInformation;
        /**
         * This content is an Object field separate from the outer class's String content. The two
         * getters share a name but return different fields of different types.
         */
        private Object content;
        private Object optionType;


        /**
         * Returns the stored reference as an Object. A caller that casts it to String gets a
         * ClassCastException if a value of another type was stored.
         */
        public Object getId() {
            return id;
        }

        /**
         * Accepts any object or null without checking, so the runtime type of id depends entirely
         * on what the caller passed.
         */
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

        /**
         * provinceId and cityId are separate from officeProvinceId and officeCityId. Setting one
         * pair leaves the other pair as it was.
         */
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

        /**
         * officeAddress is declared further down, after these accessors. Java allows a method to
         * use a field declared later in the class, so the placement does not change behaviour.
         */
        public String getOfficeAddress() {
            return officeAddress;
        }

        /**
         * Stores the String reference without trimming or copying it. Unlike address, which is
         * typed Object, this field only accepts Strings.
         */
        public void setOfficeAddress(String officeAddress) {
            this.officeAddress = officeAddress;
        }

        /**
         * An ordinary instance field like the others. It starts as null on each new
         * ResourceInfoBean.
         */
        private String officeAddress;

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

        /**
         * Returns the Object-typed address, a separate field from the String fields officeAddress
         * and registeredAddress.
         */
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

        /**
         * Reads 0 if setCreateTime was never called, so 0 cannot be told apart from a stored zero.
         */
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

        /**
         * Not updated automatically by any setter in this class. It changes only when
         * setUpdateTime is called.
         */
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

        public int getOfficeFlag() {
            return officeFlag;
        }

        public void setOfficeFlag(int officeFlag) {
            this.officeFlag = officeFlag;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        /**
         * businessContent is a String field, distinct from both content fields of this record.
         */
        public String getBusinessContent() {
            return businessContent;
        }

        public void setBusinessContent(String businessContent) {
            this.businessContent = businessContent;
        }

        public int getSourceChannel() {
            return sourceChannel;
        }

        public void setSourceChannel(int sourceChannel) {
            this.sourceChannel = sourceChannel;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getSubsidiaryResourceId() {
            return subsidiaryResourceId;
        }

        public void setSubsidiaryResourceId(String subsidiaryResourceId) {
            this.subsidiaryResourceId = subsidiaryResourceId;
        }

        /**
         * Returns the String resourceId of this nested bean, which is not linked to
         * MainSphereBean's resourceId field of the same name.
         */
        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public Object getEnterpriseProfile() {
            return enterpriseProfile;
        }

        public void setEnterpriseProfile(Object enterpriseProfile) {
            this.enterpriseProfile = enterpriseProfile;
        }

        public Object getOperationState() {
            return operationState;
        }

        public void setOperationState(Object operationState) {
            this.operationState = operationState;
        }

        public Object getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(Object creditCode) {
            this.creditCode = creditCode;
        }

        public Object getFoundDate() {
            return foundDate;
        }

        public void setFoundDate(Object foundDate) {
            this.foundDate = foundDate;
        }

        public Object getRegistrationPhone() {
            return registrationPhone;
        }

        public void setRegistrationPhone(Object registrationPhone) {
            this.registrationPhone = registrationPhone;
        }

        public Object getIsShowPhone() {
            return isShowPhone;
        }

        public void setIsShowPhone(Object isShowPhone) {
            this.isShowPhone = isShowPhone;
        }

        public Object getRegistrationEamil() {
            return registrationEamil;
        }

        public void setRegistrationEamil(Object registrationEamil) {
            this.registrationEamil = registrationEamil;
        }

        public Object getIsShowEmail() {
            return isShowEmail;
        }

        public void setIsShowEmail(Object isShowEmail) {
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

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        /**
         * The last accessor of ResourceInfoBean. Like the other Object-typed getters, it returns
         * whatever was stored, with no conversion.
         */
        public Object getOptionType() {
            return optionType;
        }

        public void setOptionType(Object optionType) {
            this.optionType = optionType;
        }
    }
}
