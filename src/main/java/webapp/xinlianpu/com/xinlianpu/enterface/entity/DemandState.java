/*
 * Pairs a demand state value with its display name as two Strings, set together by the constructor
 * and changeable later through setters.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

/**
 * 类描述：需求列表状态数据封装类
 *
 *
 */
public class DemandState {


    private String demandState;

    private String stateName;

    /**
     * There is no no-arg constructor, so every instance must be built with both values given.
     */
    public DemandState(String demandState, String stateName) {
        super();
        this.demandState = demandState;
        this.stateName = stateName;
    }

    public String getDemandState() {
        return demandState;
    }

    public void setDemandState(String demandState) {
        this.demandState = demandState;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
