/*
 * Rotates each page about its vertical axis by up to 30 degrees as it moves off center. It also
 * shifts the page sideways to offset the horizontal shrink caused by that 3D rotation.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;

//绕Y轴轮播滚动转场效果
public class RotateYPageTransformer extends BaseTransformer {
    /**
     * Static scratch objects shared by every instance, so computeTranslation must run on only one
     * thread at a time.
     */
    private static final Matrix matrix = new Matrix();
    private static final Camera camera = new Camera();
    private static final float[] points = new float[2];

    @Override
    protected void onTransform(final View page, final float position) {
        // Pages left of center tilt positive and pages on the right tilt negative; for example,
        // position -0.5 gives 15 degrees and position 1 gives -30.
        final float rotation = (position < 0 ? 30f : -30f) * Math.abs(position);
        page.setTranslationX(computeTranslation(rotation,page.getWidth(),page.getHeight()));
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0f);
        page.setRotationY(rotation);
    }

    protected static final float computeTranslation(final float rotation,final int width,final int height) {
        matrix.reset();
        camera.save();
        camera.rotateY(Math.abs(rotation));
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-width * 0.5f, -height * 0.5f);
        matrix.postTranslate(width * 0.5f, height * 0.5f);
        points[0] = width;
        points[1] = height;
        matrix.mapPoints(points);
        // Maps the bottom-right corner through the centered rotation and returns how far its x
        // moved inward, signed by the rotation; a rotation of 0 returns 0.
        return (rotation > 0 ? 1.0f : -1.0f) * (width - points[0]);
    }
}
