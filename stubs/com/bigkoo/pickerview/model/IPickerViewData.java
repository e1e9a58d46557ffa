// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.model;

/** An option that names itself; other options show their toString(). */
public interface IPickerViewData {

    String getPickerViewText();
}
