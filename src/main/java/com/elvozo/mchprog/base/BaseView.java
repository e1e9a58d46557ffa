/*
 * A marker interface with no methods; the base activities and fragments implement it so
 * ActivityModule can hold them.
 */
package com.elvozo.mchprog.base;

public interface BaseView {
}
