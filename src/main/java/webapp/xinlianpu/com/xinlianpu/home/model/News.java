/*
 * Carries one news item between screens as a Parcelable, with a getter and setter for every field.
 * writeToParcel and the Parcel constructor must handle the fourteen fields in exactly the same
 * order and with the same kind of call, because a Parcel holds no field names. CREATOR is what the
 * platform calls to rebuild one instance or an array of them. A new instance has contentType 0,
 * which is TYPE_CONTENT.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news article (or, with contentType TYPE_TITLE, a section title row of a news list).
 */
public class News implements Parcelable {

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_TITLE = 1;
    private String id;
    private String title;
    private String description;
    private String url;
    private String htmlUrl;
    private String link;
    private String promulgator;
    private String updateTimeStr;
    /**
     * The only int field, so it is the one field written with writeInt and read with readInt; a
     * value other than 0 or 1 is carried through unchanged.
     */
    private int contentType;
    private String type;
    private String resourceId;
    private String sourceType;
    private String userId;
    private String userName;

    public News() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A new field must be added at the
     * same place in both methods, or every later field is read from the wrong slot.
     */
    protected News(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        url = in.readString();
        htmlUrl = in.readString();
        link = in.readString();
        promulgator = in.readString();
        updateTimeStr = in.readString();
        // Sits between updateTimeStr and type, matching the writeInt in writeToParcel; reading it
        // as a string here would misalign everything after it.
        contentType = in.readInt();
        type = in.readString();
        resourceId = in.readString();
        sourceType = in.readString();
        userId = in.readString();
        userName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPromulgator() {
        return promulgator;
    }

    public void setPromulgator(String promulgator) {
        this.promulgator = promulgator;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives null back, so unset fields survive the
        // round trip as null.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(htmlUrl);
        dest.writeString(link);
        dest.writeString(promulgator);
        dest.writeString(updateTimeStr);
        dest.writeInt(contentType);
        dest.writeString(type);
        dest.writeString(resourceId);
        dest.writeString(sourceType);
        dest.writeString(userId);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Must be public, static and named CREATOR for the platform to find it. newArray only
     * allocates, so its entries start as null.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
