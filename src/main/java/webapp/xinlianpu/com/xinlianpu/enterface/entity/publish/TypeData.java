/*
 * Innermost layer, reached as TypeBean.selectDanDict.data.selectDanDict; the list stays null until
 * set, so a read must allow for null.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.publish;

import java.util.List;
import webapp.xinlianpu.com.xinlianpu.registve.model.Category;

/**
 * The dictionary entries.
 */
public class TypeData {

    private List<Category> selectDanDict;

    public List<Category> getSelectDanDict() {
        return selectDanDict;
    }

    public void setSelectDanDict(List<Category> selectDanDict) {
        this.selectDanDict = selectDanDict;
    }
}
