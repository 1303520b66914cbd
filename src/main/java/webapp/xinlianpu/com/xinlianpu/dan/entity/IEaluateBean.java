/*
 * Empty Serializable type that IEaluateCategory holds as its data.
 */
package webapp.xinlianpu.com.xinlianpu.dan.entity;

import java.io.Serializable;

public class IEaluateBean implements Serializable {
}
