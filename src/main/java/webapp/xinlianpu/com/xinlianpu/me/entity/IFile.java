/*
 * Parcelable contract with returnType and four int constants numbered zero to three.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import android.os.Parcelable;

public interface IFile extends Parcelable {
    int TYPE_FOLDER = 0;
    int TYPE_FILE = 1;
    int TYPE_PROJECTFILE = 2;
    int TYPE_TASKFILE=3;
    int returnType();
}
