/*
 * Holds a code plus a list of industry entries, each with an id, a name, a parent id and a list of
 * id-name pairs, all reached through plain getters and setters. The nested types are non-static
 * inner classes, so each instance is bound to an enclosing instance.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.util.List;

public class SecondaryIndustryBean {

    private String code;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<SecondIndustry> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SecondIndustry> getData() {
        return data;
    }

    public void setData(List<SecondIndustry> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in Java outside the outer class takes
     * outerInstance.new SecondIndustry().
     */
    public class SecondIndustry {

        private String industrySphereId;
        private String industrySphereName;
        private String industrySphereParentId;
        /**
         * The field and its element type share the name industrySphereList, so inside
         * SecondIndustry the simple name means the type where a type is expected and the field
         * elsewhere.
         */
        private List<industrySphereList> industrySphereList;

        public String getIndustrySphereName() {
            return industrySphereName;
        }

        public void setIndustrySphereName(String industrySphereName) {
            this.industrySphereName = industrySphereName;
        }

        public String getIndustrySphereId() {
            return industrySphereId;
        }

        public void setIndustrySphereId(String industrySphereId) {
            this.industrySphereId = industrySphereId;
        }

        public String getIndustrySphereParentId() {
            return industrySphereParentId;
        }

        public void setIndustrySphereParentId(String industrySphereParentId) {
            this.industrySphereParentId = industrySphereParentId;
        }

        public List<industrySphereList> getIndustrySphereList() {
            return industrySphereList;
        }

        public void setIndustrySphereList(List<industrySphereList> industrySphereList) {
            this.industrySphereList = industrySphereList;
        }

        /**
         * Also an inner class, so creating one needs a SecondIndustry instance.
         */
        public class industrySphereList {

            private String id;
            private String name;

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
        }
    }
}
