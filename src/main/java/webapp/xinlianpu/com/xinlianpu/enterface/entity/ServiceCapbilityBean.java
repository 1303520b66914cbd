/*
 * Models a two-level expandable list: each group carries name, nameEn, an open flag and its
 * ChildServiceBean entries, and each child has its own check flag. Only the child type is
 * Parcelable, so single services can be passed between Android components while a whole group
 * cannot. The open and check flags are independent plain state: collapsing a group does not clear
 * its children's checks, and nothing here limits how many children are checked.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A service capability group with its child services; open tells whether the group is expanded.
 */
public class ServiceCapbilityBean {

    private String name;
    private String nameEn;
    /**
     * False for a new group, so groups start collapsed until setOpen(true) is called.
     */
    private boolean open;
    /**
     * Null until set, so a group that was never filled must be checked before iterating its
     * children.
     */
    private List<ChildServiceBean> childService;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<ChildServiceBean> getChildService() {
        return childService;
    }

    public void setChildService(List<ChildServiceBean> childService) {
        this.childService = childService;
    }

    /**
     * A service capability; check marks it selected.
     */
    public static class ChildServiceBean implements Parcelable {

        private String id;
        private String name;
        private String nameEn;
        private boolean check;

        /**
         * No-arg constructor for building entries by hand; check starts false.
         */
        public ChildServiceBean() {
        }

        /**
         * Reads in the same order writeToParcel writes: three strings, then one byte for check.
         */
        protected ChildServiceBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            nameEn = in.readString();
            // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
            check = in.readByte() != 0;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(nameEn);
            // The flag travels as a byte: true becomes 1 and false 0, which the Parcel constructor
            // turns back with != 0.
            dest.writeByte((byte) (check ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay public static final and named CREATOR for Android to rebuild a
         * ChildServiceBean from a Parcel.
         */
        public static final Creator<ChildServiceBean> CREATOR = new Creator<ChildServiceBean>() {
            @Override
            public ChildServiceBean createFromParcel(Parcel in) {
                return new ChildServiceBean(in);
            }

            @Override
            public ChildServiceBean[] newArray(int size) {
                return new ChildServiceBean[size];
            }
        };
    }
}
