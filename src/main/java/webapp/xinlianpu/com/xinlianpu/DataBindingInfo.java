/*
 * Declares an empty public class with no fields or methods.
 */
package webapp.xinlianpu.com.xinlianpu;

public class DataBindingInfo {

}
