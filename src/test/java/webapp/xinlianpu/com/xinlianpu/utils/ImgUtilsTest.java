/*
 * Fills a 40 x 40 pixel ARGB bitmap with red and checks that ImgUtils.saveImageToGallery returns
 * true for it under Robolectric's application context.
 */
package webapp.xinlianpu.com.xinlianpu.utils;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImgUtilsTest {

    @Test
    public void savesAPictureToTheGallery() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        assertTrue(ImgUtils.saveImageToGallery(context, bitmap));
    }
}
