/*
 * Wraps an Android Dialog behind a chained builder-style API and implements DialogInterface
 * itself, so that listeners receive this wrapper rather than the inner dialog. The constructor
 * looks up the fixed views of light_dialog once. The setters fill in and show the title, message,
 * buttons and body, and the body is a ListView built by setChoiceAdapter or any view passed to
 * setCustomView. Button clicks come back through onClick and list-row clicks through onItemClick;
 * each forwards to the stored listener and then dismisses if autoDismiss is set. The list-based
 * setItems keeps a reference that show() copies into the adapter on every call.
 */
package com.lantevik.mianliao.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Option;
import com.lantevik.mianliao.data.SelectionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog set up with chained setters: a title, a message, a list of items or a view of the
 * caller's, and a negative and a positive button. Listeners get this object as their
 * DialogInterface, so callers tell their dialogs apart with ==; an item click gives its position
 * as which. Clicks dismiss the dialog unless setAutoDismiss(false).
 */
public class ChoiceDialog implements DialogInterface, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout container;
    private final View buttonBar;
    private final TextView negativeButton;
    private final TextView positiveButton;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener itemListener;
    /**
     * Adapter made by the last array-based setItems. show() clears and refills it when
     * selectionItems is set.
     */
    private ArrayAdapter<CharSequence> labelAdapter;
    /**
     * Non-null only after setItems(List, ...). Any array-based setItems resets it to null.
     */
    private List<SelectionItem> selectionItems;
    private boolean autoDismiss = true;

    public ChoiceDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // The window feature has to be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.light_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_light_dialog);
        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        messageView = (TextView) dialog.findViewById(R.id.tv_message);
        container = (FrameLayout) dialog.findViewById(R.id.fl_container);
        buttonBar = dialog.findViewById(R.id.ll_buttons);
        negativeButton = (TextView) dialog.findViewById(R.id.btn_negative);
        // Both buttons route to this object's onClick, which tells them apart by identity.
        negativeButton.setOnClickListener(this);
        positiveButton = (TextView) dialog.findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(this);
    }

    public ChoiceDialog setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ChoiceDialog setTitle(int titleRes) {
        return setTitle(context.getText(titleRes));
    }

    public ChoiceDialog title(int titleRes) {
        return setTitle(titleRes);
    }

    public ChoiceDialog withTitle(int titleRes) {
        return setTitle(titleRes);
    }

    public ChoiceDialog setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public ChoiceDialog setMessage(int messageRes) {
        return setMessage(context.getText(messageRes));
    }

    public ChoiceDialog withMessage(int messageRes) {
        return setMessage(messageRes);
    }

    /**
     * A second call replaces the button's text and listener. A null listener only dismisses.
     */
    public ChoiceDialog setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        negativeButton.setText(textRes);
        negativeButton.setVisibility(View.VISIBLE);
        negativeListener = listener;
        // Showing either button also shows the bar that holds both.
        buttonBar.setVisibility(View.VISIBLE);
        return this;
    }

    public ChoiceDialog withNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textRes, listener);
    }

    public ChoiceDialog setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        positiveButton.setText(textRes);
        positiveButton.setVisibility(View.VISIBLE);
        positiveListener = listener;
        buttonBar.setVisibility(View.VISIBLE);
        return this;
    }

    public ChoiceDialog withPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textRes, listener);
    }

    /**
     * which is BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public ChoiceDialog setButtonBackground(int which, int drawableRes) {
        // Any value other than BUTTON_POSITIVE, including an invalid one, selects the negative
        // button.
        TextView button = which == BUTTON_POSITIVE ? positiveButton : negativeButton;
        button.setBackgroundResource(drawableRes);
        return this;
    }

    public ChoiceDialog setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // The array is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size, and the clear() and add() calls in show() would throw
        // UnsupportedOperationException on it.
        labelAdapter = new ArrayAdapter<CharSequence>(context, R.layout.list_item_dialog,
                new ArrayList<CharSequence>(Arrays.asList(items)));
        // Cleared so that a dialog first set up with a List and then with an array does not have
        // its rows overwritten by the old list in show().
        selectionItems = null;
        return setChoiceAdapter(labelAdapter, listener);
    }

    public ChoiceDialog setItems(int arrayRes, DialogInterface.OnClickListener listener) {
        return setItems(context.getResources().getTextArray(arrayRes), listener);
    }

    /**
     * Shows the items' names. The list is read again on every show(), as its owner changes it
     * between shows.
     */
    public ChoiceDialog setItems(List<SelectionItem> items, DialogInterface.OnClickListener listener) {
        // The order matters: the array overload sets selectionItems to null, so the list is stored
        // afterwards. The adapter starts empty and is filled in show(). For example, three items
        // give rows 0 to 2 with their names.
        setItems(new CharSequence[0], listener);
        selectionItems = items;
        return this;
    }

    public ChoiceDialog setItemsArray(int arrayRes, DialogInterface.OnClickListener listener) {
        return setItems(arrayRes, listener);
    }

    public ChoiceDialog setItemsRes(int arrayRes, DialogInterface.OnClickListener listener) {
        return setItems(arrayRes, listener);
    }

    public ChoiceDialog setArrayItems(int arrayRes, DialogInterface.OnClickListener listener) {
        return setItems(arrayRes, listener);
    }

    public ChoiceDialog items(int arrayRes, DialogInterface.OnClickListener listener) {
        return setItems(arrayRes, listener);
    }

    /**
     * Shows the options' names.
     */
    public ChoiceDialog setOptionItems(List<Option> options, DialogInterface.OnClickListener listener) {
        // An empty options list gives an empty array and so an empty list. Row i shows
        // options.get(i).name, so a clicked position indexes straight back into the options.
        CharSequence[] names = new CharSequence[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).name;
        }
        return setItems(names, listener);
    }

    /**
     * Lists the adapter's rows; a click gives the row's position to the listener.
     */
    public ChoiceDialog setChoiceAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        // The list is inflated against the container so that it gets the container's layout
        // parameters. It is not attached here; setCustomView attaches it.
        ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.dialog_list_view,
                container, false);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        itemListener = listener;
        return setCustomView(list);
    }

    /**
     * Puts the view in the dialog's body, in place of any list.
     */
    public ChoiceDialog setCustomView(View view) {
        // Removing the old views first keeps exactly one body view. Replacing a list this way
        // leaves itemListener set, but nothing calls it any more.
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        return this;
    }

    public ChoiceDialog setView(View view) {
        return setCustomView(view);
    }

    /**
     * With false, button and item clicks leave the dialog open; the listener dismisses it.
     */
    public ChoiceDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public ChoiceDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ChoiceDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    public ChoiceDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        // The list is re-read here, so changes the owner made since the last show() appear. A list
        // emptied in the meantime gives an empty dialog body.
        if (selectionItems != null) {
            labelAdapter.clear();
            for (SelectionItem item : selectionItems) {
                labelAdapter.add(item.name);
            }
        }
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener, so any view that is not the
        // positive button is the negative one.
        int which = v == positiveButton ? BUTTON_POSITIVE : BUTTON_NEGATIVE;
        DialogInterface.OnClickListener listener =
                which == BUTTON_POSITIVE ? positiveListener : negativeListener;
        // With a null listener the click only dismisses, or does nothing when autoDismiss is
        // false.
        if (listener != null) {
            listener.onClick(this, which);
        }
        // The dismiss comes after the listener, so the listener runs while the dialog is still
        // showing. With autoDismiss false, the dialog closes only if the listener calls dismiss()
        // itself.
        if (autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemListener != null) {
            // The row position is passed as which and is never negative, so it cannot be mistaken
            // for BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2). Clicking the third row, for
            // example, gives which = 2.
            itemListener.onClick(this, position);
        }
        if (autoDismiss) {
            dismiss();
        }
    }
}
