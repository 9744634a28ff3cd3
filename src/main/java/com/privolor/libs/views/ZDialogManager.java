/*
 * Static factories that build Android dialogs and return them unshown, so callers must call show()
 * themselves. Both two-button variants delegate to createDialog, which sets title, message,
 * cancelability and wires both buttons to one ZDialogClickListener. List variants forward the
 * tapped row index to a ZDialogListClickListener. The loading factory returns a ProgressDialog
 * with fixed English title and message.
 */
package com.privolor.libs.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

public class ZDialogManager {

    public interface ZDialogClickListener {
        public void onPositiveButtonClick(Boolean ok);
        public void onNegativeButtonClick(Boolean ok);
    }
    public interface ZDialogListClickListener {
        public void onDialogClick(int position);
    }

    /**
     * Builds the shared two-button dialog and creates it; listener must be non-null because button
     * clicks call it unchecked.
     */
    public static Dialog getDialog(Context context, String title, String detail, String txtNegativeButton,
                                 String txtPositiveButton, Boolean setCancelable, final ZDialogClickListener listener) {
        AlertDialog.Builder dialog = createDialog(context, title, detail, txtNegativeButton, txtPositiveButton, setCancelable, listener);
        return dialog.create();
    }

    public static Dialog getDialog(Context context, String title, String detail, String txtNegativeButton,
                                  String txtPositiveButton,Boolean setCancelable, View layout, final ZDialogClickListener listener)  {
        AlertDialog.Builder dialog = createDialog(context, title, detail, txtNegativeButton, txtPositiveButton, setCancelable, listener);
        dialog.setView(layout);

        return dialog.create();
    }

    /**
     * No cancelability or progress style is set here, so the ProgressDialog defaults apply.
     */
    public static ProgressDialog getDialogLoading(Context context) {
        ProgressDialog dialogLoading = new ProgressDialog(context);

        dialogLoading.setTitle("Loading");
        dialogLoading.setMessage("Please wait...");

        return dialogLoading;
    }

    public static Dialog getDialogList(Context context, String title, CharSequence[] list, final ZDialogListClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // The item index passed by Android matches the array position, so callers index their own
        // source array.
        builder.setItems(list, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                listener.onDialogClick(item);
            }
        });
        return builder.create();
    }

    public static Dialog getDialogList(Context context, String title, ArrayList<String> list, final ZDialogListClickListener listener) {
        // String elements are CharSequence, so a sized array copy works; for ["A","B"], tapping
        // "B" reports position 1.
        CharSequence[] cList = list.toArray(new CharSequence[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(cList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                listener.onDialogClick(item);
            }
        });

        return builder.create();
    }

    private static AlertDialog.Builder createDialog(Context context, String title, String detail, String txtNegativeButton,
                                                    String txtPositiveButton, Boolean setCancelable, final ZDialogClickListener listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Boolean is auto-unboxed here, so a null setCancelable throws before the dialog is built.
        builder.setCancelable(setCancelable);
        builder.setTitle(title);
        builder.setMessage(detail);
        builder.setNegativeButton(txtNegativeButton,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons pass true, so callers tell them apart only by which method
                        // fires.
                        listener.onNegativeButtonClick(true);
                    }
                });

        builder.setPositiveButton(txtPositiveButton,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClick(true);
                    }
                });

        return builder;
    }



}
