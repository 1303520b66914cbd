/*
 * Holds three separate records of the same CourseBean shape: enrolled, published and shared. Each
 * can be null on its own, so each is checked before it is read.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

/**
 * The user's latest enrolled, published and shared activity.
 */
public class PulicityCourseBean {

    private CourseBean myEnroll;
    private CourseBean myPublish;
    private CourseBean myShare;

    public CourseBean getMyEnroll() {
        return myEnroll;
    }

    public void setMyEnroll(CourseBean myEnroll) {
        this.myEnroll = myEnroll;
    }

    public CourseBean getMyPublish() {
        return myPublish;
    }

    public void setMyPublish(CourseBean myPublish) {
        this.myPublish = myPublish;
    }

    public CourseBean getMyShare() {
        return myShare;
    }

    public void setMyShare(CourseBean myShare) {
        this.myShare = myShare;
    }

    /**
     * One activity summary, the same shape for all three slots: times are longs, and the counts
     * and status are ints, each 0 when unset.
     */
    public static class CourseBean {

        private String activityName;
        private long activityStartTime;
        private long activityEndTime;
        private int recruitmentNum;
        private int enrollUserNum;
        /**
         * This class never interprets a status value; it only stores the int.
         */
        private int status;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
