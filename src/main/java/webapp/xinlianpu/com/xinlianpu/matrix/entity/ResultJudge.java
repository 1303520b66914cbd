package webapp.xinlianpu.com.xinlianpu.matrix.entity;

/**
 * State of a meeting protocol.
 */
public class ResultJudge {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
