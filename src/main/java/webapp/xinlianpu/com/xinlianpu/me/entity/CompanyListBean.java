/*
 * Groups three lists, page signs, resource entries and channel links, each exposed through a plain
 * getter and setter that does no copying and no null checks. Unlike the honor detail bean, this
 * class does not implement Parcelable. ResourceListBean carries one resource's identity, audit and
 * attestation fields, and its toString returns only the resource name, so any code that renders an
 * entry as text shows just that name.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

public class CompanyListBean {

    /**
     * All three lists stay null until a setter runs, and the getters return null rather than an
     * empty list in that case, so callers must check before iterating.
     */
    private List<ColumnListBean> pageSignList;
    private List<ResourceListBean> resourceList;
    private List<ChannelListBean> channelLinkList;

    /**
     * The getters and setters are declared in a different order from the fields, which has no
     * effect because nothing here serializes by position.
     */
    public List<ChannelListBean> getChannelLinkList() {
        return channelLinkList;
    }

    public void setChannelLinkList(List<ChannelListBean> channelLinkList) {
        this.channelLinkList = channelLinkList;
    }

    public List<ColumnListBean> getPageSignList() {
        return pageSignList;
    }

    public void setPageSignList(List<ColumnListBean> pageSignList) {
        this.pageSignList = pageSignList;
    }

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Per-resource entry; fields typed Object accept any value, so callers must check the runtime
     * type or cast before use, and the int fields read 0 until set.
     */
    public static class ResourceListBean {
        private Object id;
        private String userId;
        private String resourceId;
        private String orgId;
        private Object updateTime;
        private Object updaterId;
        private Object remark;
        /**
         * auditStatus, manager, isPass, isTwoAttest and twoAttestStatus are plain ints whose codes
         * are not defined here, and nothing in this class checks their range.
         */
        private int auditStatus;
        private int manager;
        private Object positionId;
        private Object functionId;
        private Object email;
        private String resourceName;
        private Object userName;
        private Object cellPhone;
        private Object departmentName;
        private Object status;
        private Object logo;
        private int isPass;
        /**
         * attestStatus and mainResource are kept as Strings, so callers compare them as text,
         * unlike the int status fields.
         */
        private String attestStatus;
        private String mainResource;
        private String type;
        private int isTwoAttest;
        private int twoAttestStatus;
        /**
         * resourceCreateTime is a String while updateTime is an Object, and no conversion between
         * them happens here.
         */
        private String resourceCreateTime;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getUpdaterId() {
            return updaterId;
        }

        public void setUpdaterId(Object updaterId) {
            this.updaterId = updaterId;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getManager() {
            return manager;
        }

        public void setManager(int manager) {
            this.manager = manager;
        }

        public Object getPositionId() {
            return positionId;
        }

        public void setPositionId(Object positionId) {
            this.positionId = positionId;
        }

        public Object getFunctionId() {
            return functionId;
        }

        public void setFunctionId(Object functionId) {
            this.functionId = functionId;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(Object cellPhone) {
            this.cellPhone = cellPhone;
        }

        public Object getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(Object departmentName) {
            this.departmentName = departmentName;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getLogo() {
            return logo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public int getIsPass() {
            return isPass;
        }

        public void setIsPass(int isPass) {
            this.isPass = isPass;
        }

        public String getAttestStatus() {
            return attestStatus;
        }

        public void setAttestStatus(String attestStatus) {
            this.attestStatus = attestStatus;
        }

        public String getMainResource() {
            return mainResource;
        }

        public void setMainResource(String mainResource) {
            this.mainResource = mainResource;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIsTwoAttest() {
            return isTwoAttest;
        }

        public void setIsTwoAttest(int isTwoAttest) {
            this.isTwoAttest = isTwoAttest;
        }

        public int getTwoAttestStatus() {
            return twoAttestStatus;
        }

        public void setTwoAttestStatus(int twoAttestStatus) {
            this.twoAttestStatus = twoAttestStatus;
        }

        public String getResourceCreateTime() {
            return resourceCreateTime;
        }

        public void setResourceCreateTime(String resourceCreateTime) {
            this.resourceCreateTime = resourceCreateTime;
        }
        /**
         * Returns resourceName alone, so anything that calls toString on an entry shows only the
         * name; if the name was never set this returns null instead of a string.
         */
        @Override
        public String toString() {
            return resourceName;
        }
    }
}
