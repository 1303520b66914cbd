/*
 * Carries one activity through the create/edit form and to the server. CreateNewPromotionActivity
 * fills it from pickers and text fields and serializes it with Gson, and loadDetail receives it
 * back from the server. Gson writes fields by name, so renaming a field changes the JSON key that
 * is sent. Unset longs are 0, and the form treats 0 as a time not yet chosen.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

/**
 * A promotion activity as the create/edit form holds it: kind, name, cover, places, dates (ms),
 * place, cost, introduction and contact.
 */
public class PromotionDetail {

    /**
     * Null for a new activity; save copies the edit id in before sending.
     */
    private String id;
    private String activityName;
    /**
     * The type id and name are set together from the chosen CourseBean; save requires the id,
     * while the name is only shown.
     */
    private String activityTypeId;
    private String activityTypeName;
    /**
     * Set from the path the upload returns, not from the local file; save refuses to send without
     * it.
     */
    private String coverPic;
    private String recruitObject;
    /**
     * When true, save sends recruitNum as 0 and doesn't read the count field.
     */
    private boolean unlimitedNum;
    private int recruitNum;
    /**
     * Four epoch-ms times. The form refuses an end before its start and a start after its end, but
     * checks a pair only when the other value is already set. For example, with enroll end at
     * 4000, picking an enroll start of 5000 is refused.
     */
    private long activityStartTime;
    private long activityEndTime;
    private long enrollStartTime;
    private long enrollEndTime;
    private String coursePlan;
    /**
     * The province id is required on save; city id and name are null when the chosen province has
     * no city list.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String address;
    /**
     * When free is true, save sets cost to the string 0.
     */
    private boolean free;
    /**
     * Text as typed; it is not parsed to a number here.
     */
    private String cost;
    private String costInstruction;
    private String activityIntroduction;
    private String contactTel;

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

    public String getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getRecruitObject() {
        return recruitObject;
    }

    public void setRecruitObject(String recruitObject) {
        this.recruitObject = recruitObject;
    }

    public boolean isUnlimitedNum() {
        return unlimitedNum;
    }

    public void setUnlimitedNum(boolean unlimitedNum) {
        this.unlimitedNum = unlimitedNum;
    }

    public int getRecruitNum() {
        return recruitNum;
    }

    public void setRecruitNum(int recruitNum) {
        this.recruitNum = recruitNum;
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

    public String getCoursePlan() {
        return coursePlan;
    }

    public void setCoursePlan(String coursePlan) {
        this.coursePlan = coursePlan;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCostInstruction() {
        return costInstruction;
    }

    public void setCostInstruction(String costInstruction) {
        this.costInstruction = costInstruction;
    }

    public String getActivityIntroduction() {
        return activityIntroduction;
    }

    public void setActivityIntroduction(String activityIntroduction) {
        this.activityIntroduction = activityIntroduction;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }
}
