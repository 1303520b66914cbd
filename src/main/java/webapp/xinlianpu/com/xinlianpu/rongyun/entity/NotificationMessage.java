/*
 * Carries a project or task activity notice. Four plain fields and a nested TaskContent go out as
 * a UTF-8 JSON object in encode and come back in the byte-array constructor. writeToParcel and the
 * Parcel constructor move the same five values in a fixed order through ParcelUtils. On both paths
 * TaskContent travels as a Gson JSON string, not as a nested object or through its own Parcelable
 * code, so its field names act as the keys inside that string.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both ends must use this exact tag string for the IM library to map incoming messages to this
 * class.
 */
@MessageTag(value = "projectTaskDynamicsSystemMessage", flag = 3)
public class NotificationMessage extends MessageContent {
    /**
     * Converted to and from a Gson JSON string wherever the message is encoded or parcelled.
     */
    private TaskContent extra;
    private String projectOrTaskId;
    /**
     * Read back with optInt, which yields 0 when the key is missing or is not a number.
     */
    private int isProject;
    private String projectOrTaskName;
    private String actionDes;

    public TaskContent getExtra() {
        return extra;
    }

    public void setExtra(TaskContent extra) {
        this.extra = extra;
    }

    public String getProjectOrTaskId() {
        return projectOrTaskId;
    }

    public void setProjectOrTaskId(String projectOrTaskId) {
        this.projectOrTaskId = projectOrTaskId;
    }

    public int isProject() {
        return isProject;
    }

    public void setProject(int project) {
        isProject = project;
    }

    public String getProjectOrTaskName() {
        return projectOrTaskName;
    }

    public void setProjectOrTaskName(String projectOrTaskName) {
        this.projectOrTaskName = projectOrTaskName;
    }

    public String getActionDes() {
        return actionDes;
    }

    public void setActionDes(String actionDes) {
        this.actionDes = actionDes;
    }

    public static Parcelable.Creator<NotificationMessage> getCREATOR() {
        return CREATOR;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // The value is a string holding JSON, so the body contains escaped JSON text. When
            // extra is null, Gson writes the text null, which decodes back to a null TaskContent.
            jsonObj.put("extra", new Gson().toJson(extra));
            jsonObj.put("projectOrTaskId", projectOrTaskId);
            jsonObj.put("isProject", isProject);
            jsonObj.put("projectOrTaskName", projectOrTaskName);
            jsonObj.put("actionDes", actionDes);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public NotificationMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // Parses the nested JSON text back with Gson. A missing key gives an empty string,
            // which Gson turns into null, so getExtra() can return null after decoding.
            setExtra(new Gson().fromJson(jsonObject.optString("extra"), NotificationMessage.TaskContent.class));
            setProjectOrTaskId(jsonObject.optString("projectOrTaskId"));
            setProject(jsonObject.optInt("isProject"));
            setProjectOrTaskName(jsonObject.optString("projectOrTaskName"));
            setActionDes(jsonObject.optString("actionDes"));
        } catch (JSONException e) {
            // If the outer text is not JSON, no setter runs and every field keeps its default:
            // null strings and 0.
            Log.e("JSONException", e.getMessage());
        }
    }

    public NotificationMessage() {
    }

    public NotificationMessage(Parcel in) {
        // Five reads in writeToParcel's order: extra as Gson text, the id, the int flag, the name,
        // and the action description. Changing one side means changing the other.
        setExtra(new Gson().fromJson(ParcelUtils.readFromParcel(in), NotificationMessage.TaskContent.class));
        setProjectOrTaskId(ParcelUtils.readFromParcel(in));
        setProject(ParcelUtils.readIntFromParcel(in));
        setProjectOrTaskName(ParcelUtils.readFromParcel(in));
        setActionDes(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, new Gson().toJson(extra));
        ParcelUtils.writeToParcel(dest, projectOrTaskId);
        // Written as an Integer so that it pairs with readIntFromParcel in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isProject));
        ParcelUtils.writeToParcel(dest, projectOrTaskName);
        ParcelUtils.writeToParcel(dest, actionDes);

    }

    public static final Parcelable.Creator<NotificationMessage> CREATOR = new Parcelable.Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel source) {
            return new NotificationMessage(source);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    /**
     * Task reference carried inside extra. Its Parcelable code writes five strings in field order,
     * but NotificationMessage converts it with Gson instead, which matches JSON keys to these
     * field names.
     */
    public static class TaskContent implements Parcelable {
        private String taskId;
        private String roleType;
        private String taskLevel;
        private String taskPathCode;
        private String projectId;

        /**
         * The only constructor declared here; reads must follow writeToParcel's order: taskId,
         * roleType, taskLevel, taskPathCode, projectId.
         */
        protected TaskContent(Parcel in) {
            taskId = in.readString();
            roleType = in.readString();
            taskLevel = in.readString();
            taskPathCode = in.readString();
            projectId = in.readString();
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getTaskLevel() {
            return taskLevel;
        }

        public void setTaskLevel(String taskLevel) {
            this.taskLevel = taskLevel;
        }

        public String getTaskPathCode() {
            return taskPathCode;
        }

        public void setTaskPathCode(String taskPathCode) {
            this.taskPathCode = taskPathCode;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        /**
         * Rebuilds TaskContent through the Parcel constructor above.
         */
        public static final Creator<TaskContent> CREATOR = new Creator<TaskContent>() {
            @Override
            public TaskContent createFromParcel(Parcel in) {
                return new TaskContent(in);
            }

            @Override
            public TaskContent[] newArray(int size) {
                return new TaskContent[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(taskId);
            dest.writeString(roleType);
            dest.writeString(taskLevel);
            dest.writeString(taskPathCode);
            dest.writeString(projectId);
        }

    }
    /**
     * Groups two named int codes as constants; the class holds no instance state.
     */
    public static class TYPE {
        public static final int TASK = 0;
        public static final int PROGRAM = 1;
    }
}
