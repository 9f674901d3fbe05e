// Stand-in for Android-PickerView's IPickerViewData: an option that gives the text its wheel shows
// (other options show their toString()).
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
