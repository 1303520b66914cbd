/*
 * Fixed row model built in one constructor call from id, title, icon and a count. The setters let
 * any of the four change after construction.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.entity;

/**
 * A fixed menu row shown above the contact list (new friends, colleagues, other teams).
 */
public class MenuEntity {

    private int menuId;
    private String menuTitle;
    private int menuIconRes;
    /**
     * Plain int count; it is 0 only when the constructor is given 0.
     */
    private int friendNumber;

    /**
     * Takes all four values at once; there is no empty constructor.
     */
    public MenuEntity(int menuId, String menuTitle, int menuIconRes, int friendNumber) {
        this.menuId = menuId;
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
        this.friendNumber = friendNumber;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
    }

    public int getFriendNumber() {
        return friendNumber;
    }

    public void setFriendNumber(int friendNumber) {
        this.friendNumber = friendNumber;
    }
}
