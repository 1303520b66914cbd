/*
 * Holds a code, an id, a visitor volume string and a data object. The data object carries a
 * resource id and a list of solution models, each describing one solution with its attachment,
 * industry, category and service-content fields. Access is through plain getters and setters, and
 * nothing here validates or links the ids. The outer class is Serializable, but its two nested
 * classes are non-static inner classes that do not implement Serializable.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.io.Serializable;
import java.util.List;

public class SolutionModeDetailsBean implements Serializable {

    private String code;
    /**
     * SolutionData is not Serializable, so Java serialization of this bean succeeds only while
     * data is null; a non-null value makes writeObject throw NotSerializableException.
     */
    private SolutionData data;
    private String id;
    /**
     * A String, so any arithmetic on the volume needs parsing by the caller.
     */
    private String visitorVolume;

    public String getVisitorVolume() {
        return visitorVolume;
    }

    public void setVisitorVolume(String visitorVolume) {
        this.visitorVolume = visitorVolume;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SolutionData getData() {
        return data;
    }

    public void setData(SolutionData data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A non-static inner class, so each SolutionData keeps a reference to the
     * SolutionModeDetailsBean that created it, and building one directly needs outer.new
     * SolutionData().
     */
    public class SolutionData {

        /**
         * Separate from the outer id; nothing here keeps it equal to any SolutionModel's
         * resourceId.
         */
        private String resourceId;
        /**
         * Null until set, and an unset list differs from an empty one, so check for null before
         * iterating.
         */
        private List<SolutionModel> solutionModelList;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public List<SolutionModel> getSolutionModelList() {
            return solutionModelList;
        }

        public void setSolutionModelList(List<SolutionModel> solutionModelList) {
            this.solutionModelList = solutionModelList;
        }

        /**
         * An inner class of SolutionData, so creating one needs a SolutionData instance; all of
         * its fields are Strings that default to null.
         */
        public class SolutionModel {

            private String attachmentExt;
            private String attachmentId;
            private String attachmentName;
            /**
             * Kept as a String, so sorting by it is textual: "10" sorts before "9", and numeric
             * order needs parsing first.
             */
            private String attachmentSort;
            /**
             * The url, id, name and extension are separate fields; nothing here derives one from
             * another.
             */
            private String attachmentUrl;
            private String id;
            private String industrySphereId;
            private String industrySphereName;
            private String resourceCategoryId;
            private String resourceCategoryName;
            /**
             * Its own copy of a resource id, not tied to SolutionData's resourceId.
             */
            private String resourceId;
            private String serviceContentCategoryId;
            private String serviceContentCategoryName;
            private String solutionName;

            public String getAttachmentExt() {
                return attachmentExt;
            }

            public void setAttachmentExt(String attachmentExt) {
                this.attachmentExt = attachmentExt;
            }

            public String getAttachmentId() {
                return attachmentId;
            }

            public void setAttachmentId(String attachmentId) {
                this.attachmentId = attachmentId;
            }

            public String getAttachmentName() {
                return attachmentName;
            }

            public void setAttachmentName(String attachmentName) {
                this.attachmentName = attachmentName;
            }

            public String getAttachmentSort() {
                return attachmentSort;
            }

            public void setAttachmentSort(String attachmentSort) {
                this.attachmentSort = attachmentSort;
            }

            public String getAttachmentUrl() {
                return attachmentUrl;
            }

            public void setAttachmentUrl(String attachmentUrl) {
                this.attachmentUrl = attachmentUrl;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIndustrySphereId() {
                return industrySphereId;
            }

            public void setIndustrySphereId(String industrySphereId) {
                this.industrySphereId = industrySphereId;
            }

            public String getIndustrySphereName() {
                return industrySphereName;
            }

            public void setIndustrySphereName(String industrySphereName) {
                this.industrySphereName = industrySphereName;
            }

            public String getResourceCategoryId() {
                return resourceCategoryId;
            }

            public void setResourceCategoryId(String resourceCategoryId) {
                this.resourceCategoryId = resourceCategoryId;
            }

            public String getResourceCategoryName() {
                return resourceCategoryName;
            }

            public void setResourceCategoryName(String resourceCategoryName) {
                this.resourceCategoryName = resourceCategoryName;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getServiceContentCategoryId() {
                return serviceContentCategoryId;
            }

            public void setServiceContentCategoryId(String serviceContentCategoryId) {
                this.serviceContentCategoryId = serviceContentCategoryId;
            }

            public String getServiceContentCategoryName() {
                return serviceContentCategoryName;
            }

            public void setServiceContentCategoryName(String serviceContentCategoryName) {
                this.serviceContentCategoryName = serviceContentCategoryName;
            }

            public String getSolutionName() {
                return solutionName;
            }

            public void setSolutionName(String solutionName) {
                this.solutionName = solutionName;
            }
        }
    }
}
