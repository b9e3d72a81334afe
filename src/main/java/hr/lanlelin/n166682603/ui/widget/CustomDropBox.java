/*
 * A TextView that opens a single-choice dialog of its items when clicked and reports the chosen
 * position. setItems must come before a click because the dialog is built from mItems. The picked
 * index is kept, so the next dialog opens with it checked.
 */
package hr.lanlelin.n166682603.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A label that, when clicked, lists its items to pick one from.
 */
public class CustomDropBox extends TextView implements View.OnClickListener {

    public interface OnItemSelectionListener {
        void onItemSelected(int position);
    }

    private CharSequence[] mItems;
    /**
     * Index checked when the dialog opens; AlertDialog takes -1 for none.
     */
    private int mChecked;
    private OnItemSelectionListener mListener;

    public CustomDropBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own clicks, so a later setOnClickListener would replace the
        // dialog.
        setOnClickListener(this);
    }

    /**
     * The array is kept as passed; changing it afterwards changes the next dialog.
     */
    public void setItems(CharSequence[] items, int checked) {
        mItems = items;
        mChecked = checked;
    }

    public void setLabel(CharSequence label) {
        setText(label);
    }

    public void setLabelGravity(int gravity) {
        setGravity(gravity);
    }

    public void setOnItemSelectionListener(OnItemSelectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext()).setSingleChoiceItems(mItems, mChecked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Remembered so the next dialog opens with this item checked.
                mChecked = which;
                // The listener is optional; without one the choice is still remembered.
                if (mListener != null) mListener.onItemSelected(which);
            }
        }).show();
    }
}
