/*
 * Lets the user choose how much of a book's sale price they will pay and for how many weeks, then
 * opens SpellBookConfirmActivity with those choices. The typed price and the seek bar are kept in
 * step: typed text sets the progress, and dragging rewrites the text. Both paths update the price
 * label and two pay lines, and the second pay line is the sale price minus the chosen amount. The
 * affirm button reads the amount back from the price label, so that label holds the value sent on.
 */
package com.talvolor.usedbooks.activity.spellbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.util.ImageLoader;
import com.talvolor.usedbooks.ui.CustomSeekBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 发起拼书页面
 */
public class SpellBookInitiateActivity extends BaseActivity {

    @BindView(R.id.initiate_iv_back)
    ImageView initiateIvBack;
    @BindView(R.id.initiate_sdv_avatar)
    SimpleDraweeView initiateSdvAvatar;
    @BindView(R.id.initiate_tv_headPay)
    TextView initiateTvHeadPay;
    @BindView(R.id.initiate_tv_memberPay)
    TextView initiateTvMemberPay;
    @BindView(R.id.initiate_tv_price)
    TextView initiateTvPrice;
    @BindView(R.id.initiate_sb_price)
    CustomSeekBar initiateSbPrice;
    @BindView(R.id.initiate_et_price)
    EditText initiateEtPrice;
    @BindView(R.id.initiate_ll_readDays)
    LinearLayout initiateLlReadDays;
    @BindView(R.id.initiate_tv_readWeeks)
    TextView initiateTvReadWeeks;
    @BindView(R.id.initiate_btn_affirm)
    Button initiateBtnAffirm;

    private Context context;
    private OptionsPickerView pickerView;
    private ArrayList<String> weekOptions;

    private String bookId, orderId;
    private double salePrice;
    /**
     * Always a multiple of seven; the default of seven matches the initial week label 1 and the
     * picker's first option.
     */
    private int planReadDays = 7;//默认周开团
    /**
     * 0 when the intent has no type, as when SpellBookDetailActivity starts this screen; a 0
     * carries the book id, and any other value carries an order id instead. Passed on unchanged to
     * the confirm screen.
     */
    private int type;
    private boolean priceEdited;

    @Override
    protected void initData() {
        context = this;
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            bookId = getIntent().getStringExtra("unionSaleBookId");
        } else {
            orderId = getIntent().getStringExtra("unionSaleOrderId");
        }
        // Defaults to 0 when absent; it is the total that the two pay lines split between them.
        salePrice = getIntent().getDoubleExtra("salePrice", 0);
        // Label index i stands for i + 1 weeks; initPicker turns the chosen index into days.
        weekOptions = new ArrayList<>();
        weekOptions.add("1周");
        weekOptions.add("2周");
        weekOptions.add("3周");
        weekOptions.add("4周");
        weekOptions.add("5周");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_spell_book_initiate);
        ButterKnife.bind(this);
        // Runs after initData has filled weekOptions, which the picker uses.
        initPicker();

        initiateIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpellBookInitiateActivity.this.finish();
            }
        });

        initiateEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // priceEdited is set while the seek bar writes the text, so the progress is only
                // recomputed from typed text and the two listeners don't feed each other.
                String str = s.toString();
                // Clearing the field resets everything: progress 0, head pay 0, and the member
                // line shows the whole sale price.
                if (StringUtils.isEmpty(str)) {
                    initiateSbPrice.setProgress(0);
                    initiateTvPrice.setText("¥ 0");
                    initiateTvHeadPay.setText("支付：¥ 0");
                    initiateTvMemberPay.setText("支付：¥ " + salePrice);
                } else if (RegexUtils.isMatch("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$", str)) {
                    Double aDouble = Double.valueOf(str);
                    if (!priceEdited) {
                        // Progress is a percent of the sale price: typing 10 with a sale price of
                        // 40 gives (int)(0.25 * 100) = 25.
                        initiateSbPrice.setProgress((int) (aDouble / salePrice * 100));
                    }
                    initiateTvPrice.setText(new StringBuffer().append("¥ ").append(str));
                    initiateTvHeadPay.setText("支付：¥ " + str);
                    // BigDecimal keeps binary rounding out of the remainder: 40.0 minus 10 prints
                    // as 30.0.
                    initiateTvMemberPay.setText("支付：¥ " + BigDecimal.valueOf(salePrice).subtract(new BigDecimal(str)).toPlainString());
                }
            }
        });
        initiateSbPrice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Turns progress back into an amount: progress 33 on a bar with max 100 and a
                    // sale price of 40 gives 13.2, which leaves 26.8 for the member line.
                    double max = progress / (double) seekBar.getMax() * salePrice;
                    // US symbols keep the decimal point a dot, so the written text still passes
                    // the regex in the text watcher and parses with Double.valueOf in any device
                    // locale.
                    DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    // Setting the text also runs the text watcher above, which leaves the progress
                    // alone while priceEdited is set.
                    priceEdited = true;
                    initiateEtPrice.setText(decimalFormat.format(max));
                    priceEdited = false;
                    // Moves the cursor to the end of the new text so that further typing appends.
                    initiateEtPrice.setSelection(initiateEtPrice.getText().toString().length());
                    initiateTvPrice.setText(new StringBuffer().append("¥ ").append(decimalFormat.format(max)));
                    initiateTvHeadPay.setText("支付：¥ " + decimalFormat.format(max));
                    initiateTvMemberPay.setText("支付：¥ " + decimalFormat.format(salePrice - max));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        initiateLlReadDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show();
            }
        });

        initiateTvReadWeeks.setText("1");

        initiateBtnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the currency prefix from the price label, which only the valid-input
                // paths update, so ¥ 12.5 becomes 12.5.
                String payAmount = initiateTvPrice.getText().toString().replace("¥ ", "");
                // A zero amount, such as 0 after clearing the field or 0.0 from the bar at its
                // start, is refused with a toast.
                if (StringUtils.isEmpty(payAmount) || Double.valueOf(payAmount) == 0) {
                    ToastUtils.showShortToastSafe("请输入正确的出资价格！");
                    return;
                }
                Intent intent = new Intent(context, SpellBookConfirmActivity.class);
                // The amount is passed as the label's string, not as a number, together with the
                // read length in days.
                intent.putExtra("payAmount", payAmount);
                intent.putExtra("planReadDays", planReadDays);
                intent.putExtra("type", type);
                if (type == 0) {
                    intent.putExtra("unionSaleBookId", bookId);
                } else {
                    intent.putExtra("unionSaleOrderId", orderId);
                }
                startActivity(intent);
            }
        });

        // The avatar URL is read from the avatar key of the config preferences and shown with
        // sizes 52 and 52.
        ImageLoader.setImageUrlDp(new SPUtils("config").getString("avatar"), initiateSdvAvatar, 52, 52);
    }

    private void initPicker() {
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Indexes 0 to 4 map to 7 to 35 days; the third row, index 2, gives 21 days and
                // the label 3.
                planReadDays = (options1 + 1) * 7;
                initiateTvReadWeeks.setText(String.valueOf(options1 + 1));
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setSubmitColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#333333"))
                .setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .setTitleBgColor(Color.parseColor("#efeff4"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(1.5f)
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0)
                .build();

        // Only one option column is given, so the callback never reads options2 or options3.
        pickerView.setPicker(weekOptions);
    }

    /**
     * Nothing to fetch here; the screen works only from intent extras and stored preferences.
     */
    @Override
    protected void loadData() {

    }
}
