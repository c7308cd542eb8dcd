/*
 * A number picker built on a ScrollerNumberPicker wheel, with a unit label beside it, working in
 * one of two modes. In numeric mode the wheel lists values from min to max in steps of level. In
 * data mode, after setPickerData, it shows the value of each SelectorDo, and a parallel list holds
 * each item's integer key. When scrolling stops, endSelect updates num_code and posts a message to
 * the handler, which then calls OnSelectingListener.selected(true). The methods that touch
 * numPicker work only after onFinishInflate has inflated the layout.
 */
package com.tellevel.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义数字选择器
 * 支持两种数据，一种是从最小值到最大值，一种是外部传入的数据
 */
public class NumPicker extends LinearLayout{

    private Context context;
    private ScrollerNumberPicker numPicker;
    private static final int REFRESH_VIEW = 0x001;
    /**
     * Holds the last position reported by endSelect. It starts at -1 so the first callback always
     * counts as a change.
     */
    private int tempNumIndex =-1;
    private OnSelectingListener onSelectingListener;
    /**
     * Holds the strings shown on the wheel. In data mode, position i here matches the key at
     * position i in data_index_list.
     */
    private ArrayList<String>num_list = new ArrayList<>();
    private String num_string;
    private ArrayList<SelectorDo> data_list = new ArrayList<>();
    private ArrayList<Integer> data_index_list = new ArrayList<>();
    private int  data_code ;
    /**
     * Holds the result of getNum_code: the list position in numeric mode, or the selected item's
     * key in data mode. It stays 4 until a selection or setDefDataIndex changes it.
     */
    private int  num_code =4 ;
    private int defNum=1;
    private int min=1;
    private int max=1;
    private int level=1;
    private String unit ="";
    private TextView tv_unit ;
    /**
     * Field initializers run before the constructor body, so this is always true when
     * getNumberInfo runs. The min-to-max list is therefore always built first, and isNumber(false)
     * only changes how later selections and getChooseData are read.
     */
    private boolean isNumber = true;


    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    if(onSelectingListener != null)
                        onSelectingListener.selected(true);
                    break;
            }
        }
    };

    public NumPicker(Context context) {
        super(context);
        this.context=context;
        getNumberInfo();

    }

    public NumPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        getNumberInfo();
    }

    /**
     * TypedArray.getString returns null when unit is not set. The one-argument constructor skips
     * this method, so min, max and defNum stay 1 and the list holds only "1".
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        defNum = ta.getInteger(R.styleable.NumberPicker_defNum, 1);
        min = ta.getInteger(R.styleable.NumberPicker_min, 1);
        max = ta.getInteger(R.styleable.NumberPicker_max, 1);
        level = ta.getInteger(R.styleable.NumberPicker_level, 1);
        unit = ta.getString(R.styleable.NumberPicker_unit);
        ta.recycle();
    }

    /**
     * For example, min=0, max=10, level=3 gives 0,3,6,9. A level of 0 or less falls back to a step
     * of 1, and min greater than max leaves the list empty.
     */
    private void getNumberInfo() {
        if(isNumber) {
            if (num_list != null) {
                num_list.clear();
            }
            if (level < 1) {
                for (int i = min; i <= max; i++) {
                    num_list.add("" + i);
                }
            } else {
                for (int i = min; i <= max; i += level) {
                    num_list.add("" + i);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.num_picker, this);
        numPicker = (ScrollerNumberPicker) findViewById(R.id.province);
        numPicker.setData(num_list);

        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_unit.setText(unit);

        Log.d("数字选择器","defNum:"+defNum+",min:"+min);
        // This turns defNum into a wheel position. With min=1 and level=2 the list is 1,3,5,…, so
        // defNum=5 gives (5-1)/2=2, which is "5". A defNum between steps rounds down, and with
        // level 1 the position is just defNum-min.
        numPicker.setDefault(level>1?(defNum - min)/level:(defNum - min));

        numPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {


            @Override
            public void selecting(int id, String text) {

            }

            @SuppressWarnings("unused")
            @Override
            public void endSelect(int id, String text) {
                System.out.println("id-->"+id+"text----->"+text);
                if (text == null || text.equals(""))
                    return;
                // num_code is recomputed only when the position changed. In data mode the text's
                // position is mapped to the key stored at that position. The listener message
                // below is still sent for every non-empty endSelect, even on the same position.
                if (tempNumIndex != id) {
                    System.out.println("endselect");;
	                    if(isNumber) {
                            num_code = num_list.indexOf(text);
	                    }else{
                            int data_index = num_list.indexOf(text);
                            num_code = data_index_list.get(data_index);
	                    }
	                    int listSize = numPicker.getListSize();
	                    // A position beyond the list size resets the wheel to the last item.
	                    if (id > listSize) {
	                        numPicker.setDefault(listSize - 1);
	                    }
                }
                tempNumIndex = id;

                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }
        });
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    public interface OnSelectingListener{
        void selected(boolean selected);
    }


    public Integer getNum_code() {
        return num_code;
    }

    public Integer getData_code() {
        return data_code;
    }

    /**
     * In data mode the unit is appended to the returned text. In numeric mode it is not, and the
     * unit shows only in tv_unit.
     */
    public String getChooseData() {
	if(isNumber) {
	    num_string = numPicker.getSelectedText();

	}else{
	    num_string = numPicker.getSelectedText()+unit;
	}
        return num_string;
    }

    public int getDefNum() {
        return defNum;
    }

    public void setDefNum(int temp_num) {
        this.defNum= temp_num;
        // This needs onFinishInflate to have run, because numPicker is assigned there.
        numPicker.setDefault(level>1?(defNum - min)/level:(defNum - min));
    }

	//设置选择器的数据
    public void setPickerData(List<SelectorDo> dataList){
    	// dataList must be an ArrayList or null, or the cast throws. Null clears both lists and
    	// leaves the wheel empty. Each key goes through Integer.valueOf, so every key must be an
    	// integer.
    	data_list =(ArrayList<SelectorDo>) dataList;
        num_list.clear();
        data_index_list.clear();
        if(dataList!=null)
        if(dataList.size()>0) {
            for (SelectorDo selectorDo : dataList) {
                num_list.add(selectorDo.getValue());
                data_index_list.add(Integer.valueOf(selectorDo.getKey()));
            }
        }
    	numPicker.setData(num_list);

    }

    public void isNumber(boolean isNumber){
    	this.isNumber= isNumber;
    }
    public void setUnit(String unit) {
        this.unit = unit;
        tv_unit.setText(unit);
        NumPicker.this.invalidate();
    }

    /**
     * This selects an item by its key. With keys [10,20,30] and number 20, the wheel moves to
     * position 1. An unknown key leaves the selection as it is, and num_code is then re-read from
     * the current selection's text. Because that lookup uses the text, duplicate value strings
     * resolve to the first match.
     */
    public void setDefDataIndex(int number) {
        if(data_index_list !=null)
        if(data_index_list.size()>0){
            int index = data_index_list.indexOf(number);
            if(index!= -1) {
                numPicker.setDefault(index);
            }
            if(num_list !=null)
            if(data_index_list.size()>0){
                int data_index = num_list.indexOf(numPicker.getSelectedText());
                if(data_index!= -1) {
                    num_code = data_index_list.get(data_index);
                }
            }

        }

    }

    /**
     * This overload only moves the wheel and leaves num_code unchanged. The cast to int truncates
     * keys outside the int range.
     */
    public void setDefDataIndex(long number) {
        if(data_index_list !=null)
        if(data_index_list.size()>0){
            int index = data_index_list.indexOf((int) number);
            if(index!= -1) {
                numPicker.setDefault(index);
            }
        }

    }
}
