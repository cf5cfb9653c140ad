/*
 * Data binding adapters for layout attributes: "data" hands a value to the RecyclerView's adapter,
 * the "src" overloads set an ImageView image from a resource id, string, Uri or Drawable, chosen
 * by the bound value's type, and "enable" switches a SwipeRefreshLayout on or off.
 */
package com.solraria.core.presentation

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@BindingAdapter("data")
fun <T> setData(recyclerView: RecyclerView, data: T) {
    // With no adapter, or an adapter that is not AdapterDataChanged, the data is dropped without
    // error.
    if (recyclerView.adapter is AdapterDataChanged<*>)
        (recyclerView.adapter as AdapterDataChanged<T>).setData(data)
}

@BindingAdapter("src")
fun setImageResource(imageView: ImageView, resource: Int) {
    imageView.setImageResource(resource)
}

@BindingAdapter("src")
fun setImageUri(view: ImageView, imageUri: String?) {
    if (imageUri != null) {
        view.setImageURI(Uri.parse(imageUri))
    } else {
        // A null string clears the image instead of being parsed.
        view.setImageURI(null)
    }
}

@BindingAdapter("src")
fun setImageUri(view: ImageView, imageUri: Uri?) {
    view.setImageURI(imageUri)
}

@BindingAdapter("src")
fun setImageDrawable(view: ImageView, drawable: Drawable?) {
    view.setImageDrawable(drawable)
}

@BindingAdapter("enable")
fun setEnable(swipeRefreshLayout: SwipeRefreshLayout, enable: Boolean) {
    swipeRefreshLayout.isEnabled = enable
}
