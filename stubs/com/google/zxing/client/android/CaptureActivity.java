// Stand-in for zxing's scan screen. There is no camera: the text in the starting intent's extra
// "SCAN_RESULT" is returned under the same extra with RESULT_OK; without it the scan is cancelled.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("SCAN_RESULT");
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
