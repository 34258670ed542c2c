package com.evronia.sport.widget.dialog;

import android.content.Context;

import java.util.Arrays;

/**
 * Identity document picker: "身份证" (card type 1) or "护照" (card type 2), starting on the
 * identity card; getValue returns the displayed text.
 */
public class IdCardTypePicker extends StringWheelPicker {

    public IdCardTypePicker(Context context) {
        // The list order follows the card types: index 0 is type 1 and index 1 is type 2.
        super(context, Arrays.asList("身份证", "护照"), 0);
        setTitle("证件类型");
    }
}
