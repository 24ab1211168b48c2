// Stand-in for MagicIndicator's IPagerIndicator: the view drawn over the row of titles that marks the
// current page, position plus the scroll offset towards the next one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
