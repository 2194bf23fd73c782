/*
 * Turns typed text into a bitmap for the editor. On Done, blank input only shows a toast and keeps
 * the screen open. Otherwise the text is drawn in white at size 60 into a bitmap sized to fit it,
 * stored in the static finalBitmapText, and the screen finishes with RESULT_OK. Leaving with back
 * sets no OK result, so the editor adds nothing.
 */
package com.cydevia.makemeold;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class mmo_TextDemosActivity extends AppCompatActivity {
    // The typed text drawn into a bitmap, read by the editor on RESULT_OK
    public static Bitmap finalBitmapText;
    EditText edtText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demos);
        edtText = findViewById(R.id.edt_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtText.getText().toString();
                // trim makes a string of only spaces count as empty, which is the case the
                // single-space test checks.
                if (text.trim().isEmpty()) {
                    Toast.makeText(mmo_TextDemosActivity.this, R.string.empty_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(60);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // The width is the text's measured advance and the height is the span from ascent
                // to descent, each rounded up. Because ascent is negative, an ascent of -56 and a
                // descent of 15 give a height of 71.
                finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // The baseline is placed at -ascent so that the tallest glyphs start at the top
                // edge instead of being cut off above it.
                new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
