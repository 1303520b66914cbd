/*
 * Arrays of permission names, each passed whole when one feature asks for access.
 */
package webapp.xinlianpu.com.xinlianpu.constant;

import android.Manifest;

/**
 * Permission groups asked for together through EasyPermissions.
 */
public class PermissionConstant {

    /**
     * Single permissions are still arrays, so every group passes to the varargs request call in
     * the same way.
     */
    public static final String[] CALL = {Manifest.permission.CALL_PHONE};

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** Reading the phone book and adding a friend to it. */
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * Read-only part of CONTACTS, for features that only read the phone book.
     */
    public static final String[] READ_CONTACTS = {Manifest.permission.READ_CONTACTS};

    public static final String[] READ_PHONE_STATES = {Manifest.permission.READ_PHONE_STATE};

    /** Sharing saves the shared image to storage first. */
    public static final String[] SHARE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Same two permissions as SHARE, in the same order.
     */
    public static final String[] WRITE_FILE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
}
