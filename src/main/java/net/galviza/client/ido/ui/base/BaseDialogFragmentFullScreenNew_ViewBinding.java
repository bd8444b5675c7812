package net.galviza.client.ido.ui.base;

import android.view.View;

import androidx.annotation.UiThread;

public class BaseDialogFragmentFullScreenNew_ViewBinding extends BaseDialogFragment_ViewBinding {

  @UiThread
  public BaseDialogFragmentFullScreenNew_ViewBinding(BaseDialogFragmentFullScreenNew target, View source) {
    super(target, source);
  }
}
