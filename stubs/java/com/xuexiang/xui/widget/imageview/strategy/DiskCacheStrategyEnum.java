// Stand-in for XUI (com.xuexiang.xui), which no registry serves: only the members this app calls.
package com.xuexiang.xui.widget.imageview.strategy;

/**
 * Disk caching of a load: ALL keeps source and decoded images, RESOURCE only the decoded one.
 */
public enum DiskCacheStrategyEnum {
    ALL,
    RESOURCE
}
