/*
 * Holds three lists of the same member type, one per permission level. The same person can appear
 * in more than one list, and nothing here keeps the lists apart or free of duplicates. Only the
 * nested PermissionMember is Parcelable, so single members or lists of them can pass between
 * Android components, but the outer object cannot. A member is written and read as four strings
 * followed by one byte, in a fixed order.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Who may manage, edit and view a folder.
 */
public class FilePermissionData {

    /**
     * Each list is null until set; check for null before iterating.
     */
    private List<PermissionMember> manage;
    private List<PermissionMember> edit;
    private List<PermissionMember> view;

    public List<PermissionMember> getManage() {
        return manage;
    }

    public void setManage(List<PermissionMember> manage) {
        this.manage = manage;
    }

    public List<PermissionMember> getEdit() {
        return edit;
    }

    public void setEdit(List<PermissionMember> edit) {
        this.edit = edit;
    }

    public List<PermissionMember> getView() {
        return view;
    }

    public void setView(List<PermissionMember> view) {
        this.view = view;
    }

    /**
     * A person or organisation holding a folder permission; check marks it in a picker.
     */
    public static class PermissionMember implements Parcelable {

        private String id;
        private String name;
        private String portraitAllUrl;
        /**
         * A String code, compared as text.
         */
        private String sourceType;
        /**
         * Parcelled with the other fields, so a checked state survives being passed to another
         * component.
         */
        private boolean check;

        /**
         * The only constructor is protected and takes a Parcel, so code outside this package and
         * its subclasses gets members through CREATOR.
         */
        protected PermissionMember(Parcel in) {
            id = in.readString();
            name = in.readString();
            portraitAllUrl = in.readString();
            sourceType = in.readString();
            // The flag is stored as one byte, and any nonzero byte reads back as true.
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

        public String getPortraitAllUrl() {
            return portraitAllUrl;
        }

        public void setPortraitAllUrl(String portraitAllUrl) {
            this.portraitAllUrl = portraitAllUrl;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the constructor: id, name, portraitAllUrl, sourceType, then the
            // check byte.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(portraitAllUrl);
            dest.writeString(sourceType);
            // Writes 1 for true and 0 for false, the pair the constructor's != 0 test expects.
            dest.writeByte((byte) (check ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds members through the protected constructor; newArray returns an array of nulls
         * of the size requested.
         */
        public static final Creator<PermissionMember> CREATOR = new Creator<PermissionMember>() {
            @Override
            public PermissionMember createFromParcel(Parcel in) {
                return new PermissionMember(in);
            }

            @Override
            public PermissionMember[] newArray(int size) {
                return new PermissionMember[size];
            }
        };
    }
}
