package webapp.xinlianpu.com.xinlianpu.customview.photoviews;

/**
 * 图片旋转的监听器
 */

interface OnRotateListener {
    /**
     * @param degrees 角度
     * @param focusX  X轴
     * @param focusY  Y轴
     */
    void onRotate(float degrees, float focusX, float focusY);
}
