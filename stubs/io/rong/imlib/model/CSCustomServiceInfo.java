/* Stand-in for the IM kit (not served): what the user tells customer service about themselves. */
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    /**
     * Only the nickname is kept; the kit's builder also takes the user id, name and other profile
     * fields, which this stub has no methods for.
     */
    public static class Builder {
        private String nickName;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            CSCustomServiceInfo info = new CSCustomServiceInfo();
            info.nickName = nickName;
            return info;
        }
    }
}
