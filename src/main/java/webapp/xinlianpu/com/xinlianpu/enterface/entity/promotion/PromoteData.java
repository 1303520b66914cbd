/*
 * Models a promotion page as three nested levels: PromoteData holds an ActivityListBean, which
 * holds the list of ListBean activities. Only ListBean is Parcelable, so a single activity can be
 * passed between Android components while the page wrappers cannot. ListBean has no no-arg
 * constructor; its only constructor needs a Parcel, and its setters change instances that already
 * exist.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.promotion;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A page of promotion activities.
 */
public class PromoteData {

    /**
     * Null until set; the activities are reached as getActivityList().getList().
     */
    private ActivityListBean activityList;

    public ActivityListBean getActivityList() {
        return activityList;
    }

    public void setActivityList(ActivityListBean activityList) {
        this.activityList = activityList;
    }

    /**
     * Static and not Parcelable; it only holds the list of activities.
     */
    public static class ActivityListBean {

        /**
         * Null until set and possibly empty, so callers check both before indexing.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A promotion activity: name, introduction, cover, poster and enrolment period (ms).
         */
        public static class ListBean implements Parcelable {

            private String id;
            private String activityName;
            private String activityIntroduction;
            private String coverPic;
            private String promotionPoster;
            /**
             * Enrolment start and end are stored as given; their order is not enforced here, so
             * any comparison with the current time sees whatever was set.
             */
            private long enrollStartTime;
            private long enrollEndTime;

            /**
             * Reads five strings then two longs, the same order writeToParcel writes them, so a
             * new field must be added at the same position in both methods.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                activityName = in.readString();
                activityIntroduction = in.readString();
                coverPic = in.readString();
                promotionPoster = in.readString();
                // readLong pairs with writeLong in writeToParcel; reading a long where a string
                // was written would shift every later value.
                enrollStartTime = in.readLong();
                enrollEndTime = in.readLong();
            }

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

            public String getActivityIntroduction() {
                return activityIntroduction;
            }

            public void setActivityIntroduction(String activityIntroduction) {
                this.activityIntroduction = activityIntroduction;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }

            public String getPromotionPoster() {
                return promotionPoster;
            }

            public void setPromotionPoster(String promotionPoster) {
                this.promotionPoster = promotionPoster;
            }

            public long getEnrollStartTime() {
                return enrollStartTime;
            }

            public void setEnrollStartTime(long enrollStartTime) {
                this.enrollStartTime = enrollStartTime;
            }

            public long getEnrollEndTime() {
                return enrollEndTime;
            }

            public void setEnrollEndTime(long enrollEndTime) {
                this.enrollEndTime = enrollEndTime;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(activityName);
                dest.writeString(activityIntroduction);
                dest.writeString(coverPic);
                dest.writeString(promotionPoster);
                dest.writeLong(enrollStartTime);
                dest.writeLong(enrollEndTime);
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written to the parcel.
                return 0;
            }

            /**
             * Android finds this field by name to rebuild a ListBean, so it must stay public
             * static final and named CREATOR; newArray supplies typed arrays when several
             * activities are unparcelled.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
