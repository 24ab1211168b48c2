// Stand-in for Kongzue DialogV3's com.kongzue.dialog.interfaces.OnMenuItemClickListener: the item the user
// picked in a BottomMenu, its text and 0-based index.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
