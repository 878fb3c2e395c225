/*
 * Shows a message handed in through the "message" intent extra and closes the screen when the back
 * image is tapped, keeping no state beyond its views.
 */
package com.app.submitmyappidea.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.submitmyappidea.R;

public class ResultScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_screen);

        ImageView back = findViewById(R.id.back);
        TextView txtMessage = findViewById(R.id.txtMessage);
        // A missing extra yields null, which the TextView shows as empty text.
        txtMessage.setText(getIntent().getStringExtra("message"));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
