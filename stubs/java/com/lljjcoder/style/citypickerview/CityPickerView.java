// Stand-in for CityPickerView's com.lljjcoder.style.citypickerview.CityPickerView. The app only creates it
// and calls init (which preloads the picker's city data); it never shows it, so nothing is loaded here.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

public class CityPickerView {
    public void init(Context context) {
    }
}
