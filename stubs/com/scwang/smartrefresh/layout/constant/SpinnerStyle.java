// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled; Translate: it moves with the content. */
public enum SpinnerStyle {
    Translate
}
