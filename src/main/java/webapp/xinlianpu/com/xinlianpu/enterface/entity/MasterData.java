/*
 * Wraps one page of Master entries; the list is null until set, so callers check it before
 * iterating.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.util.List;

/**
 * One page of masters.
 */
public class MasterData {

    private List<Master> list;

    public List<Master> getList() {
        return list;
    }

    public void setList(List<Master> list) {
        this.list = list;
    }
}
