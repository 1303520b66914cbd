/*
 * Data model of a server answer: counts per activity state, plus a page wrapper whose list holds
 * the activities. Only ActivityItem is Parcelable, so single activities can go into an Intent or
 * Bundle while the page and the counts cannot. Every field is plain data with a getter and setter
 * and no checks.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One page of the organisation's activities and the counts per state.
 */
public class ActivityBean {

    /**
     * Null when the answer has no list; callers reach the items through
     * getActivityList().getList().
     */
    private ActivityListBean activityList;
    /**
     * All counts read as 0 when the answer leaves them out.
     */
    private int allEnrollCount;
    private int noticeEnrollCount;
    private int enrolmentEnrollCount;
    private int enrollEndEnrollCount;

    public ActivityListBean getActivityList() {
        return activityList;
    }

    public void setActivityList(ActivityListBean activityList) {
        this.activityList = activityList;
    }

    public int getAllEnrollCount() {
        return allEnrollCount;
    }

    public void setAllEnrollCount(int allEnrollCount) {
        this.allEnrollCount = allEnrollCount;
    }

    public int getNoticeEnrollCount() {
        return noticeEnrollCount;
    }

    public void setNoticeEnrollCount(int noticeEnrollCount) {
        this.noticeEnrollCount = noticeEnrollCount;
    }

    public int getEnrolmentEnrollCount() {
        return enrolmentEnrollCount;
    }

    public void setEnrolmentEnrollCount(int enrolmentEnrollCount) {
        this.enrolmentEnrollCount = enrolmentEnrollCount;
    }

    public int getEnrollEndEnrollCount() {
        return enrollEndEnrollCount;
    }

    public void setEnrollEndEnrollCount(int enrollEndEnrollCount) {
        this.enrollEndEnrollCount = enrollEndEnrollCount;
    }

    public static class ActivityListBean {

        /**
         * Stored and returned as the same list object; null unless set.
         */
        private List<ActivityItem> list;

        public List<ActivityItem> getList() {
            return list;
        }

        public void setList(List<ActivityItem> list) {
            this.list = list;
        }

        /**
         * An activity: name, cover, place, dates (ms) and state.
         */
        public static class ActivityItem implements Parcelable {

            private String id;
            private String activityName;
            private String coverPic;
            private String provinceName;
            private String cityName;
            /**
             * Written and read as longs, so no precision is lost in the parcel.
             */
            private long activityStartTime;
            private long activityEndTime;
            private int status;

            /**
             * Reads fields in exactly the order writeToParcel writes them; a new field must be
             * added at the same place in both. Only CREATOR calls it.
             */
            protected ActivityItem(Parcel in) {
                id = in.readString();
                activityName = in.readString();
                coverPic = in.readString();
                provinceName = in.readString();
                cityName = in.readString();
                activityStartTime = in.readLong();
                activityEndTime = in.readLong();
                status = in.readInt();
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

            public String getCoverPic() {
                return coverPic;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here is the order the Parcel constructor reads: five strings, then
                // two longs, then one int.
                dest.writeString(id);
                dest.writeString(activityName);
                dest.writeString(coverPic);
                dest.writeString(provinceName);
                dest.writeString(cityName);
                dest.writeLong(activityStartTime);
                dest.writeLong(activityEndTime);
                dest.writeInt(status);
            }

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            /**
             * Android uses this public static CREATOR field to rebuild items, for example when an
             * item list is read back from an Intent.
             */
            public static final Creator<ActivityItem> CREATOR = new Creator<ActivityItem>() {
                @Override
                public ActivityItem createFromParcel(Parcel in) {
                    return new ActivityItem(in);
                }

                @Override
                public ActivityItem[] newArray(int size) {
                    // Returns an array of nulls of the given size, for the caller to fill.
                    return new ActivityItem[size];
                }
            };
        }
    }
}
