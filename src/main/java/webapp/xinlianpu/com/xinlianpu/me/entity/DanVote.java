/*
 * Plain holder for one vote's settings and metadata: linked product and intention ids, title and
 * description, option and counting settings, deadline, anonymity flag and create and update
 * details. Every field has only a setter and a getter, with no validation, derivation or defaults
 * beyond Java's own, which are null for the Strings and 0 for the long and int fields. Unlike
 * DanVoteDetail, it does not implement Parcelable.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

public class DanVote {

    private String id;
    private String productId;
    private String cooperationIntentionId;
    private String productNo;
    private String title;
    private String description;
    /**
     * optionType and optionContent are opaque Strings; nothing here splits optionContent into
     * separate options.
     */
    private String optionType;
    private String optionContent;
    /**
     * countingMethod, countingRules and countingRulesFormula are stored as text only; no code here
     * evaluates the formula or applies it to countingRuleValue.
     */
    private String countingMethod;
    private String countingRules;
    private String countingRulesFormula;
    /**
     * Reads 0 when never set, which a caller cannot tell apart from an explicit 0.
     */
    private int countingRuleValue;
    private String scopePersonnel;
    /**
     * deadline, createTime and updateTime are longs with no unit fixed here, and they read 0 until
     * set.
     */
    private long deadline;
    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    private String whetherAnonymous;
    /**
     * The getter and setter below use this exact spelling, so any rename must change all three
     * together.
     */
    private String lnitiatorName;
    private String voteNo;
    private long createTime;
    private String createUser;
    private long updateTime;
    /**
     * state is an int whose codes are not defined here; it reads 0 until set.
     */
    private int state;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setCooperationIntentionId(String cooperationIntentionId) {
        this.cooperationIntentionId = cooperationIntentionId;
    }

    public String getCooperationIntentionId() {
        return cooperationIntentionId;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setCountingMethod(String countingMethod) {
        this.countingMethod = countingMethod;
    }

    public String getCountingMethod() {
        return countingMethod;
    }

    public void setCountingRules(String countingRules) {
        this.countingRules = countingRules;
    }

    public String getCountingRules() {
        return countingRules;
    }

    public void setCountingRulesFormula(String countingRulesFormula) {
        this.countingRulesFormula = countingRulesFormula;
    }

    public String getCountingRulesFormula() {
        return countingRulesFormula;
    }

    public void setCountingRuleValue(int countingRuleValue) {
        this.countingRuleValue = countingRuleValue;
    }

    public int getCountingRuleValue() {
        return countingRuleValue;
    }

    public void setScopePersonnel(String scopePersonnel) {
        this.scopePersonnel = scopePersonnel;
    }

    public String getScopePersonnel() {
        return scopePersonnel;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setWhetherAnonymous(String whetherAnonymous) {
        this.whetherAnonymous = whetherAnonymous;
    }

    public String getWhetherAnonymous() {
        return whetherAnonymous;
    }

    public void setLnitiatorName(String lnitiatorName) {
        this.lnitiatorName = lnitiatorName;
    }

    public String getLnitiatorName() {
        return lnitiatorName;
    }

    public void setVoteNo(String voteNo) {
        this.voteNo = voteNo;
    }

    public String getVoteNo() {
        return voteNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
