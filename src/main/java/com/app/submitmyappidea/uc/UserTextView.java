/*
 * A TextView built from layout XML that adds no behaviour of its own.
 */
package com.app.submitmyappidea.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class UserTextView extends TextView {

    public UserTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
