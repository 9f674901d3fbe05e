/*
 * Holds one ImageView, exposed as imgage, for each banner adapter page.
 */
package cn.gartebex.yoga.integral.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageHolder (item: ImageView): RecyclerView.ViewHolder(item){

    var imgage = item
}
