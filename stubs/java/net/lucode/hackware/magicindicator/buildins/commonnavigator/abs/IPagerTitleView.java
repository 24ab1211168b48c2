// Stand-in for MagicIndicator's IPagerTitleView: a tab title told when it is selected and how far it
// has entered (page scrolling towards it) or left (scrolling away); fractions run 0..1.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent);

    void onLeave(int index, int totalCount, float leavePercent);
}
