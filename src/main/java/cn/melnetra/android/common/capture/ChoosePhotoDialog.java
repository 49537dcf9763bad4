/*
 * A bottom-anchored, full-width dialog offers take-photo and choose-photo actions, plus an
 * optional title, a message or custom content, and two optional buttons. Callers configure a
 * Builder, then call create(), which inflates dialog_normal_layout, wires each view to the
 * Builder's state and returns the dialog without showing it. The take and choose listeners are
 * looked up when a row is tapped, so they can still be set after create(). Title, message, content
 * and button settings are read only once, during create(). onCreate then stretches the window to
 * the screen width and pins it to the bottom.
 */
package cn.melnetra.android.common.capture;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.R;

public class ChoosePhotoDialog extends Dialog {
    public ChoosePhotoDialog(Context context) {
        super(context);
    }

    public ChoosePhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Protected, so only subclasses and classes in this package can build a dialog with its own
     * cancelable flag and cancel listener; Builder uses the themed constructor instead.
     */
    protected ChoosePhotoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity plus zero decor padding make the panel sit flush against the bottom edge
        // with no inset.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Screen width is read from the window manager's default display and copied into the
        // window attributes; height is left as it was.
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参值

        p.width = d.getWidth();    //宽度设置为屏幕宽度

        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Collects settings in fields; no dialog exists until create(), and each create() call builds
     * a new dialog from the current values.
     */
    public static class Builder {

        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener
                positiveButtonClickListener;
        private DialogInterface.OnClickListener
                negativeButtonClickListener;
        /**
         * These two fields are read on every tap, not at create(), so replacing either listener
         * changes dialogs this Builder has already created; null makes the tap do nothing.
         */
        public OnTakePhotoOnClickListener takePhotoOnclickListener;
        public OnChoosePhotoClickListener choosePhotoClickListener;

        /**
         * Returns void, unlike the other setters, so it cannot be chained after the constructor or
         * the other setters.
         */
        public void setTakePhotoOnclickListener(OnTakePhotoOnClickListener takePhotoOnclickListener) {
            this.takePhotoOnclickListener = takePhotoOnclickListener;
        }

        public void setChoosePhotoClickListener(OnChoosePhotoClickListener choosePhotoClickListener) {
            this.choosePhotoClickListener = choosePhotoClickListener;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            // Used only when no message is set; create() then clears ll_content and adds this view
            // with both dimensions filling the parent.
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button text and its listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * Set the negative button text and its listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom Dialog
         */

        public ChoosePhotoDialog create() {
            // The layout is inflated with no parent view and takes its layout params from the
            // addContentView call below.
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ChoosePhotoDialog dialog = new ChoosePhotoDialog(context,
                    R.style.Dialog);
            final View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            // The layout is attached here with full width and wrapped height, then passed to
            // setContentView again as the last step of create().
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both photo rows must exist in the layout, since the result of findViewById is used
            // without a null check.
            TextView tvTakePhoto= (TextView) layout.findViewById(R.id.tv_take_photo);
            tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (takePhotoOnclickListener!=null){
                        takePhotoOnclickListener.onTakePhoto();
                    }

                }

            });
            TextView tv_choose_photo= (TextView) layout.findViewById(R.id.tv_choose_photo);
            tv_choose_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (choosePhotoClickListener!=null){
                        choosePhotoClickListener.onChoosePhoto();
                    }
                }

            });
            // set the dialog title
            if (title!=null){
                ((TextView)layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
                ((TextView)layout.findViewById(R.id.title)).setText(title);
            }

            // set the confirm button
            if (positiveButtonText != null) {

                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // With text but no listener the button is shown but inert; nothing in create()
                // dismisses the dialog, so a listener has to do that itself.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Passing BUTTON_POSITIVE with the dialog lets one shared
                                    // DialogInterface.OnClickListener tell which button fired.
                                    positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                                }

                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {

                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                // Same rules as the positive button: null text hides it, a null listener leaves it
                // inert, and the listener receives BUTTON_NEGATIVE.
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                                }

                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.ll_content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.ll_content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            // The returned dialog is not shown yet; onCreate runs when the caller shows it.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Fired with no arguments on each tap of the take-photo row.
         */
        public interface OnTakePhotoOnClickListener {
            void onTakePhoto();
        }

        /**
         * Fired with no arguments on each tap of the choose-photo row.
         */
        public interface OnChoosePhotoClickListener {
            void onChoosePhoto();
        }
    }
}
