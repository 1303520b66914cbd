/*
 * Carries an authentication choice (subject type, platform level, certificate kind, user state,
 * company name and verified flag) and passes it between Android components as a Parcelable.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthTypeBean implements Parcelable {
    //类型 选择机构还是个人认证
    private int type;//1是集团 2是机构 3个人
    //机构类型 总平台 分平台
    private int authType;//1平台  2 子平台
    //认证类型
    private int certificationType;//1 营业执照 2 事业单位证书 3 证照认证 4.对公认证
    //1为禁用，2为审核通过 3 为审核中，4为审核未通过 5 为未通过   用户状态
    private String userState;
    // 该字段为认证企业名称
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    //1 为未认证 2已认证
    private int isVerified;


    /**
     * Takes authType before type, the reverse of the field order, so callers must pass the
     * platform level first. companyName stays null and isVerified stays 0 until their setters are
     * called.
     */
    public AuthTypeBean(int authType, int type, int certificationType, String userState) {
        this.type = type;
        this.authType = authType;
        this.certificationType = certificationType;
        this.userState = userState;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: type, authType,
     * certificationType, companyName, userState, isVerified. Adding or reordering a field in one
     * method without the other shifts every later value.
     */
    protected AuthTypeBean(Parcel in) {
        type = in.readInt();
        authType = in.readInt();
        certificationType = in.readInt();
        companyName = in.readString();
        userState = in.readString();
        isVerified=in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<AuthTypeBean> CREATOR = new Creator<AuthTypeBean>() {
        @Override
        public AuthTypeBean createFromParcel(Parcel in) {
            return new AuthTypeBean(in);
        }

        @Override
        public AuthTypeBean[] newArray(int size) {
            return new AuthTypeBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(int certificationType) {
        this.certificationType = certificationType;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(authType);
        dest.writeInt(certificationType);
        // Parcel.writeString accepts null, so an unset companyName or userState is read back as
        // null.
        dest.writeString(companyName);
        dest.writeString(userState);
        dest.writeInt(isVerified);
    }
}
