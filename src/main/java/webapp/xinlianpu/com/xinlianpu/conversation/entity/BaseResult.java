/*
 * Holds one PostFile in data, which can be reached as a public field or through its getter and
 * setter.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

/**
 * Envelope of the file-upload answer: the uploaded file's description in data.
 */
public class BaseResult {

    public PostFile data;

    public PostFile getData() {
        return data;
    }

    public void setData(PostFile data) {
        this.data = data;
    }
}
