/*
 * Glide extension functions that load a path into an ImageView unchanged, circle-cropped or with
 * rounded corners. Every loader builds its options through getOptions, which sets a placeholder,
 * high priority and, when asked, automatic disk caching. loadClear cancels any pending load for
 * the view.
 */
package com.pellatro.common.utils.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pellatro.common.R

fun ImageView.loadImage(context: Context, path: String, placeholder:Int = R.mipmap.place_img,useCache:Boolean = false){
    val options = getOptions(placeholder,useCache)
    Glide.with(context).load(path).apply(options).into(this);
}

fun ImageView.loadCircleImage(context: Context, path: String , placeholder:Int = R.mipmap.place_img,useCache:Boolean = false){
    val options = getOptions(placeholder,useCache)
    // The result is not reassigned, so the crop relies on circleCrop changing the same options
    // instance that getOptions built.
    options.circleCrop()
    Glide.with(context).load(path).apply(options).into(this);
}

fun ImageView.loadRoundCornerImage(context: Context, path: String, roundingRadius:Int = 20, placeholder:Int = R.mipmap.place_img,useCache:Boolean = false){
    val options = getOptions(placeholder,useCache)
    // The corner transform is applied before the shared options. getOptions sets no
    // transformation, so applying it afterwards keeps the rounded corners.
    Glide.with(context).load(path)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(roundingRadius))) // 设置圆角
        .apply(options).into(this)
}

fun ImageView.loadClear(context: Context){
    Glide.with(context).clear(this)
}

private fun ImageView.getOptions(placeholder:Int = R.mipmap.place_img,useCache:Boolean = false): RequestOptions {
    val options = RequestOptions()
    options.placeholder(placeholder)
    options.priority(Priority.HIGH)
    // When useCache is false, no strategy is set and Glide's default disk caching applies.
    if(useCache)options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    return options
}
