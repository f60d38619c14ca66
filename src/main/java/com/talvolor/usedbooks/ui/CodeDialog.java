/*
 * Dialog with one text field for a trade code. The confirm button hands the trimmed text to the
 * OnInputChangeListener and stays open, refusing empty input with a toast. The cancel button
 * closes the dialog, and show clears the field first, so each display starts empty.
 */
package com.talvolor.usedbooks.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.listener.OnInputChangeListener;

/**
 * Asks for the 4-digit face-to-face trade code. 确定 passes the entered text to the listener
 * (which closes the dialog); 取消 closes it. The field is emptied each time the dialog is shown.
 */
public class CodeDialog extends Dialog
{
    private EditText codeEdit;
    private OnInputChangeListener listener;

    public CodeDialog(Context context)
    {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.dlg_code);
        codeEdit = (EditText) findViewById(R.id.dlg_code);

        findViewById(R.id.dlg_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        findViewById(R.id.dlg_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimming means input made only of spaces counts as empty and is refused.
                String code = codeEdit.getText().toString().trim();
                if (StringUtils.isEmpty(code))
                {
                    ToastUtils.showShortToastSafe("请填写取货码！");
                    return;
                }
                if (listener != null)
                {
                    // The dialog is not dismissed here; the listener decides whether to close it,
                    // for example after checking the code.
                    listener.onInputChanged(code);
                }
            }
        });
    }

    public void setOnInputChangeListener(OnInputChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void show()
    {
        // Clears the last code before each display, including displays started through showDialog.
        codeEdit.setText("");
        super.show();
    }

    public void showDialog()
    {
        show();
    }

    public void dismissDialog()
    {
        dismiss();
    }
}
