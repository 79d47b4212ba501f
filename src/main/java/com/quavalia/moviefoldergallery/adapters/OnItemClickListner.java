/*
 * Callback that receives the clicked view and the data item bound to it.
 */
package com.quavalia.moviefoldergallery.adapters;

import android.view.View;

public interface OnItemClickListner<T> {

    void onItemClick(View view, T data);

}
