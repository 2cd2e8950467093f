/*
 * Setting row that opens a choice dialog on tap and reports to a listener. The dialog is built on
 * the first tap with the row's title and a cancel button, and onDialogCreated fires once at that
 * point. onDialogShow fires before every display, and button presses other than cancel go to
 * onButtonClick.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

public class DialogSetting extends SettingBase implements DialogInterface.OnClickListener {
  private ChoiceDialog dialog;
  private DialogListener listener;

  public DialogSetting(Context context) {
    this(context, null);
  }

  public DialogSetting(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(DialogListener dialogListener) {
    listener = dialogListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog handles cancel by itself; with a null listener every click is dropped.
    if (which != DialogInterface.BUTTON_NEGATIVE && listener != null) {
      listener.onButtonClick(this, which);
    }
  }

  @Override
  protected int getWidgetLayoutResID() {
    return 0;
  }

  /**
   * Nothing is persisted by this setting, so there is nothing to restore.
   */
  @Override
  protected void restoreValue() {
  }

  @Override
  protected void onSettingClick() {
    if (dialog == null) {
      dialog = new ChoiceDialog(getContext());
      // The title is copied once, so later title changes don't reach an existing dialog.
      dialog.setTitle(titleView.getText());
      dialog.setNegativeButton(android.R.string.cancel, this);

      // A listener set after the first tap never receives onDialogCreated.
      if (listener != null) {
        listener.onDialogCreated(this, dialog);
      }
    }

    if (listener != null) {
      listener.onDialogShow(this, dialog);
    }

    dialog.show();
  }

  public static interface DialogListener {
    public void onDialogCreated(DialogSetting setting, ChoiceDialog dlg);

    public void onDialogShow(DialogSetting setting, ChoiceDialog dlg);

    public void onButtonClick(DialogSetting setting, int which);
  }
}
