package com.talvolor.usedbooks.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talvolor.usedbooks.R;

/**
 * Modal progress dialog showing a message under a spinner. showDialog/showLoading and
 * dismissDialog/dismissLoading/hideLoading are the same as show and dismiss.
 */
public class LoadingDialog extends Dialog
{
    public LoadingDialog(Context context, String message)
    {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.dlg_loading);
        ((TextView) findViewById(R.id.dlg_hint)).setText(message);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog()
    {
        show();
    }

    public void dismissDialog()
    {
        dismiss();
    }

    public void showLoading()
    {
        show();
    }

    public void dismissLoading()
    {
        dismiss();
    }

    public void hideLoading()
    {
        dismiss();
    }
}
