// Stand-in for the unserved SnappySmoothScroller library: where a smooth scroll leaves the target item.
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    START,
    CENTER,
    END
}
