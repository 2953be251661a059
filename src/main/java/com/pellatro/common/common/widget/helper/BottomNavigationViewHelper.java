/*
 * Stops a BottomNavigationView from using shifting mode. It sets the menu view's private
 * isShifting field by reflection, then turns shifting off on each item.
 */
package com.pellatro.common.common.widget.helper;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftMode = menuView.getClass().getDeclaredField("isShifting");
            shiftMode.setAccessible(true);
            // Access is restored right after the write, so the reflective change stays limited to
            // this one assignment.
            shiftMode.setBoolean(menuView, false);
            shiftMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // Re-applying each item's checked state makes it redraw in the non-shifting
                // layout.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {

        }
    }
}
