/*
 * Describes one industry or service selection entry, tagged at construction with one of four type
 * codes: major or sub industry, or major or sub service. The type is fixed once set because it has
 * no setter. The IDs, numeric code, text and completion flag are filled in afterwards through
 * setters.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

public class IndustryInfo {
    /**
     * Values for type. The constructor accepts any int and does not check it against these four.
     */
    public static final int TYPE_MAJOR_INDUSTY = 0;
    public static final int TYPE_SUB_INDUSTY = 1;
    public static final int TYPE_MAJOR_SERVICE = 2;
    public static final int TYPE_SUB_SERVICE = 3;
    private int numCode;
    private int type;
    private String oneLevelId;
    private String twoLevelId;
    private String serviceCategoryId;
    private String industrySphereId;
    private String InfoStr;
    /**
     * Defaults to false, and numCode defaults to 0, until set.
     */
    private boolean isCompleted;

    public int getType() {
        return type;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getNumCode() {
        return numCode;
    }

    public void setNumCode(int numCode) {
        this.numCode = numCode;
    }

    public String getIndustrySphereId() {
        return industrySphereId;
    }

    public void setIndustrySphereId(String industrySphereId) {
        this.industrySphereId = industrySphereId;
    }

    public IndustryInfo(int type) {
        this.type = type;
    }

    public String getOneLevelId() {
        return oneLevelId;
    }

    public void setOneLevelId(String oneLevelId) {
        this.oneLevelId = oneLevelId;
    }

    public String getTwoLevelId() {
        return twoLevelId;
    }

    public void setTwoLevelId(String twoLevelId) {
        this.twoLevelId = twoLevelId;
    }

    public String getServiceCategoryId() {
        return serviceCategoryId;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        this.serviceCategoryId = serviceCategoryId;
    }

    public String getInfoStr() {
        return InfoStr;
    }

    /**
     * The field is spelled InfoStr with a capital I, so assigning the lowercase parameter needs no
     * this qualifier.
     */
    public void setInfoStr(String infoStr) {
        InfoStr = infoStr;
    }
}
