/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behavior.
 */
package webapp.xinlianpu.com.xinlianpu.utils.fileprovider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {

}
