/*
 * Holds one collected-news record as a plain mutable bean: private fields exposed through matching
 * getters and setters, with no logic, validation or defaults beyond Java's own. Most fields are
 * typed as Object, so a caller reading one must check its runtime type before casting, and every
 * reference field stays null until its setter runs. The news entries are the only strongly typed
 * collection, held as a List of News.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.util.List;

public class CollectNewsBean {
    private Object createTimeStr;
    private Object discussCount;//评论
    private Object releaseResourceId;
    private Object userId;
    private Object createUserName;
    private Object updateTimeStr;
    /**
     * Primitive int, so it reads 0 rather than null when never set, unlike the Object-typed fields
     * around it.
     */
    private int count;
    private Object educationList;
    /**
     * A typed list of News entries, so unlike the Object-typed list fields its elements can be
     * used without casting.
     */
    private List<News> newsModel;
    private Object sourceType;
    private Object informationList;
    private Object userName;
    private Object masterList;
    private Object cooperationList;
    private Object promulgator;



    public Object getSourceType() {
        return sourceType;
    }

    public void setSourceType(Object sourceType) {
        this.sourceType = sourceType;
    }

    public Object getReleaseResourceId() {
        return releaseResourceId;
    }

    public void setReleaseResourceId(Object releaseResourceId) {
        this.releaseResourceId = releaseResourceId;
    }

    public Object getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(Object createUserName) {
        this.createUserName = createUserName;
    }

    public Object getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(Object updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public Object getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(Object createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getPromulgator() {
        return promulgator;
    }

    public void setPromulgator(Object promulgator) {
        this.promulgator = promulgator;
    }

    public Object getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(Object discussCount) {
        this.discussCount = discussCount;
    }

    public Object getInformationList() {
        return informationList;
    }

    public void setInformationList(Object informationList) {
        this.informationList = informationList;
    }

    public Object getCooperationList() {
        return cooperationList;
    }

    public void setCooperationList(Object cooperationList) {
        this.cooperationList = cooperationList;
    }

    public Object getMasterList() {
        return masterList;
    }

    public void setMasterList(Object masterList) {
        this.masterList = masterList;
    }

    public Object getEducationList() {
        return educationList;
    }

    public void setEducationList(Object educationList) {
        this.educationList = educationList;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this bean.
     */
    public List<News> getNewsModel() {
        return newsModel;
    }

    /**
     * Stores the given reference as is; a null argument leaves getNewsModel returning null.
     */
    public void setNewsModel(List<News> newsModel) {
        this.newsModel = newsModel;
    }
}
