/* Stand-in for the BGAQRCode library's ZXing scanner view (not served): see QRCodeView; no camera, no scans. */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Adds nothing to QRCodeView in this stub; the BGAQRCode ZXingView decodes camera frames with
 * ZXing.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
