/*
 * Callback with one method that receives the new category as an int.
 */
package com.jalvitra.welreno_atk8.ui.trend.emoji;

public interface IEmoticonCategoryChanged {
    void onCategoryChanged(int category);
}
