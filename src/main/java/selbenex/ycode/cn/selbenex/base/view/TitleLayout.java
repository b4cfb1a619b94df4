/*
 * Custom title bar. The constructor inflates the title layout into this LinearLayout and, unless
 * the back area is selected, makes it finish the hosting Activity. It then reads caption,
 * rightCaption and hasBack from the MyTitle styleable to set the texts and the back area's
 * visibility.
 */
package selbenex.ycode.cn.selbenex.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selbenex.ycode.cn.selbenex.R;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

public class TitleLayout extends LinearLayout {



    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title, this);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView right = (TextView) findViewById(R.id.right_title);
        // The click handler casts the context to Activity, so this layout must be inflated with an
        // Activity context or a back click throws.
        if(!back.isSelected()){
            back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }

            });
        }

        titleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyTitle);
        String title= arr.getString(R.styleable.MyTitle_caption);
        boolean hasBack=arr.getBoolean(R.styleable.MyTitle_hasBack,false);
        String rightTitle=arr.getString(R.styleable.MyTitle_rightCaption);
        arr.recycle();
        // A missing or empty caption leaves whatever text the inflated layout already holds.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!StringUtils.isEmpty(rightTitle)) {
            right.setText(rightTitle);
        }

        // hasBack defaults to false, so the back area is GONE unless the attribute sets it to
        // true.
        back.setVisibility(hasBack?View.VISIBLE:View.GONE);
    }





}
