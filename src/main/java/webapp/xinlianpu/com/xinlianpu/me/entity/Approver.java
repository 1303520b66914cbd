/*
 * Adds a selected flag to the CompanyUser record; it starts false on every new instance and
 * changes only through setSelected.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;

/**
 * A project approver of an organisation; selected marks it for removal.
 */
public class Approver extends CompanyUser {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
