package com.talvolor.usedbooks.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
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
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setMinimumWidth((int) (270 * density));
        layout.setPadding(padding, padding, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText("请输入面交码");
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);

        codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        codeEdit.setGravity(Gravity.CENTER);
        codeEdit.setHint("4位面交码");
        layout.addView(codeEdit);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(context, "取消", "#666666", padding);
        TextView sure = createButton(context, "确定", "#ff1e1e", padding);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String code = codeEdit.getText().toString().trim();
                if (StringUtils.isEmpty(code))
                {
                    ToastUtils.showShortToastSafe("请填写取货码！");
                    return;
                }
                if (listener != null)
                {
                    listener.onInputChanged(code);
                }
            }
        });

        setContentView(layout);
        if (getWindow() != null)
        {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView createButton(Context context, String text, String color, int padding)
    {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding * 3 / 4, 0, padding * 3 / 4);
        return button;
    }

    public void setOnInputChangeListener(OnInputChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void show()
    {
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
