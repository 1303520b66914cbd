/*
 * Wraps an activity's order list two levels deep: orderData holds a list of OrderItem. OrderItem
 * is Parcelable, so one order can be put in an Intent or Bundle and rebuilt on the other side,
 * with its fields written and read in one fixed order. The two outer classes are plain holders and
 * do not implement Parcelable.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The orders of an activity.
 */
public class CourseOrderData {

    private OrderDataBean orderData;

    public OrderDataBean getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderDataBean orderData) {
        this.orderData = orderData;
    }

    public static class OrderDataBean {

        /**
         * Null until set, which is a different value from an empty list.
         */
        private List<OrderItem> list;

        public List<OrderItem> getList() {
            return list;
        }

        public void setList(List<OrderItem> list) {
            this.list = list;
        }

        /**
         * An order: number, state, buyer, times (ms).
         */
        public static class OrderItem implements Parcelable {

            private String orderNumber;
            private int orderStatus;
            private String nick;
            private String portraitUrl;
            private String telephone;
            private long createTime;
            private long payTime;

            /**
             * Reads fields in exactly the order writeToParcel writes them: a string, an int, three
             * strings, then two longs. A Parcel has no field names, so reordering or adding a
             * field on one side only shifts every later value. This is the only constructor, so
             * outside a Parcel an OrderItem can't be made with new.
             */
            protected OrderItem(Parcel in) {
                orderNumber = in.readString();
                orderStatus = in.readInt();
                nick = in.readString();
                portraitUrl = in.readString();
                telephone = in.readString();
                createTime = in.readLong();
                payTime = in.readLong();
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public void setPortraitUrl(String portraitUrl) {
                this.portraitUrl = portraitUrl;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getPayTime() {
                return payTime;
            }

            public void setPayTime(long payTime) {
                this.payTime = payTime;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Mirror of the Parcel constructor; keep the two sequences aligned field for
                // field.
                dest.writeString(orderNumber);
                dest.writeInt(orderStatus);
                dest.writeString(nick);
                dest.writeString(portraitUrl);
                dest.writeString(telephone);
                dest.writeLong(createTime);
                dest.writeLong(payTime);
            }

            @Override
            public int describeContents() {
                // 0 because no field holds a file descriptor.
                return 0;
            }

            /**
             * Android looks up this public static final field by name to rebuild OrderItem objects
             * and arrays from a Parcel.
             */
            public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
                @Override
                public OrderItem createFromParcel(Parcel in) {
                    return new OrderItem(in);
                }

                @Override
                public OrderItem[] newArray(int size) {
                    // Only allocates the array; every slot starts null.
                    return new OrderItem[size];
                }
            };
        }
    }
}
