package webapp.xinlianpu.com.xinlianpu.matrix.entity;

/**
 * Request body of creating a task.
 */
public class RequestAddTask {

    private ParamData paramData;

    public RequestAddTask() {
    }

    public ParamData getParamData() {
        return paramData;
    }

    public void setParamData(ParamData paramData) {
        this.paramData = paramData;
    }
}
