/*
 * Holds a single projecCode string with a plain getter and setter; it is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

public class ProjectCodeBean {
    private String projecCode;

    public String getProjecCode() {
        return projecCode;
    }

    public void setProjecCode(String projecCode) {
        this.projecCode = projecCode;
    }
}
