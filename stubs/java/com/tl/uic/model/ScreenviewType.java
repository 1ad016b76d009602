// Stand-in for the unserved IBM/Acoustic Tealeaf SDK: the kind of a logged screen view.
package com.tl.uic.model;

public enum ScreenviewType {
    LOAD, UNLOAD, VISIT
}
