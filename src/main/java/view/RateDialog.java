/*
 * Builds a title-less dialog from dialog_rate, with setters that take string resource IDs for the
 * message and for the text of both buttons.
 */
package view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import talvatro.photoeditor.R;

/**
 * A dialog with a message and two buttons in the app font. Set up in the constructor, so the
 * texts and listeners may be set after show().
 */
public class RateDialog extends Dialog {
    private TextView messageText;
    private Button positiveButton, negativeButton;

    public RateDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView; Android throws if content is added
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        messageText = (TextView) findViewById(R.id.rateMessage);
        positiveButton = (Button) findViewById(R.id.ratePositive);
        negativeButton = (Button) findViewById(R.id.rateNegative);
    }

    public void setMessage(int messageId) {
        messageText.setText(messageId);
    }

    /**
     * The listener replaces any earlier one, and nothing here dismisses the dialog, so the
     * listener must dismiss it if that is wanted.
     */
    public void setPositiveButton(int textId, View.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setOnClickListener(listener);
    }
}
