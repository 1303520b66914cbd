/*
 * Pairs an activity type's id with its display name; the create form lists typeName in a dialog
 * and copies both into PromotionDetail on pick.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

/**
 * A kind of activity that can be picked for a promotion.
 */
public class CourseBean {

    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
