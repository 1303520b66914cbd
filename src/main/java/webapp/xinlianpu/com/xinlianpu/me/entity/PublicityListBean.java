/*
 * Holds three activity lists in two shapes. One is a plain list at the top; the other two are
 * ListPageBean wrappers whose own list holds the same ListBean items. Gson fills the fields from
 * JSON by name, and @SerializedName maps the JSON key list onto listX. A caller reads the items
 * through getList(), getActivityList().getListX() or getShareList().getListX().
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

/**
 * The activities the user published (list), enrolled in (activityList) or shared (shareList).
 */
public class PublicityListBean {

    private List<ListBean> list;
    private ListPageBean activityList;
    private ListPageBean shareList;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public ListPageBean getActivityList() {
        return activityList;
    }

    public void setActivityList(ListPageBean activityList) {
        this.activityList = activityList;
    }

    public ListPageBean getShareList() {
        return shareList;
    }

    public void setShareList(ListPageBean shareList) {
        this.shareList = shareList;
    }

    /**
     * Wrapper for a paged list. Only the list is mapped, so Gson skips any other keys at this
     * level.
     */
    public static class ListPageBean {

        /**
         * The JSON key is list but the Java field is listX, so getListX() and setListX() are the
         * accessors. Renaming the field keeps the mapping as long as this annotation stays.
         */
        @SerializedName("list")
        private List<ListBean> listX;

        public List<ListBean> getListX() {
            return listX;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }
    }

    /**
     * An activity: name, place, dates (ms), numbers of places and enrolments, poster, share address
     * and the enrolment answers.
     */
    public static class ListBean {

        private String id;
        private String activityName;
        private String activityAddress;
        /**
         * The time fields are longs and are left at 0 when the JSON has no value for them.
         */
        private long activityStartTime;
        private long activityEndTime;
        private long createTime;
        private long updateTime;
        /**
         * Both counts are ints. Nothing keeps enrollUserNum at or below recruitmentNum, so a pair
         * such as 12 and 10 passes through unchanged.
         */
        private int recruitmentNum;
        private int enrollUserNum;
        private String promotionPoster;
        private String shareUrl;
        /**
         * Gson builds this string-to-string map from a JSON object; it stays null when the key is
         * absent.
         */
        private Map<String, String> answers;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public void setActivityAddress(String activityAddress) {
            this.activityAddress = activityAddress;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(long activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getRecruitmentNum() {
            return recruitmentNum;
        }

        public void setRecruitmentNum(int recruitmentNum) {
            this.recruitmentNum = recruitmentNum;
        }

        public int getEnrollUserNum() {
            return enrollUserNum;
        }

        public void setEnrollUserNum(int enrollUserNum) {
            this.enrollUserNum = enrollUserNum;
        }

        public String getPromotionPoster() {
            return promotionPoster;
        }

        public void setPromotionPoster(String promotionPoster) {
            this.promotionPoster = promotionPoster;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public Map<String, String> getAnswers() {
            return answers;
        }

        public void setAnswers(Map<String, String> answers) {
            this.answers = answers;
        }
    }
}
