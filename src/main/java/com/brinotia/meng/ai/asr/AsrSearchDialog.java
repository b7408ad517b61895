/*
 * Title-less dialog whose onCreate inflates dialog_asr_search; callers then put text into its
 * tv_asr_keywords view through setMessage.
 */
package com.brinotia.meng.ai.asr;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brinotia.meng.R;

public class AsrSearchDialog extends Dialog {
    protected Activity activity = null;
    private String message = null;

    public AsrSearchDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_asr_search);
    }

    /**
     * Looks the view up on each call; the null check turns a call that finds no such view into a
     * no-op instead of a crash.
     */
    public void setMessage(String text) {
        TextView tvMessage = (TextView)findViewById(R.id.tv_asr_keywords);
        if (tvMessage != null) {
            tvMessage.setText(text);
        }
    }

}
