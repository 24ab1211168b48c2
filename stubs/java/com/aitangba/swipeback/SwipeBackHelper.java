// Stand-in for SwipeBack's com.aitangba.swipeback.SwipeBackHelper. The app keeps a field of this type that is
// never assigned, so no swipe gesture exists and there is nothing to finish.
package com.aitangba.swipeback;

public class SwipeBackHelper {
    public void finishSwipeImmediately() {
    }
}
