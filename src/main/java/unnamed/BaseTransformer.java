/*
 * Page transformer base that forwards every transformPage call to onTransform, so subclasses
 * implement only the animation for the page's offset.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画基类
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}
