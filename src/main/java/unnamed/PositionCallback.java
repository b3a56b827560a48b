package unnamed;

import com.youth.banner.listener.OnBannerListener;

public interface PositionCallback extends OnBannerListener {
    
    void accept(int position);

    @Override
    default void OnBannerClick(int position) {
        accept(position);
    }
}
