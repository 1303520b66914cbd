/*
 * Contact helpers built on the Android contacts provider and intents. getContact reads every phone
 * row and returns a map from normalized 11-digit numbers beginning with 1 to display names.
 * getPhoneContacts walks the contacts table, fetches each contact's data rows by contact id, and
 * writes their phone, email and name values only to the log. makePhoneCall and insertContact only
 * build and start intents.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

import webapp.xinlianpu.com.xinlianpu.http.utils.LogUtils;

public class PhoneUtils {
    /**
     * 获取联系人
     */
    public static Map<String, String> getContact(Context context) {
        // Keys are the normalized numbers, so when two rows give the same number, the later row's
        // name replaces the earlier one.
        Map<String, String> map = new HashMap<>();
        // Any exception, such as a SecurityException from query when contacts permission is
        // missing, is swallowed, and the entries collected up to that point are returned.
        try {
            String[] PHONE_CONTACTS = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};
            Cursor cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PHONE_CONTACTS, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Spaces and hyphens are removed first, so "+86 138-0000-0000" becomes
                    // "+8613800000000".
                    String Phone = cursor.getString(
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            .replace(" ", "").replace("-", "");
                    // The length check comes before the substring calls, so they cannot run past
                    // the end, and shorter numbers are skipped.
                    if (Phone.length() >= 11) {
                        // "+8613800000000" (14 characters) loses "+86" and becomes "13800000000",
                        // and "8613800000000" loses "86" in the next check. The two checks run in
                        // this order, so a "+86" value is checked again for a leading "86" after
                        // the first strip.
                        if (Phone.substring(0, 3).equals("+86")) {
                            Phone = Phone.substring(3, Phone.length());
                        }
                        if (Phone.substring(0, 2).equals("86")) {
                            Phone = Phone.substring(2, Phone.length());
                        }
                        // Only values that end up as exactly 11 characters starting with "1" are
                        // kept. The name is read only for those rows.
                        if (Phone.length() == 11 && Phone.substring(0, 1).equals("1")) {
                            String Name = cursor.getString(
                                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            map.put(Phone, Name);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
        }

        LogUtils.e("phone", map.toString());
        return map;
    }

    public static void getPhoneContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        //联系人的Uri
        Uri contactsUri = Uri.parse("content://com.android.contacts/contacts");
        //数据的Uri
        Uri phoneUri = Uri.parse("content://com.android.contacts/data");
        //首先从contacts表中把所有联系人的ID找到

        Cursor cursor = resolver.query(contactsUri, new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);

        // The contacts table is queried only for its id and display name columns, and getString(0)
        // and getString(1) below depend on that column order.
        if (cursor != null && cursor.getCount() > 0) {

            StringBuilder sb = new StringBuilder();
            while (cursor.moveToNext()) {
                // Two newlines separate each contact's block in the logged text.
                sb.append("\n\n");
                //读取contact_id
                String contact_id = cursor.getString(0);
                //获取姓名
                String username = cursor.getString(1);
                //获取该联系人的数据
                Cursor phoneCursor = resolver.query(phoneUri, new String[] {
                                ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.NUMBER },
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contact_id},
                        null);
                // Each contact can have many data rows, so all of them are read and labeled by
                // their MIME type.
                if (phoneCursor != null && phoneCursor.getCount() > 0) {
                    //循环遍历手机号，邮箱，姓名的字段，可能不止一个
                    while (phoneCursor.moveToNext()) {
                        String type = phoneCursor.getString(0);
                        String data1 = phoneCursor.getString(1);
                        // These strings match the item types for phone, email and structured name
                        // rows, and rows of any other type add nothing.
                        if ("vnd.android.cursor.item/phone_v2".equals(type)) {//手机
                            sb.append("\u624b\u673a\u53f7\uff1a" + data1 + ",");
                        } else if ("vnd.android.cursor.item/email_v2".equals(type)) {//邮箱
                            sb.append("\u90ae\u7bb1\uff1a" + data1 + ",");
                        } else if ("vnd.android.cursor.item/name".equals(type)) {//姓名
                            sb.append("\u59d3\u540d\uff1a" + data1);
                        }
                    }
                }
                // The inner cursor is closed on every pass of the outer loop, even when it had no
                // rows.
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
            cursor.close();
            LogUtils.e("phone", sb.toString());
        }

    }


    /**
     * 拨打电话
     */
    public static void makePhoneCall(Context context, String number) {
        // ACTION_CALL starts the call straight away without showing the dialer, so it needs the
        // CALL_PHONE permission. The number is not encoded, so "12345" becomes "tel:12345".
        Intent phoneIntent = new Intent();
        phoneIntent.setData(Uri.parse("tel:" + number));
        phoneIntent.setAction(Intent.ACTION_CALL);
        context.startActivity(phoneIntent);

    }


    public static void insertContact(Context context, String number, String name) {
        // Opens the system screen for a new contact with the name and phone fields filled in, and
        // the user saves it there.
        Intent intent = new Intent(Intent.ACTION_INSERT, Uri
                .withAppendedPath(Uri.parse("content://com.android.contacts"),
                        "contacts"));

        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");

        // 设置姓名和手机号
        intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME,
                name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        context.startActivity(intent);
    }
}
