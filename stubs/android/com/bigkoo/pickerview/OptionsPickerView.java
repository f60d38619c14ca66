// Stand-in for the unserved Android-PickerView 3.x library (Bigkoo): a one-column options picker (a NumberPicker) in a bottom dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = 0xFFFFFFFF;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        /** Only the first column exists here. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = cyclic1;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** The picker is always a bottom dialog here. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        /** One column only, so there is nothing to link. */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        /** Cosmetic; ignored here. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /** Cosmetic; ignored here. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Cosmetic; ignored here. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Cosmetic; ignored here. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final int selectOption;
    private final NumberPicker wheel;
    private List<T> items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.submitText, builder.cancelText, builder.submitColor, builder.cancelColor,
                builder.titleBgColor, builder.bgColor, builder.outSideCancelable);
        listener = builder.listener;
        selectOption = builder.option1;
        // The wheel is a platform NumberPicker, where the library draws its own wheel view, so
        // tests find and set it as a NumberPicker.
        wheel = addWheel();
        wheel.setWrapSelectorWheel(builder.cyclic);
        wheel.setVisibility(View.GONE);
    }

    /** Items are shown by toString(); options1 of the listener indexes this list. */
    public void setPicker(List<T> items) {
        this.items = items;
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Every item is shown through String.valueOf. The library instead shows
            // getPickerViewText() for items that implement its IPickerViewData.
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(Math.max(selectOption, 0), texts.length - 1));
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void returnData() {
        if (listener != null && items != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
