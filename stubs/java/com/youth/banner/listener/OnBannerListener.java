// Stand-in for the youth banner library (com.youth.banner 1.4): told which banner page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
