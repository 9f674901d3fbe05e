// Stand-in for SeparatedEditText: a plain EditText (the layout sets its length and input type).
package com.kenny.separatededittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatedEditText extends EditText {

    public SeparatedEditText(Context context) {
        super(context);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
