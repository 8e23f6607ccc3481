/*
 * Holds the selected navigation position in a process-wide static field, starting at 0, which
 * CityItemAdapter compares against on every bind.
 */
package com.galteno.yss.launcher.adapter;

public class SelectedNavItem {
    public static final int TODO = 0;//第一个子项
    public static final int DATEEVENT = 1;//第二个子项
    private static int selectedNavItem = TODO;
    public static int getSelectedNavItem() {
        return selectedNavItem;
    }

    public static void setSelectedNavItem(int selectedNavItem) {
        SelectedNavItem.selectedNavItem = selectedNavItem;
    }

}
