// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to the listeners; SmartRefreshLayout implements it. */
public interface RefreshLayout {
}
