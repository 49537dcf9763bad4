/*
 * Builder collects the texts and listeners, and create inflates the dialog_custom_edit layout,
 * fills the title and edit field, and binds each button. getContent returns typed text only after
 * create, since it reads the edit field that create stores in the builder. A button whose label
 * was never set is hidden.
 */
package cn.melnetra.android.teacher.mark;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;

/**
 * A dialog of a message, a line of text to edit (set beforehand with setContent, read back with
 * getContent) and a confirm and a cancel button. Each button hands the dialog to its listener,
 * which dismisses it when it should close.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Every dialog gets the CustomDialogTheme style.
        super(context, R.style.CustomDialogTheme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String content;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Null until create runs; afterwards the edit field of the most recently created dialog.
         */
        private EditText contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** The text as typed, once the dialog is created; before, the text set with setContent. */
        public String getContent() {
            return contentView == null ? content : contentView.getText().toString();
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and view from the same fields, so calling it twice leaves
         * getContent reading the second dialog's field.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            View view = View.inflate(context, R.layout.dialog_custom_edit, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(message);
            contentView = (EditText) view.findViewById(R.id.et_content);
            // A null content leaves the field empty, as TextView shows null text as empty.
            contentView.setText(content);
            bind((TextView) view.findViewById(R.id.btn_positive), positiveText, positiveListener, dialog,
                    DialogInterface.BUTTON_POSITIVE);
            bind((TextView) view.findViewById(R.id.btn_negative), negativeText, negativeListener, dialog,
                    DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        private void bind(TextView button, String text, final DialogInterface.OnClickListener listener,
                          final CustomDialog dialog, final int which) {
            // Without a label the button is GONE, taking no space, and any listener given with it
            // is ignored.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the button do nothing; nothing here dismisses the
                    // dialog, so it stays open.
                    if (listener != null) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, letting one listener serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
