// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.picker.widget.configure;

/** Which parts of a time the picker asks for: DATE is year, month and day. */
public enum TimePickerType {
    DATE,
    /** year, month, day, hour, minute and second */
    ALL
}
