/*
 * Binds each ImageBean's image into an item_make_view grid cell, reading the activity's
 * selectedIndex on every bind. Before any selection, cells show a label: the free text takes
 * precedence over the hot one. After a selection, all labels are hidden and only the selected cell
 * shows imSelect.
 */
package com.selvoto.hyanbao.makevideo

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.selvoto.common.bean.ImageBean
import com.selvoto.common.ext.loadImage
import com.selvoto.hyanbao.R

internal class VideoAdapter(private val activity: MakeVideoActivity) :
    BaseQuickAdapter<ImageBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        vh: QuickViewHolder, position: Int, item: ImageBean?,
    ) {
        item?.run {
            val imageView = vh.getView<ImageView>(R.id.rImg)
            imageView.loadImage(this.imageUrl)
            // Example: with selectedIndex -1, a cell with free set shows "免费制作". After the user
            // picks position 2, only cell 2 shows the mark and no labels remain.
            if (activity.selectedIndex == -1) {
                vh.setVisible(R.id.imSelect, false)
                if (this.free) {
                    vh.setText(R.id.tvLabs, "免费制作")
                    vh.setVisible(R.id.tvLabs, true)
                } else if (this.hot) {
                    vh.setText(R.id.tvLabs, "热门写真")
                    vh.setVisible(R.id.tvLabs, true)
                } else {
                    vh.setVisible(R.id.tvLabs, false)
                }

            } else {
                vh.setVisible(R.id.tvLabs, false)
                vh.setVisible(R.id.imSelect, position == activity.selectedIndex)
            }

        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_make_view, parent)
    }
}
