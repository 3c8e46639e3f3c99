/*
 * Inflates live_pendant_layout into itself, keeps the DragView container and message TextView from
 * it, and maps the container's drag callbacks onto an optional IAddListListener. A release
 * reported outside the allowed band calls onItemRemoved with listIndex and this layout. listIndex
 * and listener are plain fields that the owner sets, the listener through setIDeleteListener.
 */
package com.selvoto.hyanbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoto.hyanbao.R;

public class PendantLayout extends RelativeLayout {

    public int listIndex;
    public IAddListListener listener;
    public TextView messageView;

    public DragView dragContainer;
    

    public DragView getRl_drag_container() {
        return dragContainer;
    }
    public PendantLayout(Context context) {
        this(context, null);
    }
    public void settext(String s){
        messageView.setText(s);
    }
    public PendantLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PendantLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Using this as the inflate root attaches the layout's children here, so the lookups below
        // search this layout's own tree. If rl_drag_container is absent, setting its listener
        // below throws; if tvMsg is absent, settext throws.
        View inflate = LayoutInflater.from(context).inflate(R.layout.live_pendant_layout, this);
        dragContainer = inflate.findViewById(R.id.rl_drag_container);
        messageView = inflate.findViewById(R.id.tvMsg); // 获取 TextView
        // 设置拖动监听器
        dragContainer.setOnViewDragListener(new DragView.OnViewDragListener() {
            @Override
            public void onDragStart(int index) {

            }

            @Override
            public void onDragEnd(DragView view, int index) {

            }

            @Override
            public void onClick(DragView view, int index) {
                // 点击事件处理
                if (listener == null) {
                    return; // 如果监听器为 null，直接返回
                }
            }

            @Override
            public void onDragRelease(DragView view, boolean inBoundary) {
                // No listener means releases are ignored and the pendant is never reported for
                // removal.
                if (listener == null) {
                    return; // 如果监听器为 null，直接返回
                }
                if (inBoundary) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                } else {
                    // Passes the whole pendant rather than the DragView that reported the release,
                    // with the position the owner stored in listIndex.
                    listener.onItemRemoved(listIndex, PendantLayout.this);
                }
            }
        });
       
    }

    
  


    public void setIDeleteListener(IAddListListener listener) {
        this.listener = listener;
    }

    public interface IAddListListener {

        void onItemRemoved(int position, View view);

        void onAddItem(int itemWidth, int itemHeight, int imageResId, String PersonalI);
    }
}
