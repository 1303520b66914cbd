/*
 * Carries one enterprise certification record as a flat set of fields and lets Android move it
 * between components through a Parcel. writeToParcel writes every field in a fixed sequence, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same sequence, so the
 * two methods form one format that must change together. Apart from that pair, the class holds
 * only getters and setters that assign and return values without validation, and every field stays
 * null or zero until set.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业认证
 */
public class EnterpriseCert implements Parcelable {
    /**
     * Most fields are Strings, including IDs, flags such as isDpdl and isMerge, and several time
     * values. Only isDelete and status are int, and only createTime and updateTime are long. This
     * matters because each type uses its own Parcel read and write call at a fixed position.
     */
    private String id;
    private String nameCn;
    private String nameEn;
    private String linkUser;
    private String linkPhone;
    private String provinceId;
    private String cityId;
    private String officeAddress;
    /**
     * Kept as an int, unlike the String flags nearby, so it is moved with writeInt and readInt. It
     * is 0 until a setter or the Parcel constructor assigns it.
     */
    private int isDelete;
    private String businessLicense;
    private String scale;
    private String isDpdl;
    private String address;
    private String linkUserEmail;
    private String bankName;
    private String branchName;
    private String bankAccount;
    private String legalName;
    private String registeredAddress;
    private String openingLicense;
    private String organizationCode;
    private String taxCertificate;
    private String isMerge;
    private String createUser;
    /**
     * createTime and updateTime are long values and travel with writeLong and readLong. fillTime,
     * passTime and the other time fields below are Strings. Swapping the two kinds in either
     * Parcel method would misalign every later read.
     */
    private long createTime;
    private String updateUser;
    private long updateTime;
    private int status;
    private String version;
    private String officeProvinceId;
    private String officeCityId;
    private String officeAreaId;
    private String registAreaId;
    private String idType;
    private String idNumber;
    private String entCode;
    private String registCountryId;
    private String officeCountryId;
    private String entSerialNumber;
    private String salesman;
    private String salesmanDepartment;
    /**
     * Stored as text. This class does no parsing or format check on it, nor on the other String
     * time fields that follow.
     */
    private String fillTime;
    private String serviceCapacity;
    private String recommendedCompaniesTime;
    private String undertakeIndustryTime;
    private String outputCompaniesTime;
    private String productPublishTime;
    private String orderPublishTime;
    private String passTime;
    private String defaultResource;
    private String officeFlag;

    /**
     * Rebuilds an instance purely from the Parcel, reading fields in exactly the order
     * writeToParcel wrote them. Parcel reads are positional and carry no field names. For example,
     * if a field were written between id and nameCn but not read here, its value would land in
     * nameCn and every later field would shift by one. A String written as null comes back as null
     * from readString.
     */
    protected EnterpriseCert(Parcel in) {
        id = in.readString();
        nameCn = in.readString();
        nameEn = in.readString();
        linkUser = in.readString();
        linkPhone = in.readString();
        provinceId = in.readString();
        cityId = in.readString();
        officeAddress = in.readString();
        // isDelete is the ninth value in the sequence and the first one read with readInt. It must
        // stay paired with writeInt at the same position.
        isDelete = in.readInt();
        businessLicense = in.readString();
        scale = in.readString();
        isDpdl = in.readString();
        address = in.readString();
        linkUserEmail = in.readString();
        bankName = in.readString();
        branchName = in.readString();
        bankAccount = in.readString();
        legalName = in.readString();
        registeredAddress = in.readString();
        openingLicense = in.readString();
        organizationCode = in.readString();
        taxCertificate = in.readString();
        isMerge = in.readString();
        createUser = in.readString();
        // Read as a long to match writeLong in writeToParcel. Reading it as an int or a String
        // would consume the wrong amount of data and corrupt every field after it.
        createTime = in.readLong();
        updateUser = in.readString();
        updateTime = in.readLong();
        // status is the second int in the sequence and comes right after updateTime.
        status = in.readInt();
        version = in.readString();
        officeProvinceId = in.readString();
        officeCityId = in.readString();
        officeAreaId = in.readString();
        registAreaId = in.readString();
        idType = in.readString();
        idNumber = in.readString();
        entCode = in.readString();
        registCountryId = in.readString();
        officeCountryId = in.readString();
        entSerialNumber = in.readString();
        salesman = in.readString();
        salesmanDepartment = in.readString();
        fillTime = in.readString();
        serviceCapacity = in.readString();
        recommendedCompaniesTime = in.readString();
        undertakeIndustryTime = in.readString();
        outputCompaniesTime = in.readString();
        productPublishTime = in.readString();
        orderPublishTime = in.readString();
        passTime = in.readString();
        defaultResource = in.readString();
        officeFlag = in.readString();
        // These four fields are declared near the end of the class, after the accessors, but they
        // belong to the same sequence. They are read last here because writeToParcel writes them
        // last.
        resourceType = in.readString();
        businessContent = in.readString();
        sourceChannel = in.readString();
        qrCode = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel, for
     * example when an EnterpriseCert travels in an Intent or Bundle. It must stay public static
     * final under this name.
     */
    public static final Creator<EnterpriseCert> CREATOR = new Creator<EnterpriseCert>() {
        @Override
        public EnterpriseCert createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is the only constructor this
            // class declares.
            return new EnterpriseCert(in);
        }

        @Override
        public EnterpriseCert[] newArray(int size) {
            // Returns an array of the requested length whose slots start as null.
            return new EnterpriseCert[size];
        }
    };

    /**
     * The setters and getters below store and return values as given, with no checks. A null or
     * empty String is kept as is and is later parceled unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }

    public String getLinkUser() {
        return linkUser;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    /**
     * Accepts any int. Nothing here limits the value to particular codes.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getScale() {
        return scale;
    }

    public void setIsDpdl(String isDpdl) {
        this.isDpdl = isDpdl;
    }

    public String getIsDpdl() {
        return isDpdl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLinkUserEmail(String linkUserEmail) {
        this.linkUserEmail = linkUserEmail;
    }

    public String getLinkUserEmail() {
        return linkUserEmail;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setOpeningLicense(String openingLicense) {
        this.openingLicense = openingLicense;
    }

    public String getOpeningLicense() {
        return openingLicense;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setTaxCertificate(String taxCertificate) {
        this.taxCertificate = taxCertificate;
    }

    public String getTaxCertificate() {
        return taxCertificate;
    }

    public void setIsMerge(String isMerge) {
        this.isMerge = isMerge;
    }

    public String getIsMerge() {
        return isMerge;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Stores the long as given. This class does no unit conversion or range check on timestamps.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Accepts any int, like setIsDelete. The value is parceled as the second int in the sequence.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setOfficeProvinceId(String officeProvinceId) {
        this.officeProvinceId = officeProvinceId;
    }

    public String getOfficeProvinceId() {
        return officeProvinceId;
    }

    public void setOfficeCityId(String officeCityId) {
        this.officeCityId = officeCityId;
    }

    public String getOfficeCityId() {
        return officeCityId;
    }

    public void setOfficeAreaId(String officeAreaId) {
        this.officeAreaId = officeAreaId;
    }

    public String getOfficeAreaId() {
        return officeAreaId;
    }

    public void setRegistAreaId(String registAreaId) {
        this.registAreaId = registAreaId;
    }

    public String getRegistAreaId() {
        return registAreaId;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getEntCode() {
        return entCode;
    }

    public void setRegistCountryId(String registCountryId) {
        this.registCountryId = registCountryId;
    }

    public String getRegistCountryId() {
        return registCountryId;
    }

    public void setOfficeCountryId(String officeCountryId) {
        this.officeCountryId = officeCountryId;
    }

    public String getOfficeCountryId() {
        return officeCountryId;
    }

    public void setEntSerialNumber(String entSerialNumber) {
        this.entSerialNumber = entSerialNumber;
    }

    public String getEntSerialNumber() {
        return entSerialNumber;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesmanDepartment(String salesmanDepartment) {
        this.salesmanDepartment = salesmanDepartment;
    }

    public String getSalesmanDepartment() {
        return salesmanDepartment;
    }

    public void setFillTime(String fillTime) {
        this.fillTime = fillTime;
    }

    public String getFillTime() {
        return fillTime;
    }

    public void setServiceCapacity(String serviceCapacity) {
        this.serviceCapacity = serviceCapacity;
    }

    public String getServiceCapacity() {
        return serviceCapacity;
    }

    public void setRecommendedCompaniesTime(String recommendedCompaniesTime) {
        this.recommendedCompaniesTime = recommendedCompaniesTime;
    }

    public String getRecommendedCompaniesTime() {
        return recommendedCompaniesTime;
    }

    public void setUndertakeIndustryTime(String undertakeIndustryTime) {
        this.undertakeIndustryTime = undertakeIndustryTime;
    }

    public String getUndertakeIndustryTime() {
        return undertakeIndustryTime;
    }

    public void setOutputCompaniesTime(String outputCompaniesTime) {
        this.outputCompaniesTime = outputCompaniesTime;
    }

    public String getOutputCompaniesTime() {
        return outputCompaniesTime;
    }

    public void setProductPublishTime(String productPublishTime) {
        this.productPublishTime = productPublishTime;
    }

    public String getProductPublishTime() {
        return productPublishTime;
    }

    public void setOrderPublishTime(String orderPublishTime) {
        this.orderPublishTime = orderPublishTime;
    }

    public String getOrderPublishTime() {
        return orderPublishTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setDefaultResource(String defaultResource) {
        this.defaultResource = defaultResource;
    }

    public String getDefaultResource() {
        return defaultResource;
    }

    public void setOfficeFlag(String officeFlag) {
        this.officeFlag = officeFlag;
    }

    public String getOfficeFlag() {
        return officeFlag;
    }

    /**
     * Accessors for the four fields declared after this block. They behave like the other
     * accessors.
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * Their position in the source has no effect on parceling. Only the explicit order of calls in
     * the constructor and in writeToParcel matters, and both place these four last.
     */
    private String resourceType;
    private String businessContent;
    private String sourceChannel;
    private String qrCode;

    /**
     * Returns 0 because the object holds only Strings and primitives, so there are no file
     * descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed sequence that the Parcel constructor reads back. The flags
     * argument is not consulted. When adding or removing a field, change this method and the
     * constructor at the same position in both. Otherwise every read after that point receives the
     * wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nameCn);
        dest.writeString(nameEn);
        dest.writeString(linkUser);
        dest.writeString(linkPhone);
        dest.writeString(provinceId);
        dest.writeString(cityId);
        dest.writeString(officeAddress);
        // writeInt here matches readInt for isDelete in the constructor.
        dest.writeInt(isDelete);
        dest.writeString(businessLicense);
        dest.writeString(scale);
        dest.writeString(isDpdl);
        dest.writeString(address);
        dest.writeString(linkUserEmail);
        dest.writeString(bankName);
        dest.writeString(branchName);
        dest.writeString(bankAccount);
        dest.writeString(legalName);
        dest.writeString(registeredAddress);
        dest.writeString(openingLicense);
        dest.writeString(organizationCode);
        dest.writeString(taxCertificate);
        dest.writeString(isMerge);
        dest.writeString(createUser);
        // The two timestamps use writeLong, and status follows as an int.
        dest.writeLong(createTime);
        dest.writeString(updateUser);
        dest.writeLong(updateTime);
        dest.writeInt(status);
        dest.writeString(version);
        dest.writeString(officeProvinceId);
        dest.writeString(officeCityId);
        dest.writeString(officeAreaId);
        dest.writeString(registAreaId);
        dest.writeString(idType);
        dest.writeString(idNumber);
        dest.writeString(entCode);
        dest.writeString(registCountryId);
        dest.writeString(officeCountryId);
        dest.writeString(entSerialNumber);
        dest.writeString(salesman);
        dest.writeString(salesmanDepartment);
        dest.writeString(fillTime);
        dest.writeString(serviceCapacity);
        dest.writeString(recommendedCompaniesTime);
        dest.writeString(undertakeIndustryTime);
        dest.writeString(outputCompaniesTime);
        dest.writeString(productPublishTime);
        dest.writeString(orderPublishTime);
        dest.writeString(passTime);
        dest.writeString(defaultResource);
        dest.writeString(officeFlag);
        // The four late-declared fields are written last, mirroring the last four reads in the
        // constructor.
        dest.writeString(resourceType);
        dest.writeString(businessContent);
        dest.writeString(sourceChannel);
        dest.writeString(qrCode);
    }
}
