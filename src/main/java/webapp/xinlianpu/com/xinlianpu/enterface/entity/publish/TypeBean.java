/*
 * Outermost layer: selectDanDict holds a ResultData, whose data holds a TypeData, whose own
 * selectDanDict is the Category list.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.publish;

/**
 * Dictionary answer (demand types or industries).
 */
public class TypeBean {

    private ResultData selectDanDict;

    public ResultData getSelectDanDict() {
        return selectDanDict;
    }

    public void setSelectDanDict(ResultData selectDanDict) {
        this.selectDanDict = selectDanDict;
    }
}
