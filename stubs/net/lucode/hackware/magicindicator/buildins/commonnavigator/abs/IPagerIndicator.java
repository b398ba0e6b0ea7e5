// Stands in for MagicIndicator's IPagerIndicator (com.github.hackware1993:MagicIndicator), not served.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** The title views, laid out in the same box as the indicator. */
    void setTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
