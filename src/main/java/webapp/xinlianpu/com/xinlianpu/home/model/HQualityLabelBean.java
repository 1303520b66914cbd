/*
 * Carries a list of label dictionary entries as a plain bean, each entry a nested static class
 * with getters and setters and no other logic. The entry fields mirror those of ReleaseItem plus
 * an English name, but this class is not Parcelable, so an entry cannot be used where a
 * ReleaseItem is expected.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.util.List;

public class HQualityLabelBean {

    /**
     * Null until the setter runs; the getter hands back the stored list itself.
     */
    private List<TbPublishDictListBean> tbPublishDictList;

    public List<TbPublishDictListBean> getTbPublishDictList() {
        return tbPublishDictList;
    }

    public void setTbPublishDictList(List<TbPublishDictListBean> tbPublishDictList) {
        this.tbPublishDictList = tbPublishDictList;
    }

    /**
     * Static nested, so instances exist without an enclosing HQualityLabelBean.
     */
    public static class TbPublishDictListBean {
        private String dictId;
        private String demandType;
        private String dictValue;
        private String dictdataName;
        private String dictdataNameEn;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int dictOrder;
        /**
         * Held as a String, not a boolean, so callers compare its text.
         */
        private String enable;
        /**
         * Primitive long, so it reads 0 when never set.
         */
        private long createTime;

        public String getDictId() {
            return dictId;
        }

        public void setDictId(String dictId) {
            this.dictId = dictId;
        }

        public String getDemandType() {
            return demandType;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        public String getDictdataName() {
            return dictdataName;
        }

        public void setDictdataName(String dictdataName) {
            this.dictdataName = dictdataName;
        }

        public String getDictdataNameEn() {
            return dictdataNameEn;
        }

        public void setDictdataNameEn(String dictdataNameEn) {
            this.dictdataNameEn = dictdataNameEn;
        }

        public int getDictOrder() {
            return dictOrder;
        }

        public void setDictOrder(int dictOrder) {
            this.dictOrder = dictOrder;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
