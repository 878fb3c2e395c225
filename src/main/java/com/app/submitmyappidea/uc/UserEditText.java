/*
 * A plain EditText that adds only the constructor used when inflating from XML, with no behaviour
 * of its own.
 */
package com.app.submitmyappidea.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class UserEditText extends EditText {

    public UserEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
